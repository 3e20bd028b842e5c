/*
 * Asks the web service for the newest notification, posts it in the status bar, and schedules the
 * next check. onCreate hands the service to a NotificationTask, while checkForNotifications fills
 * the shared context and prefs fields and, when allowed, calls showLatestNotification. That method
 * describes the device and the last notification id in a NotificationParams. It then stores the
 * returned note, link and icon link in default shared preferences, saves the icon image, posts the
 * notification and writes the next "notifytime".
 */
package com.sms.punch.collection.Utilities;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.sms.punch.collection.R;
import com.sms.punch.collection.Utilities.WebServiceClient;
import com.sms.punch.collection.model.NotificationInfo;
import com.sms.punch.collection.model.NotificationParams;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class NotificationService extends Service {

	/**
	 * context and prefs are set only in checkForNotifications, so showLatestNotification must run
	 * after it.
	 */
	Context context;
	WebServiceClient apiClient = null;
	String titleText = " ";
	String bodyText = " ";
	String linkText = " ";
	String iconLinkText = " ";
	String extraText1 = " ";
	String extraText2 = " ";
	String extraText3 = " ";
	NotificationManager notificationManager;
	Notification notification;
	PendingIntent contentIntent;
	SharedPreferences prefs;

	/**
	 * Downloads an image from the given URL.
	 */
	private static Bitmap downloadBitmap(String url) {
		final int IO_BUFFER_SIZE = 8192;
		InputStream inputStream = null;
		BufferedInputStream bufferedInputStream = null;
		try {
			URL imageUrl = new URL(url);
			URLConnection conn;

			conn = imageUrl.openConnection();
			conn.connect();
			inputStream = conn.getInputStream();
			bufferedInputStream = new BufferedInputStream(inputStream,
					IO_BUFFER_SIZE);
			// The bitmap is decoded before the finally block runs, so both streams are closed on
			// success as well; every failure is printed and ends in the null return below.
			return BitmapFactory.decodeStream(bufferedInputStream);

		} catch (Exception e) {

			e.printStackTrace();

		} finally {

			if (bufferedInputStream != null) {
				try {
					bufferedInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	private void showLatestNotification() {
		NotificationInfo result = null;
		NotificationParams notificationParams = new NotificationParams();
		notificationParams.setSystemInfo(UtilityManager.getSystemInfo(context));
		notificationParams.initialize();
		notificationParams.setAppVersion("Android 2.1.9 - 22");
		notificationParams.setDevice(Build.DEVICE);
		notificationParams.setCountry(context.getResources().getConfiguration().locale
				.getDisplayCountry());
		notificationParams.setFirmwareVersion(System.getProperty("os.version") + "("
				+ Build.VERSION.INCREMENTAL + ")");
		notificationParams.setSdkVersion(Build.VERSION.SDK);
		Calendar now = Calendar.getInstance();
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		dateformat.format(now.getTime());
		notificationParams.setClientDate(dateformat.format(now.getTime()));
		try {
			// If reading android_id throws, the fixed text "Exception UUID" is sent instead.
			String androidId = Settings.System.getString(
					context.getContentResolver(),
					"android_id");
			notificationParams.setAndroidId(androidId);
		} catch (Exception ex) {
			notificationParams.setAndroidId("Exception UUID");
		}
		notificationParams
				.setRequestCode(AppConfig.requestCode);
		// The last id shown is read back here, 0 on first run; it is updated only after a
		// notification is posted below.
		notificationParams
				.setNotificationId(PreferenceManager.getDefaultSharedPreferences(context)
						.getLong("notificationid", 0));
		apiClient = new WebServiceClient();
		try {
			// A failed call is reported and leaves result null, which takes the 2-hour branch.
			result = apiClient.fetchNotifications(notificationParams);

		} catch (Exception e) {
			String msg = "NotificationService - called webservice for Notification\n"
					+ e.getLocalizedMessage();
			UtilityManager.reportError(msg, getApplication()
					.getApplicationContext(), e, "SMSService");
		}
		Calendar next = Calendar.getInstance();
		SimpleDateFormat nextFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (result != null) {
			Intent intent = getPackageManager()
					.getLaunchIntentForPackage(
							"com.sms.punch.collection");
			// Each value gets its own editor and commit, so the four are saved one after another
			// rather than as one change.
			PreferenceManager.getDefaultSharedPreferences(
					context).edit()
					.putBoolean("isnotification", true).commit();
			PreferenceManager.getDefaultSharedPreferences(
					context).edit().putString("note", result.getNote()).commit();
			PreferenceManager.getDefaultSharedPreferences(
					context).edit().putString("link", result.getLink()).commit();
			PreferenceManager.getDefaultSharedPreferences(
					context).edit()
					.putString("icon_link", result.getIconLink()).commit();

			// The text "..." marks a result with no icon to fetch; a null icon link would throw
			// here and be reported by checkForNotifications.
			if (!result.getIconLink().equals("...")) {
				Bitmap bmp = downloadBitmap(result.getIconLink());
				String extStorageDirectory = Environment
						.getExternalStorageDirectory().toString();
				// The icon goes to saved_images/Image1002.png in external storage, replacing any
				// earlier file; mkdir creates only that last directory.
				File myDir = new File(extStorageDirectory + "/"
						+ "saved_images");
				if (!myDir.exists())
					myDir.mkdir();

				String fname = "Image" + 1002 + "" + ".png";
				File file = new File(myDir, fname);
				if (file.exists())
					file.delete();

				try {
					FileOutputStream out = new FileOutputStream(file);
					// If downloadBitmap returned null this call throws, and the catch only prints
					// it, so the notification is still posted.
					bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.flush();
					out.close();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			// FLAG_CANCEL_CURRENT discards any earlier pending intent with request code 0 before
			// creating this one.
			contentIntent = PendingIntent.getActivity(getApplication()
					.getApplicationContext(), 0, intent,
					PendingIntent.FLAG_CANCEL_CURRENT);
			notification = new Notification(R.drawable.icon, result.getNote(),
					System.currentTimeMillis());

			// Set the info for the views that show in the notification
			// panel.
			notification
					.setLatestEventInfo(
							context,
							"Ezee SMS Collection",
							result.getNote(),
							contentIntent);
			// Dismiss the notification when it is clicked
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			// Posting under AppConfig.errorNotificationId replaces any notification already shown
			// with that id.
			notificationManager
					.notify(AppConfig.errorNotificationId,
							notification);
			PreferenceManager.getDefaultSharedPreferences(
					context).edit()
					.putLong("notificationid", result.getNotificationId())
					.commit();
			// After a result the next check is a day away: a check at 09:30 stores 09:30 on the
			// following day, in yyyy-MM-dd HH:mm:ss form.
			next.add(Calendar.HOUR, +24);
			String notifyDate = nextFormat.format(next.getTime());
			prefs.edit()
					.putString("notifytime", notifyDate)
					.commit();
		} else {
			// With no result the next check comes 2 hours later, so a check at 09:30 stores 11:30.
			next.add(Calendar.HOUR, +2);
			String notifyDate = nextFormat.format(next.getTime());
			prefs.edit()
					.putString("notifytime", notifyDate)
					.commit();
		}
	}

	/**
	 * Fetches the latest notification from the web service when a network is
	 * available. Reports any exceptions to the error reporting service.
	 */
	public final void checkForNotifications() {
		context = getApplication().getApplicationContext();
		try {
			prefs = PreferenceManager.getDefaultSharedPreferences(this);
			// Checks run only while "network" is false, its default; when it is true this method
			// does nothing. The Wi-Fi test is reached only after isNetworkAvailable says no.
			if (prefs.getBoolean("network", false) == false) {
				if (UtilityManager.isNetworkAvailable(getApplication()
						.getApplicationContext())) {
					showLatestNotification();
				} else if (UtilityManager.isWifiConnected(context)) {
					showLatestNotification();
				}
			}

		} catch (Exception e) {
			String msg = "NotificationService - GetDataFromWeb\n"
					+ e.getLocalizedMessage();
			UtilityManager.reportError(msg, getApplication()
					.getApplicationContext(), e, "SMSService");
		} finally {
			// The client is dropped on every exit, even after an exception.
			apiClient = null;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The work starts in onCreate, not here, and START_NOT_STICKY tells the system not to
		// recreate the service after it is killed.
		return Service.START_NOT_STICKY;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Fetch the notification on a separate thread to avoid blocking
		new NotificationTask(NotificationService.this).execute(new Object[] { null });
	}
}
