/*
 * Dialog button handler that posts a given message to Twitter from the latest-messages screen. It
 * first checks the network, then the Twitter login. When both pass, it shows the activity's
 * progress dialog and starts the post, and LatestTwitterPostCallback dismisses that dialog when
 * the result arrives. Without a login it opens the login screen instead, and without a network it
 * shows a toast.
 */
package com.sms.punch.collection.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.sms.punch.collection.R;
import com.sms.punch.collection.Utilities.ShareMessages;
import com.sms.punch.collection.Utilities.UtilityManager;
import com.twitter.ezeesms.android.LoginActivity;
import com.twitter.ezeesms.android.TwitterPoster;

final class LatestTwitterPostClickListener implements
		DialogInterface.OnClickListener {
	private final String message;
	final LatestSMSActivity activity;

	LatestTwitterPostClickListener(final LatestSMSActivity latestSMSActivity,
			final String message) {
		activity = latestSMSActivity;
		this.message = message;
	}

	@Override
	public final void onClick(final DialogInterface dialog,
			final int which) {
		if (UtilityManager.isNetworkAvailable(activity.appContext)) {
			if (LoginActivity.isLoggedIn(activity.appContext)) {
				try {
					activity.progressDialog.setIndeterminate(true);
					activity.progressDialog.setIcon(R.drawable.icon);
					activity.progressDialog
							.setTitle(R.string.please_wait_title);
					// The dialog is shown before posting so the callback has something to dismiss;
					// if post throws, the catch dismisses it here instead.
					activity.progressDialog.show();
					TwitterPoster.post(activity.appContext, activity, message,
							new LatestTwitterPostCallback(this));
				} catch (final Exception e) {
					activity.progressDialog.dismiss();
					e.printStackTrace();
					Toast.makeText(activity.appContext, "ERROR",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// Not signed in to Twitter yet
				activity.startActivity(new Intent(
						activity.appContext, LoginActivity.class));
			}
		} else {
			UtilityManager.showShortToast(activity.appContext,
					ShareMessages.noInternetMessage);
		}
	}
}
