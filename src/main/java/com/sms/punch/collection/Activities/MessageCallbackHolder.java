/*
 * Keeps a reference to MessageActivity for use as a ShareCallback; it declares no methods of its
 * own.
 */
package com.sms.punch.collection.Activities;

import com.sms.punch.collection.Utilities.ShareCallback;

final class MessageCallbackHolder implements ShareCallback {

	final MessageActivity activity;

	MessageCallbackHolder(MessageActivity messageActivity) {
		activity = messageActivity;
	}

}
