/*
 * Receives the outcome string of a post started by MessagesTwitterListener, dismisses that
 * activity's progress dialog, and maps the string to a PostResult that AppConfig.showTwitterResult
 * displays.
 */
package com.sms.punch.collection.Activities;

import com.sms.punch.collection.Utilities.AppConfig;
import com.sms.punch.collection.Utilities.PostResult;
import com.sms.punch.collection.Utilities.TwitterAction;
import com.twitter.ezeesms.android.TwitterCallback;

final class TwitterResultListener extends TwitterCallback {
	final MessagesTwitterListener parentListener;

	TwitterResultListener(MessagesTwitterListener listener) {
		parentListener = listener;
	}

	@Override
	public final void onResult(String result) {
		// The dialog is dismissed before any matching, so it closes for every result string.
		parentListener.activity.progressDialog.dismiss();
		// Matching is exact and case sensitive against Success, Failed, duplicate and CANCELLED;
		// any other string only closes the dialog and shows nothing.
		if (result.equals("Success"))
			AppConfig.showTwitterResult(TwitterAction.TWITTER_POST,PostResult.SUCCESS, parentListener.activity.context);

		 else if (result.equals("Failed")) {
			AppConfig.showTwitterResult(TwitterAction.TWITTER_POST,PostResult.FAILED, parentListener.activity.context);
		} else if (result.equals("duplicate"))
			AppConfig.showTwitterResult(TwitterAction.TWITTER_POST,PostResult.DUPLICATE, parentListener.activity.context);

		 else if (result.equals("CANCELLED")) {
			AppConfig.showTwitterResult(TwitterAction.TWITTER_POST,PostResult.CANCELLED, parentListener.activity.context);

		}

}
}
