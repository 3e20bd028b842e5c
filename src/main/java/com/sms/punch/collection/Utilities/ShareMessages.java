/*
 * Holds string constants only: texts posted when the app itself is shared, prompts for share
 * dialogs, and the summaries of the Facebook and Twitter login entries in Settings.
 */
package com.sms.punch.collection.Utilities;

/**
 * Texts of the share dialogs and of the Facebook and Twitter entries in Settings.
 */
public final class ShareMessages
{
	/** The app's own text, posted when a user shares the app. */
	public static final String appShareText = "Ezee SMS Collection: thousands of SMS in many languages to read and share, free on Android. market://details?id=com.sms.punch.collection";

	/** The app's own text, posted on Facebook when a user shares the app. */
	public static final String facebookShareText = "I am reading and sharing SMS with Ezee SMS Collection, the largest offline SMS collection for Android. Get it free: market://details?id=com.sms.punch.collection";

	/**
	 * These prompts match Constants.FACEBOOK_SHARE_MESSAGE and TWITTER_SHARE_MESSAGE, and
	 * facebookShareText matches FACEBOOK_SHARE_TEXT. Edit both classes together to keep the
	 * wording the same.
	 */
	public static final String promptFacebookAppShare = "Share Ezee SMS Collection with your friends on Facebook?";
	public static final String promptTwitterAppShare = "Share Ezee SMS Collection with your followers on Twitter?";
	public static final String promptWhatsAppShare = "Send this SMS to WhatsApp";
	public static final String promptViberShare = "Send this SMS to Viber";

	/**
	 * FacebookPoster.logout sets facebookLoginPrompt as the entry's summary, and loginToFacebook
	 * sets facebookLogoutPrompt after a sign-in.
	 */
	public static final String facebookLoginPrompt = "Login to share SMS on your Facebook wall";
	public static final String facebookLogoutPrompt = "You are logged in to Facebook. Click to logout";
	public static final String facebookLogoutSuccess = "Logged out from Facebook";

	public static final String twitterLoginPrompt = "Login to share SMS on Twitter";
	public static final String twitterLogoutPrompt = "You are logged in to Twitter. Click to logout";

	/**
	 * FacebookPoster and FavoriteTwitterPostListener show this as a short toast when
	 * UtilityManager.isNetworkAvailable returns false.
	 */
	public static final String noInternetMessage = "No internet connection. Please connect and try again.";
}
