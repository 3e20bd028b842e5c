package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

/**
 * Button listener that does nothing when clicked. The stored activity is never read.
 */
final class CategoriesNoOpClickListener implements DialogInterface.OnClickListener
{
	
	/** The activity. */
	final CategoriesActivity activity;

	/**
	 * Instantiates a new categories no op click listener.
	 * 
	 * @param categoriesActivity the categories activity
	 */
	CategoriesNoOpClickListener(CategoriesActivity categoriesActivity)
	{
		activity = categoriesActivity;
	}

	/**
	 * On click.
	 * 
	 * @param dialog the dialog
	 * @param which the which
	 */
	public final void onClick(DialogInterface dialog, int which)
	{
	}

}
