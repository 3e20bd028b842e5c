package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

/**
 * Button listener that does nothing when clicked.
 */
final class SettingsNoOpClickListener implements DialogInterface.OnClickListener
{

	/** The activity. */
	final SettingsActivity activity;

	SettingsNoOpClickListener(SettingsActivity s)
	{
		activity = s;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		return;
	}

}
