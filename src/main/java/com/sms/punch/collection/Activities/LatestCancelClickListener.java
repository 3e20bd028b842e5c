/*
 * Dialog button handler tied to the latest-messages activity; its click method is empty, so
 * pressing the button triggers no action of its own.
 */
package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

final class LatestCancelClickListener implements
		DialogInterface.OnClickListener {

	final LatestSMSActivity activity;

	LatestCancelClickListener(final LatestSMSActivity latestSMSActivity) {
		activity = latestSMSActivity;
	}

	@Override
	public final void onClick(final DialogInterface dialog,
			final int which) {
	}
}
