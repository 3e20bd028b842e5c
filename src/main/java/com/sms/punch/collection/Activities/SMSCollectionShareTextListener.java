package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

import com.sms.punch.collection.Utilities.FacebookPoster;

/**
 * Shares the given text to Facebook.
 */
final class SMSCollectionShareTextListener implements DialogInterface.OnClickListener
{

	/** The text. */
	private final String	text;
	
	/** The activity. */
	final SMSCollectionActivity activity;

	/**
	 * Instantiates a new sMS collection share text listener.
	 * 
	 * @param smsCollectionActivity the sms collection activity
	 * @param shareText the share text
	 */
	SMSCollectionShareTextListener(SMSCollectionActivity smsCollectionActivity, String shareText)
	{
		activity = smsCollectionActivity;
		// The text is fixed when the listener is built, once per dialog.
		text = shareText;
	}

	/**
	 * On click.
	 * 
	 * @param dialog the dialog
	 * @param which the which
	 */
	public final void onClick(DialogInterface dialog, int which)
	{
		// A new poster is created on every click, given both the application context and the
		// activity.
		FacebookPoster facebookpost = new FacebookPoster(activity.appContext, activity);
		facebookpost.shareToFacebook(text);
		
	}
}
