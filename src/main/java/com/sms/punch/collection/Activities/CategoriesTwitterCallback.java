/*
 * Receives the outcome of a Twitter post started by CategoriesTwitterPostListener and reports it
 * to the user through AppConfig.showTwitterResult, reaching the progress dialog and context
 * through the parent listener's activity.
 */
package com.sms.punch.collection.Activities;

import com.twitter.ezeesms.android.TwitterCallback;
import com.sms.punch.collection.Utilities.AppConfig;
import com.sms.punch.collection.Utilities.PostResult;
import com.sms.punch.collection.Utilities.TwitterAction;

final class CategoriesTwitterCallback extends TwitterCallback
{
	
	final CategoriesTwitterPostListener	parent;

	CategoriesTwitterCallback(CategoriesTwitterPostListener twitterlistener)
	{
		parent = twitterlistener;
	}

	@Override
	public final void onResult(String result)
	{
		// Dismissed before any matching, so the dialog closes for every result, known or not.
		parent.activity.progressDialog.dismiss();
		// Matching is exact and case-sensitive. Any other string only closes the dialog. result
		// must not be null.
		if (result.equals("Success"))
		{
			// Each known string maps to the PostResult of the same meaning for a TWITTER_POST
			// action.
			AppConfig.showTwitterResult(TwitterAction.TWITTER_POST, PostResult.SUCCESS, parent.activity.context);
		}
		else if (result.equals("Failed"))
		{
			AppConfig.showTwitterResult(TwitterAction.TWITTER_POST, PostResult.FAILED, parent.activity.context);
		}
		else if (result.equals("duplicate"))
		{
			AppConfig.showTwitterResult(TwitterAction.TWITTER_POST, PostResult.DUPLICATE, parent.activity.context);
		}
		else if (result.equals("CANCELLED"))
		{
			AppConfig.showTwitterResult(TwitterAction.TWITTER_POST, PostResult.CANCELLED, parent.activity.context);
		}
	}
}
