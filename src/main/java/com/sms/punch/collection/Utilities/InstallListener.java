/*
 * Handles a dialog button with an ACTION_VIEW intent for a market-scheme details address built
 * from a package name, so the store app opens that package's page.
 */
package com.sms.punch.collection.Utilities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page of Best Quotes & Sayings Free, or of the app a subclass names.
 */
class InstallListener implements DialogInterface.OnClickListener
{
	private final Activity activity;
	private final String packageName;

	InstallListener(Activity activity)
	{
		this(activity, "best.quotes.sayings.free");
	}

	InstallListener(Activity activity, String packageName)
	{
		this.activity = activity;
		this.packageName = packageName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		try
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The package name is appended as given, without encoding.
			intent.setData(Uri.parse("market://details?id=" + packageName));
			activity.startActivity(intent);
		}
		catch (Exception e)
		{
			// On a device with no app for the market scheme, startActivity throws, and the error
			// is reported instead of crashing.
			UtilityManager.reportError("InstallListener - onClick\n" + e.getLocalizedMessage(), activity, e, "UtilityManager");
		}
	}
}
