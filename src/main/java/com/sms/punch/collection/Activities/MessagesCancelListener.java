/*
 * Dialog button listener for MessagesActivity whose onClick body is empty, so a click runs no code
 * here.
 */
package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

final class MessagesCancelListener implements DialogInterface.OnClickListener {

	final MessagesActivity activity;

	MessagesCancelListener(MessagesActivity messagesActivity) {
		activity = messagesActivity;
	}
	public final void onClick(DialogInterface dialog, int which) {
	}

	}
