/*
 * Stand-in for the ad library's request (com.google.ads.AdRequest), which is not in the files.
 * Plain local code: a request for one ad, with nothing to set.
 */
package com.google.ads;

public class AdRequest
{
	public AdRequest()
	{
	}
}
