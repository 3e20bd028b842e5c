/*
 * Dialog button listener for MessagesActivity whose onClick body is empty, so clicking it runs no
 * code here.
 */
package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

final class MessagesNoOpListener implements DialogInterface.OnClickListener {

	final MessagesActivity activity;

	MessagesNoOpListener(MessagesActivity messagesActivity) {
		activity = messagesActivity;
	}


	public final void onClick(DialogInterface dialog, int which) {
	}

	}
