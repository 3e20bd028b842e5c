/*
 * Gathers device details and sends them once through WebServiceClient.sendUserInfo. onCreate
 * starts a UserLogTask, which calls sendUserLog and then stops the service. Each detail falls back
 * to a single space when it is null or its lookup throws. Any other failure, no network included,
 * ends silently with "userlog" unchanged.
 */
package com.sms.punch.collection.Utilities;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.sms.punch.collection.Utilities.WebServiceClient;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class UserLogService extends Service {

	Context context;
	WebServiceClient apiClient = null;

	/**
	 * Sends the device details to the web service and clears the "userlog"
	 * preference once the log was accepted.
	 */
	public final void sendUserLog() {
		try {
			context = getApplication().getApplicationContext();
			// The one-second pause comes before the network check; an interruption is swallowed by
			// the outer catch.
			Thread.sleep(1000);
			final SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(UserLogService.this);
			if (UtilityManager.isNetworkAvailable(getApplication()
					.getApplicationContext()) == false) {
				return;
			}
			apiClient = new WebServiceClient();
			Calendar now = Calendar.getInstance();
			SimpleDateFormat dateformat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			dateformat.format(now.getTime());
			String androidId = " ";
			String simCountryCode = " ";
			String firmwareVersion = " ";
			String sdkVersion = " ";
			String model = " ";
			String clientDate = " ";
			try {
				androidId = Settings.System.getString(
						context.getContentResolver(), "android_id");
				if (androidId == null)
					androidId = " ";
			} catch (Exception ex) {
				androidId = " ";
			}
			try {
				TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				// An empty ISO code triggers the locale fallback below; a lookup that throws sets
				// a space instead, which does not trigger it.
				simCountryCode = manager.getSimCountryIso();
			} catch (Exception ex) {
				simCountryCode = " ";
			}
			// Fall back to the locale's country when the SIM gives none
			if (simCountryCode.equals("")) {
				try {
					simCountryCode = context.getResources().getConfiguration().locale
							.getDisplayCountry();
					if (simCountryCode == null)
						simCountryCode = " ";
				} catch (Exception ex) {
				}
			}
			try {
				firmwareVersion = System.getProperty("os.version") + "("
						+ Build.VERSION.INCREMENTAL + ")";
				// The concatenation is never null; a missing os.version appears as the text "null"
				// before the brackets.
				if (firmwareVersion == null)
					firmwareVersion = " ";
			} catch (Exception ex) {
				firmwareVersion = " ";
			}

			try {
				sdkVersion = Build.VERSION.SDK;
				if (sdkVersion == null)
					sdkVersion = " ";
			} catch (Exception ex) {
				sdkVersion = " ";
			}

			try {
				model = Build.DEVICE;
				if (model == null)
					model = " ";
			} catch (Exception ex) {
				model = " ";
			}

			try {
				clientDate = dateformat.format(now.getTime());
				if (clientDate == null)
					clientDate = " ";
			} catch (Exception ex) {
				clientDate = " ";
			}

			// Only a true result clears "userlog"; a refusal or a thrown call leaves it set.
			boolean accepted = apiClient.sendUserInfo(androidId,
					simCountryCode, firmwareVersion,
					sdkVersion,
					model,
					clientDate,
					"Android 2.1.9 - 22");
			if (accepted) {
				prefs.edit()
						.putBoolean("userlog", false).commit();
			}

		} catch (Exception e) {
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The work starts in onCreate, and START_NOT_STICKY means the system does not recreate the
		// service once it is killed.
		return Service.START_NOT_STICKY;
	}

	@Override
	public void onCreate() {
		// UserLogTask calls stopSelf when done, so each creation sends at most one log.
		super.onCreate();
		// Send the user log on a separate thread to avoid blocking
		new UserLogTask(UserLogService.this).execute(new Object[] { null });
	}
}
