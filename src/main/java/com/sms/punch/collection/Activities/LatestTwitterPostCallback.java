/*
 * Receives the outcome of a Twitter post started from the latest-messages screen. It closes the
 * activity's progress dialog and shows the matching result through AppConfig.
 */
package com.sms.punch.collection.Activities;

import com.sms.punch.collection.Utilities.AppConfig;
import com.sms.punch.collection.Utilities.PostResult;
import com.sms.punch.collection.Utilities.TwitterAction;
import com.twitter.ezeesms.android.TwitterCallback;

final class LatestTwitterPostCallback extends TwitterCallback {
	final LatestTwitterPostClickListener parent;

	LatestTwitterPostCallback(final LatestTwitterPostClickListener latestTwitterPostClickListener) {
		parent = latestTwitterPostClickListener;
	}

	@Override
	public final void onResult(final String result) {
		parent.activity.progressDialog.dismiss();
		// Only the exact, case-sensitive strings Success, Failed, duplicate and CANCELLED are
		// matched; any other result just closes the dialog with no message. A null result throws
		// here, after the dismiss.
		if (result.equals("Success")) {
			AppConfig.showTwitterResult(TwitterAction.TWITTER_POST, PostResult.SUCCESS,
					parent.activity.appContext);
		} else if (result.equals("Failed")) {
			AppConfig.showTwitterResult(TwitterAction.TWITTER_POST, PostResult.FAILED,
					parent.activity.appContext);
		} else if (result.equals("duplicate")) {
			AppConfig.showTwitterResult(TwitterAction.TWITTER_POST, PostResult.DUPLICATE,
					parent.activity.appContext);
		} else if (result.equals("CANCELLED")) {
			AppConfig.showTwitterResult(TwitterAction.TWITTER_POST, PostResult.CANCELLED,
					parent.activity.appContext);
		}
	}
}
