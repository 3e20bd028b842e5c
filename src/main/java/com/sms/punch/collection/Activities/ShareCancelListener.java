package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

/**
 * Cancel button listener; an alert dialog closes itself after any button click, so nothing more is
 * needed.
 */
final class ShareCancelListener implements DialogInterface.OnClickListener {
	    
	final LatestSMSActivity activity;
	
	ShareCancelListener(LatestSMSActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog,	final int whichButton) {
		// Nothing to do; the button only closes the dialog.
	}
	
}
