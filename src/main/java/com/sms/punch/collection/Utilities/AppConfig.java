/*
 * Holds app-wide constants for encoding, sync timing, notification ids and notice requests. Its
 * one helper turns a TwitterAction and a PostResult into a long toast.
 */
package com.sms.punch.collection.Utilities;

import android.content.Context;

/**
 * Fixed settings of the app, and the toast that reports a Twitter post.
 */
public final class AppConfig
{
	/**
	 * First part of the seed of the AES key the stored message texts are encoded with
	 * (PreferenceNames.legacySecret is the second part).
	 */
	public static final String secretKey = "EzeeSmsCollection";

	/**
	 * Number of syncs a day: the next sync after new messages is due 24 / syncsPerDay hours later.
	 */
	public static final int syncsPerDay = 1;

	/**
	 * Id of the "new SMS added" notification.
	 */
	public static final int notificationId = 1001;

	/**
	 * Id of the notification that shows a note from the notice service.
	 */
	public static final int errorNotificationId = 1002;

	/**
	 * Sent with every notification request, so the notice service knows which app asks.
	 */
	public static final int requestCode = 1;

	/**
	 * Tells the outcome of a Twitter action in a toast.
	 */
	public static void showTwitterResult(TwitterAction action, PostResult result, Context context)
	{
		// TWITTER_POST, the only value TwitterAction defines, is labelled "Tweet", and any other
		// action keeps the generic label. For example, TWITTER_POST with SUCCESS gives "Tweet
		// posted successfully!!!".
		String what = "Twitter";
		if (action == TwitterAction.TWITTER_POST)
		{
			what = "Tweet";
		}
		// A null result throws NullPointerException here, because a switch on an enum reads its
		// ordinal.
		switch (result)
		{
		case SUCCESS:
			UtilityManager.showLongToast(context, what + " posted successfully!!!");
			break;
		case FAILED:
			UtilityManager.showLongToast(context, what + " failed. Please try again.");
			break;
		case DUPLICATE:
			UtilityManager.showLongToast(context, what + " not posted: you already shared this text.");
			break;
		case CANCELLED:
			UtilityManager.showLongToast(context, what + " cancelled.");
			break;
		// Every current PostResult constant has its own case, so this branch is reached only by a
		// constant added later, and such a value shows no toast.
		default:
			break;
		}
	}
}
