/*
 * Cancels the dialog whose button was clicked, which also fires that dialog's cancel listener if
 * one is set.
 */
package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

final class SettingsCancelListener implements DialogInterface.OnClickListener
{

	final SettingsActivity activity;

	SettingsCancelListener(SettingsActivity activity)
	{
		 this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}

}
