/*
 * Copies each checkbox change in the settings language dialog onto the matching entry of the
 * activity's languages array.
 */
package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

final class SettingsLanguageChoiceListener implements DialogInterface.OnMultiChoiceClickListener
{
	final SettingsActivity activity;
	
	SettingsLanguageChoiceListener(SettingsActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which, boolean isChecked)
	{
		// which indexes the array directly.
		activity.languages[which].setChecked(isChecked);
	}

}
