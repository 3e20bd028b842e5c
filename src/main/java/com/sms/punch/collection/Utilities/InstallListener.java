package com.sms.punch.collection.Utilities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page of Best Quotes & Sayings Free.
 */
final class InstallListener implements DialogInterface.OnClickListener
{
	private final Activity activity;

	InstallListener(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		try
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=best.quotes.sayings.free"));
			activity.startActivity(intent);
		}
		catch (Exception e)
		{
			UtilityManager.reportError("InstallListener - onClick\n" + e.getLocalizedMessage(), activity, e, "UtilityManager");
		}
	}
}
