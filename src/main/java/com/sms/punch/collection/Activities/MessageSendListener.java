/*
 * On a dialog click, posts the text typed in MessageActivity's messageEdit through a new
 * FacebookPoster built from the activity's context and the activity itself.
 */
package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

import com.sms.punch.collection.Utilities.FacebookPoster;

final class MessageSendListener implements DialogInterface.OnClickListener {

	final MessageActivity activity;

	MessageSendListener(MessageActivity messageActivity) {
		activity = messageActivity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		FacebookPoster facebookPoster = new FacebookPoster(activity.context,
				activity);
		// The text is read at click time, so edits made just before the click are included.
		facebookPoster
				.shareToFacebook(activity.messageEdit.getText().toString());
	}

}
