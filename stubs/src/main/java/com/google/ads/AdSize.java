/*
 * Stand-in for the ad library's ad sizes (com.google.ads.AdSize), which is not in the files.
 * Plain local code: a is the standard banner, 320 x 50 density-independent pixels.
 */
package com.google.ads;

public final class AdSize
{
	public static final AdSize a = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}
}
