/*
 * Dialog button listener for MessageActivity whose onClick body is empty, so a click runs no code
 * here.
 */
package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

final class MessageCancelListener implements DialogInterface.OnClickListener {

	final MessageActivity activity;

	MessageCancelListener(MessageActivity messageActivity) {
		activity = messageActivity;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}

	}
