/*
 * Stand-in for the ad library's Ad type (com.google.ads.Ad), which is not in the files.
 * Plain local code, no network: an ad (a banner or an interstitial) that an AdListener is told about.
 */
package com.google.ads;

public interface Ad
{
}
