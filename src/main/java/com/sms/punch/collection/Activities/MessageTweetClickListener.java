/*
 * Dialog button handler that tweets a message fixed at construction, from the message screen. With
 * a network and a Twitter login, it shows the loading dialog and posts, leaving
 * MessageTweetCallback to dismiss it. Without a login it opens LoginActivity, and without a
 * network it shows a toast.
 */
package com.sms.punch.collection.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.sms.punch.collection.R;
import com.sms.punch.collection.Utilities.UtilityManager;
import com.sms.punch.collection.Utilities.ShareMessages;
import com.twitter.ezeesms.android.LoginActivity;
import com.twitter.ezeesms.android.TwitterPoster;

final class MessageTweetClickListener implements
		DialogInterface.OnClickListener {
	/**
	 * The text to post is supplied by whoever creates the listener rather than read from the
	 * screen, so later edits do not change it.
	 */
	private final String message;
	final MessageActivity activity;

	MessageTweetClickListener(
		final MessageActivity messageActivity,
		final String message) {
		activity = messageActivity;
		this.message = message;
	}

	@Override
	public final void onClick(final DialogInterface dialog,
			final int which) {
		if (UtilityManager.isNetworkAvailable(activity.context)) {
			if (LoginActivity.isLoggedIn(activity.context)) {
				try {
					activity.loadingDialog.setIndeterminate(true);
					activity.loadingDialog.setIcon(R.drawable.icon);
					activity.loadingDialog
							.setTitle(R.string.please_wait_title);
					// The dialog is shown before posting so the callback's dismiss has a dialog to
					// close; the catch dismisses it if starting the post throws.
					activity.loadingDialog.show();
					TwitterPoster.post(activity.context,
							activity,
							message,
							new MessageTweetCallback(this));
				} catch (final Exception e) {
					activity.loadingDialog.dismiss();
					e.printStackTrace();
					Toast.makeText(activity.context, "ERROR",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// Not signed in to Twitter yet
				activity.startActivity(new Intent(
						activity.context, LoginActivity.class));
			}
		} else {
			UtilityManager.showShortToast(activity.context,
					ShareMessages.noInternetMessage);
		}
	}
}
