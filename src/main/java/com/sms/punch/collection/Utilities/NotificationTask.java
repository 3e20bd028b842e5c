/*
 * Runs NotificationService.checkForNotifications on an AsyncTask background thread and stops the
 * service afterwards.
 */
package com.sms.punch.collection.Utilities;

import android.os.AsyncTask;

/**
 * A background task that fetches the latest notification and then stops the
 * service.
 */
final class NotificationTask extends AsyncTask {

	/**
	 * The underlying service
	 */
	final NotificationService service;

	/**
	 * Constructs the notification task
	 * 
	 * @param service
	 *            the service that fetches the notification
	 */
	NotificationTask(NotificationService service) {
		this.service = service;
	}

	/**
	 * Fetches the notification through the service and stops the service
	 * when done, ignoring any exceptions.
	 */
	@Override
	final protected Object doInBackground(Object... params) {

		try {
			service.checkForNotifications();
		} catch (Exception e) {
		}
		finally {
			// Because this is in finally, the service stops whether the check succeeds or throws.
			// stopSelf is called from the background thread.
			service.stopSelf();
		}
		// There is no result for onPostExecute, so null is returned.
		return null;

	}
}
