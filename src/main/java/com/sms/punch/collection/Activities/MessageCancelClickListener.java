/*
 * Dialog button handler for the message screen with an empty click method, so pressing the button
 * performs no action of its own.
 */
package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

final class MessageCancelClickListener implements
		DialogInterface.OnClickListener {

	final MessageActivity activity;

	MessageCancelClickListener(final MessageActivity messageActivity) {
		activity = messageActivity;
	}

	@Override
	public final void onClick(final DialogInterface dialog,
			final int which) {
	}
}
