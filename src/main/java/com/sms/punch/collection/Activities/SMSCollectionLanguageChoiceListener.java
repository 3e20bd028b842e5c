/*
 * Mirrors each checkbox toggle in the language dialog onto the activity's languages array.
 */
package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

final class SMSCollectionLanguageChoiceListener implements DialogInterface.OnMultiChoiceClickListener
{

	final SMSCollectionActivity activity;

	SMSCollectionLanguageChoiceListener(SMSCollectionActivity smsCollectionActivity)
	{
		activity = smsCollectionActivity;
	}

	public final void onClick(DialogInterface dialog, int which, boolean isChecked)
	{
		// which is the row index, so the array must match the dialog's item order.
		activity.languages[which].setChecked(isChecked);
	}
}
