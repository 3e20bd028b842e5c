package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

import com.sms.punch.collection.Utilities.FacebookPoster;

final class MessagesSendListener implements DialogInterface.OnClickListener {

	final MessagesActivity activity;
	private final String text;

	MessagesSendListener(MessagesActivity messagesActivity, String s) {
		activity = messagesActivity;
		text=s;
	}
	/**
	 * Posts the text captured when the dialog was built. A new poster is built on every click.
	 */
	public final void onClick(DialogInterface dialogInterface, int i) {
		FacebookPoster facebookPoster = new FacebookPoster(activity.context,
				activity);
		facebookPoster.shareToFacebook(text);
	}

}
