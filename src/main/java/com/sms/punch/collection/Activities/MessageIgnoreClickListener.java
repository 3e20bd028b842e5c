/*
 * Ignore button handler for the message screen's dialog; onClick has no body, so the press
 * triggers nothing in this class.
 */
package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

final class MessageIgnoreClickListener implements
		DialogInterface.OnClickListener {

	final MessageActivity activity;

	MessageIgnoreClickListener(final MessageActivity messageActivity) {
		activity = messageActivity;
	}

	@Override
	public final void onClick(final DialogInterface dialog,
			final int which) {
	}
}
