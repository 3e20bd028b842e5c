/*
 * Stand-in for the analytics library's obfuscated accessor (com.google.analytics.tracking.android.p),
 * which is not in the files. Plain local code: a(Context) hands back the process's tracker, on
 * which the screens' onStop calls a().
 */
package com.google.analytics.tracking.android;

import android.content.Context;

public final class p
{
	private p()
	{
	}

	public static EasyTracker a(Context context)
	{
		return EasyTracker.getInstance(context);
	}
}
