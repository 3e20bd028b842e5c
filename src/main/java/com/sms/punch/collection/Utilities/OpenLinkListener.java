/*
 * Positive-button handler of the pending-notification dialog: opens the link stored under the
 * "link" preference with an ACTION_VIEW intent, and does nothing when that link is "...".
 */
package com.sms.punch.collection.Utilities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

final class OpenLinkListener implements DialogInterface.OnClickListener
{
	private final Context context;
	private final Activity activity;
	
	/**
	 * context is used to read preferences; activity starts the intent.
	 */
	OpenLinkListener(Context context, Activity activity)
	{
		this.context = context;
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		if(!PreferenceManager.getDefaultSharedPreferences(context).getString("link", "aa").equals("..."))
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(PreferenceManager.getDefaultSharedPreferences(context).getString("link", "aa")));
			activity.startActivity(intent);
		}
	}
}
