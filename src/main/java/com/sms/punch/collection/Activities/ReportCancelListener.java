package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

/**
 * Cancel button listener; alert dialogs dismiss themselves on any button, so the body stays empty.
 */
final class ReportCancelListener implements DialogInterface.OnClickListener  {
	
	final LatestSMSActivity activity;
	
	ReportCancelListener(LatestSMSActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog,	final int whichButton) {
		// Nothing to do; the button only closes the dialog.
	}
	
}
