/*
 * Dialog button listener for MessageActivity whose onClick body is empty, so a click runs nothing
 * here.
 */
package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

final class MessageIgnoreListener implements DialogInterface.OnClickListener {

	final MessageActivity activity;

	MessageIgnoreListener(MessageActivity messageActivity) {
		activity = messageActivity;
	}
	public final void onClick(DialogInterface dialog, int which) {
	}

}
