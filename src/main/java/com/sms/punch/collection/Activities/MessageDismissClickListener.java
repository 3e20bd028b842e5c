/*
 * Dismiss button handler tied to the message activity; its onClick body is empty, so the press
 * carries out no work here.
 */
package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

final class MessageDismissClickListener implements
		DialogInterface.OnClickListener {

	final MessageActivity activity;

	MessageDismissClickListener(final MessageActivity messageActivity) {
		activity = messageActivity;
	}

	@Override
	public final void onClick(final DialogInterface dialog,
			final int which) {
	}
}
