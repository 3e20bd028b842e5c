/*
 * Dialog button handler for the message screen that, on any button press, shares a fixed text from
 * ShareMessages, not the current message, to Facebook through a new FacebookPoster built from the
 * activity.
 */
package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

import com.sms.punch.collection.Utilities.FacebookPoster;
import com.sms.punch.collection.Utilities.ShareMessages;

final class MessageOptionClickListener implements
		DialogInterface.OnClickListener {

	final MessageActivity activity;

	MessageOptionClickListener(final MessageActivity messageActivity) {
		activity = messageActivity;
	}

	@Override
	public final void onClick(final DialogInterface dialog,
			final int which) {
		new FacebookPoster(activity.context, activity)
				.shareToFacebook(ShareMessages.facebookShareText);
	}
}
