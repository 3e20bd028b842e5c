/*
 * Shows ads in an activity: a banner added to a given layout and loaded at once, and an
 * interstitial loaded only on every sixth call made while a network is available. The class is its
 * own listener, so the interstitial is displayed from the a(Ad) callback, and the call counter
 * persists in default shared preferences under "inads".
 */
package com.sms.punch.collection.Utilities;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

public final class AdManager implements AdListener
{
	InterstitialAd interstitial = null;
	AdView adView=null;
	
	
	public void loadInterstitial(Activity activity)
	{
		if(UtilityManager.isNetworkAvailable(activity))
		{
			// Calls made without a network never get here and so don't count; from 0, calls one to
			// five store 1 to 5, and the sixth sees 5, resets to 0 and loads.
			int countsAds=PreferenceManager.getDefaultSharedPreferences(activity).getInt("inads", 0);
			if(countsAds>=5)
			{
				PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("inads", 0).commit();
				// Create an interstitial
				 interstitial = new InterstitialAd(activity, "YOUR_ADMOB_PUBLISHER_ID");
		        
				 // Create ad request
		        AdRequest adReq = new AdRequest();
		        
		        // Begin loading your interstitial
		        interstitial.loadAd(adReq);
		        // Set Ad Listener to use the callbacks
		        interstitial.setAdListener(this);
			}
			else
			{
				PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("inads", countsAds+1).commit();
			}
		}
		
	}
	
	public void addBannerAd(LinearLayout layout, Activity activity)
	{
		AdRequest adRequest = new AdRequest();
		adView = new AdView(activity, AdSize.a, "YOUR_ADMOB_PUBLISHER_ID");
		
		layout.addView(adView);
		
		adView.loadAd(adRequest);
	}
	
	
	@Override
	public void a(Ad ad) {
		
		// Any other ad passed to this callback is ignored.
		if(ad==interstitial)
		{
	        interstitial.show();
		}
	}

	@Override
	public void a() {
		
	}

	
	
	@Override
	public void b() {
		
	}

	@Override
	public void c() {
		
	}

	@Override
	public void d() {
		
	}

	/**
	 * Returns the banner from the latest addBannerAd call, or null before the first one.
	 */
	public AdView getAdView() {
		return adView;
	}
}
