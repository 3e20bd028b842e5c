/*
 * Supplies an empty click handler for a dialog button. Passing it instead of null adds no
 * behaviour: the button's only effect is whatever the dialog does by itself.
 */
package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

/**
 * Button listener that does nothing when clicked. The stored activity is never read.
 */
final class SMSCollectionTwitterCancelListener implements DialogInterface.OnClickListener
{

	/** The activity. */
	final SMSCollectionActivity activity;

	/**
	 * Instantiates a new sMS collection twitter cancel listener.
	 * 
	 * @param smsCollectionActivity the sms collection activity
	 */
	SMSCollectionTwitterCancelListener(SMSCollectionActivity smsCollectionActivity)
	{
		activity = smsCollectionActivity;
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
