package com.sms.punch.collection.Activities;

import com.sms.punch.collection.Utilities.AppConfig;
import com.sms.punch.collection.Utilities.PostResult;
import com.sms.punch.collection.Utilities.TwitterAction;
import com.twitter.ezeesms.android.TwitterCallback;

/**
 * Maps the poster's result string to a PostResult toast. The comparisons are case-sensitive.
 */
final class TwitterResultListener extends TwitterCallback {
	final MessagesTwitterListener parentListener;

	TwitterResultListener(MessagesTwitterListener messagestwitterlistener) {
		parentListener = messagestwitterlistener;
	}

	@Override
	public final void onResult(String s) {
		// The dialog is dismissed for every result. A string not listed below shows nothing.
		parentListener.activity.progressDialog.dismiss();
		if (s.equals("Success"))
			AppConfig.showTwitterResult(TwitterAction.TWITTER_POST,PostResult.SUCCESS, parentListener.activity.context);

		 else if (s.equals("Failed")) {
			AppConfig.showTwitterResult(TwitterAction.TWITTER_POST,PostResult.FAILED, parentListener.activity.context);
		} else if (s.equals("duplicate"))
			AppConfig.showTwitterResult(TwitterAction.TWITTER_POST,PostResult.DUPLICATE, parentListener.activity.context);

		 else if (s.equals("CANCELLED")) {
			AppConfig.showTwitterResult(TwitterAction.TWITTER_POST,PostResult.CANCELLED, parentListener.activity.context);

		}

}
}
