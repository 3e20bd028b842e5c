/*
 * Stand-in for the ad library's full-screen ad (com.google.ads.InterstitialAd), which is not in
 * the files. Plain local code, no network: loadAd reports the request received to the listener
 * on the main thread (after the caller has set it), and show() opens a full-screen placeholder
 * that reads "Ad" and closes with Back. Whether one is asked for at all is the caller's
 * own count.
 */
package com.google.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class InterstitialAd implements Ad
{
	private final Activity activity;
	private AdListener listener;
	private boolean received;

	public InterstitialAd(Activity activity, String publisherId)
	{
		this.activity = activity;
	}

	public void loadAd(AdRequest request)
	{
		// Always reports an ad received, never a failure; the library fetches one over the network
		// and may report that none came.
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				received = true;
				if (listener != null)
				{
					listener.a(InterstitialAd.this);
				}
			}
		});
	}

	public void setAdListener(AdListener listener)
	{
		this.listener = listener;
	}

	public void show()
	{
		if (!received || activity.isFinishing())
		{
			return;
		}
		Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		TextView placeholder = new TextView(activity);
		placeholder.setText("Ad");
		placeholder.setGravity(Gravity.CENTER);
		placeholder.setTextColor(Color.WHITE);
		placeholder.setBackgroundColor(Color.rgb(0x43, 0x72, 0xAA));
		dialog.setContentView(placeholder);
		dialog.show();
	}
}
