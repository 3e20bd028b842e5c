/*
 * Dialog button handler that reopens the message screen's listen dialog, so the user can try that
 * step again.
 */
package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

final class MessageRetryClickListener implements
		DialogInterface.OnClickListener {

	final MessageActivity activity;

	MessageRetryClickListener(final MessageActivity messageActivity) {
		activity = messageActivity;
	}

	@Override
	public final void onClick(final DialogInterface dialog,
			final int which) {
		activity.showListenDialog();
	}
}
