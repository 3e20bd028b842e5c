/*
 * Stand-in for the ad library's banner view (com.google.ads.AdView), which is not in the files.
 * Plain local code, no network: a placeholder strip of the banner's fixed height, in one colour,
 * that reads "Ad" once an ad is loaded. a() stops showing the ad; destroy() takes the strip off
 * its layout.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView extends TextView implements Ad
{
	public AdView(Activity activity, AdSize size, String publisherId)
	{
		super(activity);
		float density = activity.getResources().getDisplayMetrics().density;
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(size.height * density)));
		setBackgroundColor(Color.rgb(0x43, 0x72, 0xAA));
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
	}

	/**
	 * Only sets the text; the library's loadAd fetches a real ad over the network.
	 */
	public void loadAd(AdRequest request)
	{
		setText("Ad");
	}

	public void a()
	{
		setText("");
	}

	public void destroy()
	{
		a();
		if (getParent() instanceof ViewGroup)
		{
			((ViewGroup) getParent()).removeView(this);
		}
	}
}
