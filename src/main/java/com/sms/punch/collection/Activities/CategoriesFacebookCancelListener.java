package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

/**
 * Button listener that does nothing when clicked. The stored activity is never read.
 */
final class CategoriesFacebookCancelListener implements DialogInterface.OnClickListener
{
	
	/** The activity. */
	final CategoriesActivity activity;

	/**
	 * Instantiates a new categories facebook cancel listener.
	 * 
	 * @param c the c
	 */
	CategoriesFacebookCancelListener(CategoriesActivity c)
	{
		activity = c;
	}

	/**
	 * On click.
	 * 
	 * @param dialog the dialog
	 * @param which the which
	 */
	public final void onClick(DialogInterface dialog, int which)
	{
		return;
	}

}
