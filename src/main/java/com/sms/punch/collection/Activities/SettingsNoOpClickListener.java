/*
 * Handles a dialog click for SettingsActivity by doing nothing, so pressing the button runs no app
 * code.
 */
package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

final class SettingsNoOpClickListener implements DialogInterface.OnClickListener
{

	/** The activity. */
	final SettingsActivity activity;

	SettingsNoOpClickListener(SettingsActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
	}

}
