package com.sms.punch.collection.Activities;

import com.twitter.ezeesms.android.TwitterCallback;
import com.sms.punch.collection.Utilities.AppConfig;
import com.sms.punch.collection.Utilities.PostResult;
import com.sms.punch.collection.Utilities.TwitterAction;

/**
 * Dismisses the progress dialog and shows the result of a Twitter post.
 */
final class SearchTwitterCallback extends TwitterCallback
{

	final SearchTwitterPostListener parent;

	SearchTwitterCallback(SearchTwitterPostListener listener)
	{
		parent = listener;
	}

	@Override
	public final void onResult(String result)
	{
		// The dialog is dismissed before matching, so it closes for every result, including
		// unrecognised ones.
		parent.activity.progressDialog.dismiss();		
		// Matching is exact and case-sensitive. Any other string only closes the dialog and shows
		// nothing. result must not be null.
		if (result.equals("Success"))
		{
			AppConfig.showTwitterResult(TwitterAction.TWITTER_POST, PostResult.SUCCESS, parent.activity.appContext);			
		}
		else if (result.equals("Failed"))
		{
			AppConfig.showTwitterResult(TwitterAction.TWITTER_POST, PostResult.FAILED, parent.activity.appContext);
		}
		else if (result.equals("duplicate"))
		{
			AppConfig.showTwitterResult(TwitterAction.TWITTER_POST, PostResult.DUPLICATE, parent.activity.appContext);
		}
		else if (result.equals("CANCELLED"))
		{
			AppConfig.showTwitterResult(TwitterAction.TWITTER_POST, PostResult.CANCELLED, parent.activity.appContext);
		}
	}
}
