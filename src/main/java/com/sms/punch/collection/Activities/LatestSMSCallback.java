/*
 * Holds the latest-messages activity as a ShareCallback and declares no methods of its own.
 */
package com.sms.punch.collection.Activities;

import com.sms.punch.collection.Utilities.ShareCallback;

final class LatestSMSCallback implements ShareCallback {
	
	final LatestSMSActivity activity;
	
	LatestSMSCallback(LatestSMSActivity activity) {
		this.activity = activity;
	}

}
