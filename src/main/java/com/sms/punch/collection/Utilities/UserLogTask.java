/*
 * Runs UserLogService.sendUserLog on the AsyncTask background thread and then stops that service.
 */
package com.sms.punch.collection.Utilities;

import android.os.AsyncTask;

/**
 * A background task that sends the user log and then stops the service.
 */
final class UserLogTask extends AsyncTask {

	/**
	 * The underlying service
	 */
	final UserLogService service;

	/**
	 * Constructs the user log task
	 * 
	 * @param service
	 *            the service that sends the user log
	 */
	UserLogTask(UserLogService service) {
		this.service = service;
	}

	/**
	 * Sends the user log through the service and stops the service when
	 * done, ignoring any exceptions.
	 */
	@Override
	final protected Object doInBackground(Object... params) {

		try {
			service.sendUserLog();
		} catch (Exception e) {
		}
		finally {
			// stopSelf sits in finally so the service stops even when sending throws; the
			// exception itself is discarded.
			service.stopSelf();
		}
		return null;

	}
}
