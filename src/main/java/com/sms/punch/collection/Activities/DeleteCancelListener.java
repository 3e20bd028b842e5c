package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

 /**
  * Cancel button for the delete dialog; the dialog dismisses itself on click, so no work is
  * needed.
  */
 final class DeleteCancelListener implements DialogInterface.OnClickListener  {
	
	final LatestSMSActivity activity;
	
	DeleteCancelListener(LatestSMSActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog,	final int whichButton) {
		// Nothing to do; the button only closes the dialog.
	}
}
