package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

import com.sms.punch.collection.Utilities.FacebookPoster;

/**
 * Shares the given text to Facebook.
 */
final class CategoriesShareTextListener implements DialogInterface.OnClickListener
{

	/** The activity. */
	final CategoriesActivity activity;
	
	/** The text. */
	private final String	text;

	/**
	 * Instantiates a new categories share text listener.
	 * 
	 * @param categoriesActivity the categories activity
	 * @param shareText the share text
	 */
	CategoriesShareTextListener(CategoriesActivity categoriesActivity, String shareText)
	{
		activity = categoriesActivity;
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
		// This screen passes its context field, not appContext, along with the activity.
		FacebookPoster facebookpost = new FacebookPoster(activity.context, activity);
		facebookpost.shareToFacebook(text);
		
	}
}
