/*
 * Close button handler for the message screen's dialog; onClick is empty, so the click runs no
 * code beyond the dialog's own handling.
 */
package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

final class MessageCloseClickListener implements
		DialogInterface.OnClickListener {

	final MessageActivity activity;

	MessageCloseClickListener(final MessageActivity messageActivity) {
		activity = messageActivity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
	}
}
