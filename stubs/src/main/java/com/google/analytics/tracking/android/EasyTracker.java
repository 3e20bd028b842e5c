/*
 * Stand-in for the analytics library's tracker (com.google.analytics.tracking.android.EasyTracker),
 * which is not in the files. Plain local code, no network: one tracker per process that counts the
 * screens started (a(Activity), from each screen's onStart) and stopped (a(), from onStop through
 * p.a(Context)), so it knows how many screens are open.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public final class EasyTracker
{
	private static EasyTracker instance;

	private int activeScreens;

	private EasyTracker()
	{
	}

	public static synchronized EasyTracker getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new EasyTracker();
		}
		return instance;
	}

	/**
	 * Only counts; the library's activity start also records and sends a screen view.
	 */
	public synchronized void a(Activity activity)
	{
		activeScreens++;
	}

	public synchronized void a()
	{
		if (activeScreens > 0)
		{
			activeScreens--;
		}
	}
}
