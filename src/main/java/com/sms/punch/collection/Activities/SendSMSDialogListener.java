/*
 * Dialog click handler that posts the fixed ShareMessages.facebookShareText through a new
 * FacebookPoster; it ignores which button was pressed and does not use the text the user typed.
 */
package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

import com.sms.punch.collection.Utilities.FacebookPoster;
import com.sms.punch.collection.Utilities.ShareMessages;

final class SendSMSDialogListener implements DialogInterface.OnClickListener  {
	
	final LatestSMSActivity activity;
	
	SendSMSDialogListener(LatestSMSActivity activity) {
		this.activity = activity;
	};
	
	@Override
	public final void onClick(final DialogInterface dialog,	final int whichButton) {
		new FacebookPoster(activity.appContext, activity).shareToFacebook(ShareMessages.facebookShareText);
	}
}
