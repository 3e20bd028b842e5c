/*
 * Runs SMSService.performSync and then retrySync on an AsyncTask background thread, and stops the
 * service at the end.
 */
package com.sms.punch.collection.Utilities;

import android.os.AsyncTask;

/**
 * A background task that synchronizes the messages, resends the stored error
 * reports and then stops the service.
 */
final class SmsSyncTask extends AsyncTask {

	/**
	 * The underlying service
	 */
	final SMSService service;

	/**
	 * Constructs the sync task
	 * 
	 * @param service
	 *            the service that runs the sync
	 */
	SmsSyncTask(SMSService service) {
		this.service = service;
	}

	/**
	 * Runs the sync, then resends the stored error reports, and stops the
	 * service when done, ignoring any exceptions.
	 */
	@Override
	final protected Object doInBackground(Object... params) {

		try {
			service.performSync();
			// This is skipped when performSync throws, because both calls share one try block.
			service.retrySync();
		} catch (Exception e) {
		}
		finally {
			// Because this is in finally, the service stops whether the calls succeed or throw.
			service.stopSelf();
		}
		return null;

	}
}
