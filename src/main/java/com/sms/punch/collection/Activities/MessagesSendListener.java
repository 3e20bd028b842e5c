/*
 * Posts a text fixed at construction time through a new FacebookPoster when the dialog button is
 * clicked, using MessagesActivity's context and the activity itself.
 */
package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

import com.sms.punch.collection.Utilities.FacebookPoster;

final class MessagesSendListener implements DialogInterface.OnClickListener {

	final MessagesActivity activity;
	private final String text;

	MessagesSendListener(MessagesActivity messagesActivity, String text) {
		activity = messagesActivity;
		this.text = text;
	}
	public final void onClick(DialogInterface dialog, int which) {
		FacebookPoster facebookPoster = new FacebookPoster(activity.context,
				activity);
		// The text was captured when the listener was built, so later changes on screen do not
		// affect what is posted.
		facebookPoster.shareToFacebook(text);
	}

}
