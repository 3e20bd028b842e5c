package com.sms.punch.collection.Utilities;

/**
 * Texts of the app-share dialogs on a category's message list.
 */
public final class Constants
{
	/** The question the Facebook share dialog asks. */
	public static final String FACEBOOK_SHARE_MESSAGE = "Share Ezee SMS Collection with your friends on Facebook?";
	/** The text posted on Facebook. */
	public static final String FACEBOOK_SHARE_TEXT = "I am reading and sharing SMS with Ezee SMS Collection, the largest offline SMS collection for Android. Get it free: market://details?id=com.sms.punch.collection";
	/** The question the Twitter share dialog asks. */
	public static final String TWITTER_SHARE_MESSAGE = "Share Ezee SMS Collection with your followers on Twitter?";
	/** The text posted on Twitter. */
	public static final String TWITTER_SHARE_TEXT = "Ezee SMS Collection: thousands of SMS to read and share, free on Android. market://details?id=com.sms.punch.collection";
}
