/*
 * Posts a message fixed at construction time to Twitter from MessagesActivity when its dialog
 * button is clicked. With no network it shows a short toast, and when the user is not logged in it
 * opens LoginActivity and posts nothing. Otherwise it shows the activity's progress dialog and
 * hands the text to TwitterPoster with a TwitterResultListener, which dismisses that dialog when
 * the result arrives.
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

final class MessagesTwitterListener implements DialogInterface.OnClickListener {

	final MessagesActivity activity;
	private final String message;

	MessagesTwitterListener(MessagesActivity messagesActivity, String message) {
		activity = messagesActivity;
		this.message = message;
	}
	public final void onClick(DialogInterface dialog, int which) {
		if (UtilityManager.isNetworkAvailable(activity.context))
		{
			if (LoginActivity.isLoggedIn(activity.context)) {


				try {
					activity.progressDialog.setIndeterminate(true);
					activity.progressDialog.setIcon(R.drawable.icon);
					activity.progressDialog.setTitle(R.string.please_wait_title);

					// The dialog stays up until TwitterResultListener.onResult dismisses it, or
					// until the catch below does if the post call throws.
					activity.progressDialog.show();
					TwitterPoster.post(activity.context, activity, message,
							new TwitterResultListener(MessagesTwitterListener.this));
				} catch (Exception e) {
					activity.progressDialog.dismiss();
					e.printStackTrace();
					Toast.makeText(activity.context, "ERROR", Toast.LENGTH_SHORT).show();
				}

			} else {

				// This branch does not post; the message goes out only on a click made while
				// already logged in.
				activity.startActivity(new Intent(activity.context,
						LoginActivity.class));

			}

		} else {

			UtilityManager.showShortToast(activity.context,
					ShareMessages.noInternetMessage);

		}

	}

	}
