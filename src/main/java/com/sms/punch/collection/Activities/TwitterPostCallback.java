/*
 * Receives the outcome of a post started by TwitterPostDialogListener. It dismisses the progress
 * dialog that listener showed and maps the result string to a PostResult for AppConfig to display.
 */
package com.sms.punch.collection.Activities;

import com.sms.punch.collection.Utilities.AppConfig;
import com.sms.punch.collection.Utilities.PostResult;
import com.sms.punch.collection.Utilities.TwitterAction;
import com.twitter.ezeesms.android.TwitterCallback;

final class TwitterPostCallback extends TwitterCallback {
	
	final TwitterPostDialogListener parent;
	
	TwitterPostCallback(TwitterPostDialogListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onResult(String result) {
		parent.activity.progressDialog.dismiss();
		// Matching is exact and case-sensitive; any string other than the four shown only
		// dismisses the dialog and shows no result.
		if(result.equals("Success")){
			AppConfig.showTwitterResult(TwitterAction.TWITTER_POST, PostResult.SUCCESS, parent.activity.appContext);
		}else if (result.equals("Failed")) {
		    AppConfig.showTwitterResult(TwitterAction.TWITTER_POST, PostResult.FAILED, parent.activity.appContext);
		}else if(result.equals("duplicate")){
			AppConfig.showTwitterResult(TwitterAction.TWITTER_POST, PostResult.DUPLICATE, parent.activity.appContext);
		}else if(result.equals("CANCELLED")) {
			AppConfig.showTwitterResult(TwitterAction.TWITTER_POST, PostResult.CANCELLED, parent.activity.appContext);
		}
	}
	        	
}
