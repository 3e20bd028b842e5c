/*
 * Each caller subclasses this to react to the single outcome string of a post.
 */
package com.twitter.ezeesms.android;

/**
 * Told the outcome of a post started by TwitterPoster, on the UI thread: "Success", "duplicate"
 * (the account posted that text before), "Failed" or "CANCELLED" (no sign-in, nothing posted).
 */
public abstract class TwitterCallback
{
	public abstract void onResult(String result);
}
