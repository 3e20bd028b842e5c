package com.sms.punch.collection.Utilities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page of Valentine Day Wallpaper Wishes.
 */
final class ValentineListener implements DialogInterface.OnClickListener
{
	private final Activity activity;

	ValentineListener(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		try
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=is.valentines.wallpapers.wishes"));
			activity.startActivity(intent);
		}
		catch (Exception e)
		{
			UtilityManager.reportError("ValentineListener - onClick\n" + e.getLocalizedMessage(), activity, e, "UtilityManager");
		}
	}
}
