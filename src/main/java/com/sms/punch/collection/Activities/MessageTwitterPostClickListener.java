/*
 * Dialog button handler that posts the current contents of the message screen's edit field to
 * Twitter. After checking the network and the Twitter login, it shows the loading dialog and
 * starts the post, and MessageTwitterPostCallback dismisses the dialog with the result. A missing
 * login opens LoginActivity, and a missing network shows a toast.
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

final class MessageTwitterPostClickListener implements
		DialogInterface.OnClickListener {

	final MessageActivity activity;

	MessageTwitterPostClickListener(
			final MessageActivity messageActivity) {
		activity = messageActivity;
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
					activity.loadingDialog.show();
					// The text is read from messageEdit at click time, so it includes any edits
					// the user made, unlike the fixed text of the tweet listener.
					TwitterPoster.post(activity.context,
							activity,
							activity.messageEdit.getText()
									.toString(),
									new MessageTwitterPostCallback(this));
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
