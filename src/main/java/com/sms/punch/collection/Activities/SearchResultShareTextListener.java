package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

import com.sms.punch.collection.Utilities.FacebookPoster;

/**
 * Shares the given text to Facebook.
 */
final class SearchResultShareTextListener implements DialogInterface.OnClickListener
{

	/** The activity. */
	final SearchResultSMSActivity activity;
	
	/** The text. */
	private final String	text;

	/**
	 * Instantiates a new search result share text listener.
	 * 
	 * @param r the r
	 * @param t the t
	 */
	SearchResultShareTextListener(SearchResultSMSActivity r, String t)
	{
		activity = r;
		text = t;
	}

	/**
	 * On click.
	 * 
	 * @param dialog the dialog
	 * @param which the which
	 */
	public final void onClick(DialogInterface dialog, int which)
	{
		// A new poster is created on every click. The search result screen supplies both the
		// application context and the activity.
		FacebookPoster facebookpost = new FacebookPoster(activity.appContext, activity);
		facebookpost.shareToFacebook(text);
	}

}
