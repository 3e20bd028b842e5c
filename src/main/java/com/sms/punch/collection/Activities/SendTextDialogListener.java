/*
 * Dialog click handler that reads the activity's messageEdit text at click time and posts it
 * through a new FacebookPoster, ignoring which button was pressed.
 */
package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

import com.sms.punch.collection.Utilities.FacebookPoster;

final class SendTextDialogListener implements DialogInterface.OnClickListener  {
	
	final LatestSMSActivity activity;
	
	SendTextDialogListener(LatestSMSActivity activity) {
		this.activity = activity;
	};
	
	@Override
	public final void onClick(final DialogInterface dialog,	final int whichButton) {
		new FacebookPoster(activity.appContext, activity).shareToFacebook(activity.messageEdit.getText().toString());  
	}
}
