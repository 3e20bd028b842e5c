/*
 * Passes InstallListener the given activity together with one fixed package name; everything else
 * about the behaviour is left to the superclass.
 */
package com.sms.punch.collection.Utilities;

import android.app.Activity;

/**
 * Opens the store page of Valentine Day Wallpaper Wishes.
 */
final class ValentineListener extends InstallListener
{
	ValentineListener(Activity activity)
	{
		super(activity, "is.valentines.wallpapers.wishes");
	}
}
