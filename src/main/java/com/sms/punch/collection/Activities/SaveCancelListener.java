package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

/**
 * Cancel button for the save dialog; the click alone closes the dialog, so the handler is empty.
 */
final class SaveCancelListener implements DialogInterface.OnClickListener  {
	
	final LatestSMSActivity activity;
	
	SaveCancelListener(LatestSMSActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog,	final int whichButton) {
		// Nothing to do; the button only closes the dialog.
	}
	
}
