/*
 * Pulls new SMS messages for the user's chosen categories from the web service into the local
 * database and announces them. onCreate sets context and starts an SmsSyncTask. performSync waits,
 * applies the "autoupdatesms" and "network" preferences and calls downloadMessages.
 * downloadMessages sends an SmsRequest built from the stored version code and category choices,
 * stores what comes back, notifies, broadcasts and writes the next "updatetime". retrySync resends
 * exception reports kept in the local database and marks them with the outcome.
 */
package com.sms.punch.collection.Utilities;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.sms.punch.collection.R;
import com.sms.punch.collection.Utilities.WebServiceClient;
import com.sms.punch.collection.model.ExceptionReport;
import com.sms.punch.collection.model.Language;
import com.sms.punch.collection.model.SmsMessage;
import com.sms.punch.collection.model.SmsRequest;
import com.sms.punch.collection.database.LanguageLoader;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SMSService extends Service {

	/**
	 * localDb and webService live only for one performSync or retrySync call; downloadMessages
	 * relies on them already being set.
	 */
	LanguageLoader localDb = null;
	WebServiceClient webService = null;
	NotificationManager notificationManager;
	Notification notification;
	Context context;
	PendingIntent pendingIntent;
	SharedPreferences prefs;

	/**
	 * Uses the online database's web service to download new messages not
	 * present in the device's local database
	 */
	private void downloadMessages() {
		long versionCode = localDb.getVersionCode();
		SmsRequest rq = new SmsRequest();
		rq.setSystemInfo(UtilityManager.getSystemInfo(context));
		rq.setVersionCode(versionCode);
		rq.setAppVersion("Android 2.1.9 - 22");
		try {
			String androidId = Settings.System.getString(
					context.getContentResolver(), "android_id");
			rq.setAndroidId(androidId);
		} catch (Exception ex) {
			rq.setAndroidId("Exception UUID");
		}
		Language[] categories = localDb.getLanguages();

		// Ids 1000 to 1003 each fill their own request field, with the category value when
		// selected and -2 when not; other ids are ignored, and an absent id leaves that field as
		// SmsRequest set it.
		for (int i = 0; i < categories.length; i++) {
			if (categories[i].getId() == 1000) {
				if (categories[i].isSelected())
					rq.setCategory1000(categories[i].getValue());
				else
					rq.setCategory1000(-2);
			}
			if (categories[i].getId() == 1001) {
				if (categories[i].isSelected())
					rq.setCategory1001(categories[i].getValue());
				else
					rq.setCategory1001(-2);
			} else if (categories[i].getId() == 1002) {
				if (categories[i].isSelected())
					rq.setCategory1002(categories[i].getValue());
				else
					rq.setCategory1002(-2);
			} else if (categories[i].getId() == 1003) {
				if (categories[i].isSelected())
					rq.setCategory1003(categories[i].getValue());
				else
					rq.setCategory1003(-2);
			}
		}
		SmsMessage[] messages = null;
		try {
			// A failed call is reported and leaves messages null, which schedules a retry in one
			// hour.
			messages = webService.getSms(rq);
		} catch (Exception e) {
			String msg = "SMSService - called webservice for msgs\n"
					+ e.getLocalizedMessage();
			UtilityManager.reportError(msg, getApplication()
					.getApplicationContext(), e, "SMSService");
		}

		// An empty array stores nothing but still counts as a success, so it takes the
		// notification branch and reports 0 new messages.
		if (messages != null) {
			if (messages.length > 0) {
				localDb.addMessages(messages);
				localDb.updateCategories();
			}
		}
		if (messages == null) {
			SimpleDateFormat dateformat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Calendar now = Calendar.getInstance();
			// After a failure the next update is one hour on, so 14:05 becomes 15:05.
			now.add(Calendar.HOUR, +1);
			String updateDate = dateformat.format(now.getTime());
			prefs.edit().putString("updatetime", updateDate)
					.commit();
		} else {
			SimpleDateFormat dateformat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Calendar now = Calendar.getInstance();
			// Integer division gives the interval in whole hours: with syncsPerDay 4 a fetch at
			// 08:00 schedules 14:00, and with 5 the interval is 4 hours; a value of 0 throws
			// ArithmeticException, which performSync reports.
			now.add(Calendar.HOUR, +24 / (AppConfig.syncsPerDay));
			String updateDate = dateformat.format(now.getTime());
			prefs.edit().putString("updatetime", updateDate)
					.commit();

			String noti = "Update!! " + messages.length + " new SMS added.";
			final CharSequence tickerText = noti;
			final CharSequence contentText = noti;

			final long started = System.currentTimeMillis();

			// The same action opens the notification's activity and is broadcast below, so
			// receivers registered for it hear about the new messages.
			final Intent notificationIntent = new Intent(
					"com.sms.punch.collection.Activities.CATEGORIESACTIVITY");

			notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

			pendingIntent = PendingIntent.getActivity(getApplication()
					.getApplicationContext(), 0, notificationIntent,
					PendingIntent.FLAG_CANCEL_CURRENT);
			notification = new Notification(R.drawable.icon, tickerText,
					started);

			// Set the info for the views that show in the notification panel.
			notification.setLatestEventInfo(context, "Ezee SMS", contentText,
					pendingIntent);
			// Dismiss the notification when it is clicked
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			// Using AppConfig.notificationId means each sync notification replaces the previous
			// one.
			notificationManager.notify(AppConfig.notificationId,
					notification);

			Intent broadcastIntent = new Intent();
			broadcastIntent
					.setAction("com.sms.punch.collection.Activities.CATEGORIESACTIVITY");
			broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
			sendBroadcast(broadcastIntent);
		}
	}

	/**
	 * Synchronizes the device's local database with the online database.
	 * Reports any data access exceptions to the Error Reporting service.
	 */
	public final void performSync() {
		// context is not set here; onCreate sets it before starting the task.
		localDb = new LanguageLoader(context);
		webService = new WebServiceClient();
		try {
			Thread.sleep(10000);
			prefs = PreferenceManager.getDefaultSharedPreferences(this);
			// "autoupdatesms" defaults to on; with "network" false any connection is enough, and
			// with it true only Wi-Fi counts.
			if (prefs.getBoolean("autoupdatesms", true)) {
				if (prefs.getBoolean("network", false) == false) {
					if (UtilityManager.isNetworkAvailable(getApplication()
							.getApplicationContext())) {
						downloadMessages();
					}
				} else {
					if (UtilityManager.isWifiConnected(context)) {
						downloadMessages();
					}
				}
			}

		} catch (Exception e) {
			String msg = "SMSService - GetDataFromWeb\n"
					+ e.getLocalizedMessage();
			UtilityManager.reportError(msg, getApplication()
					.getApplicationContext(), e, "SMSService");
		} finally {
			// Both helpers are dropped even when the sync threw.
			localDb = null;
			webService = null;
		}
	}

	/**
	 * Attempts to resend exceptions that previously failed to send
	 */
	final void retrySync() {
		try {
			if (UtilityManager.isNetworkAvailable(getApplication()
					.getApplicationContext())) {
				localDb = new LanguageLoader(context);
				webService = new WebServiceClient();
				boolean sent = false;

				// Get the exceptions and try to resend them
				ExceptionReport[] exceptions = localDb.getExceptions();
				if (exceptions != null) {
					sent = webService.syncExceptions(exceptions);

					// Mark the stored exceptions with the result of the send
					if (sent) {
						// Stored reports are marked with 1 and true after an accepted send and
						// with 3 and false after a refused one, the same marking the catch applies
						// on failure.
						localDb.setExceptionStatus(1, true);
						webService = null;
					} else {
						localDb.setExceptionStatus(3, false);
						webService = null;
					}
				}
			}
		} catch (Exception e) {
			String msg = "SMSService - syncEceptions\n" + e.getLocalizedMessage();
			UtilityManager.reportError(msg, getApplication()
					.getApplicationContext(), e, "SMSService");
			try {
				// This call has its own try because localDb is still null if the failure came
				// before it was created, such as from isNetworkAvailable.
				localDb.setExceptionStatus(3, false);
			} catch (Exception e1) {
				msg = "SMSService - syncEceptions\n" + e1.getLocalizedMessage();
				UtilityManager.reportError(msg, getApplication()
						.getApplicationContext(), e1, "SMSService");
			}
			localDb = null;
			webService = null;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return Service.START_NOT_STICKY;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// context must be set before the task starts, because performSync and downloadMessages
		// read it.
		context = getApplication().getApplicationContext();
		// To avoid cpu-blocking, the synchronization runs on a separate
		// thread
		new SmsSyncTask(SMSService.this).execute(new Object[] { null });
	}
}
