/*
 * Static helpers shared across the app: string encryption and decryption, connectivity checks,
 * device info, local error logging, toasts and the app's prompt dialogs. Failures in the
 * connectivity and device-info helpers go to reportError, which stores an ExceptionReport through
 * DatabaseReporting once the "firsttime" preference is "2". The notification dialog takes its
 * text, link and icon choice from default shared preferences and hands its buttons to
 * OpenLinkListener and NotificationCancelListener.
 */
package com.sms.punch.collection.Utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.sms.punch.collection.R;
import com.sms.punch.collection.database.DatabaseReporting;
import com.sms.punch.collection.model.ExceptionReport;

import java.util.Locale;

public final class UtilityManager
{
	
	/**
	 * Gives the empty string when AesCrypto throws, so callers can't tell a failure from an empty
	 * result; the key passed to AesCrypto is two configuration constants joined.
	 */
	public static String decrypt(String key)
	{
		String result="";
		try
		{
			result = AesCrypto.decrypt(AppConfig.secretKey+PreferenceNames.legacySecret, key);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return result;
		}
		
		return result;
	}
	
	
	/**
	 * Mirror of decrypt with the same joined key; a failure also yields the empty string.
	 */
	public static String encrypt(String key)
	{
		String result="";
		try
		{
			result = AesCrypto.encrypt(AppConfig.secretKey+PreferenceNames.legacySecret, key);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return result;
		}
		
		return result;
	}
	
	
	public static void startTracking(Context context, Activity activity)
	{
		EasyTracker.getInstance(context).a(activity);
	}
	
	public static boolean isWifiConnected(Context c) 
	{
	    try
	    {
	        ConnectivityManager connMgr = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
	        // A missing connectivity service and missing Wi-Fi network info both lead to false.
	        NetworkInfo wifi = connMgr != null ? connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI): null;
	        if (wifi == null) 
	        {
	        	return false;
	        }
	        return wifi.isConnected();
	    } 
	    catch (Exception e) 
	    {
	    	UtilityManager.reportError("UtilityManager - isWifiConnected\n"+e.getLocalizedMessage(), c, e, "UtilityManager");
	        return false;
	    }
	}
	
	public static boolean isNetworkAvailable(Context c) 
	{
	    boolean available = false;
	    try 
	    {
	    	ConnectivityManager connectivityManager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
	    	// Only checks that some active network exists, not that it is connected; any failure,
	    	// such as a null connectivity service, is reported and leaves false.
	    	available = connectivityManager.getActiveNetworkInfo() != null;
	    } 
	    catch (Exception e) 
	    {
	    	UtilityManager.reportError("UtilityManager - isNetworkAvailable\n"+e.getLocalizedMessage(), c, e, "UtilityManager");
	    }
	    return available;
	}
	
	@SuppressWarnings("deprecation")
	public static String getSystemInfo(Context currentContext)
	{
		// Returned as is only when a failure happens before the text below starts being built.
		String debugInfos="Error getSystemInfo";
		String country="";
		
		try
		{
			try
			{
				TelephonyManager tm = (TelephonyManager) currentContext.getSystemService(Context.TELEPHONY_SERVICE);
				country = tm.getSimCountryIso();
			}
			catch(Exception r)
			{
				// fall back to the locale's country below
			}
			
			// A null or empty SIM country, including one left empty by the caught failure above,
			// falls back to the configured locale's display country.
			if (country == null || country.equals(""))
		    {
		        country = currentContext.getResources().getConfiguration().locale.getDisplayCountry(); 
		    }
			
			debugInfos = "Debug-infos:";
			debugInfos += "\n OS Version: " + System.getProperty("os.version") + "(" + Build.VERSION.INCREMENTAL + ")";
			debugInfos += "\n OS API Level: " + Build.VERSION.SDK;
			debugInfos += "\n Device: " + Build.DEVICE;
			debugInfos += "\n Country: " + country;
			debugInfos += "\n Model (and Product): " + Build.MODEL + " ("+ Build.PRODUCT + ")";
		}
		catch(Exception e)
		{
			UtilityManager.reportError("getSystemInfo"+e.getLocalizedMessage(), currentContext, e, "Utility");
		}
		
		return  debugInfos;
	}
	
	public static void reportError(final String message, final Context context, Exception e, String className)
	{
		// Nothing is stored until this preference equals "2"; with the default "1" the method
		// returns at once.
		String firsttime=PreferenceManager.getDefaultSharedPreferences(context).getString("firsttime", "1");
		
		if(!firsttime.equals("2"))
		{
			return;
		}
		DatabaseReporting idb = new DatabaseReporting(context);
		// Any failure while building or inserting the report is swallowed, so logging an error
		// never raises a new one.
		try
		{
			String country="";
			{
				Locale current = context.getResources().getConfiguration().locale; 
				country=current.getDisplayCountry();
			}
			
	        ExceptionReport report=new ExceptionReport();
	        report.setAppVersion(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
	        report.setDebugInfo(UtilityManager.getSystemInfo(context));
	        report.setJavaClass(className);
	        
	        String extra=message;
	        // Only the first half of the frames is kept, rounding down: 9 frames add 4 lines and 1
	        // frame adds none.
	        for (int i = 0; i < e.getStackTrace().length/2; i++) 
	        {
	    		extra+="\n"+e.getStackTrace()[i].toString();
	        }
	        // Caps the text at 3900 characters, so a 5000-character text keeps its first 3900.
	        String trimmed=extra.length()>(4000-100)?extra.substring(0, (4000-100)):extra;
	        report.setMessage(trimmed);
	        report.setUuid(Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
	        report.setCountry(country);
	        
	        idb.insertException(report);

		}// try ends here
		catch(Exception q)
		{
		
		}
	}
	
	public static void showLongToast(Context c, String message)
	{
		Toast.makeText(c, message, Toast.LENGTH_LONG).show();
	}
	
	public static void showShortToast(Context c, String message)
	{
		Toast.makeText(c, message, Toast.LENGTH_SHORT).show();
	}
	
	public static void showPendingNotification(final Context context, final Activity activity)
	{
		if(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isnotification", false))
		{
			
			// The flag is cleared before the dialog is built, so each time it is set the dialog
			// shows at most once, even if building it then fails.
			PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("isnotification", false).commit();
			
			LayoutInflater factory = LayoutInflater.from(activity);
	    	final View noteView = factory.inflate(R.layout.notificationlayout, null);
			
	    	final TextView tv = (TextView)noteView.findViewById(R.id.txt_notify);
	    	tv.setText(PreferenceManager.getDefaultSharedPreferences(context).getString("note", "Good news"));
	    	
	    	ImageView iv = (ImageView)noteView.findViewById(R.id.img_notify);
	    	// "..." marks that there is no icon; otherwise the image is read from the fixed file
	    	// saved_images/Image1002.png under external storage.
	    	if(!PreferenceManager.getDefaultSharedPreferences(context).getString("icon_link", "aa").equals("..."))
	    	{
	    		iv.setImageURI(Uri.parse(Environment.getExternalStorageDirectory().toString()+"/saved_images/"+"Image1002"+".png"));
	    	}
	    	
	    	
	    	
	    	
	    	String positive="Get it!";
	    	// "..." means there is no link to open, the same value OpenLinkListener skips, so the
	    	// button just reads OK.
	    	if(PreferenceManager.getDefaultSharedPreferences(context).getString("link", "aa").equals("..."))
	    	{
	    		positive="OK";
	    	}
	    	

			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setIcon(R.drawable.icon);
			
			
			builder.setTitle("Ezee SMS Collection");
			
			builder.setView(noteView);
			builder.setPositiveButton(positive, new OpenLinkListener(context, activity));
			
			builder.setNegativeButton("Cancel", new NotificationCancelListener());
			
			builder.create();
			builder.show();
		}
	}
	
	public static void showInstallDialog(final Activity activity)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setIcon(R.drawable.icon);
		builder.setTitle("Install Best Quotes & Sayings");

		builder.setMessage("Install Best Quotes & Sayings Free?");
		
		// InstallListener handles the Install click; InstallCancelListener does nothing on Cancel.
		builder.setPositiveButton("Install", new InstallListener(activity));
		builder.setNegativeButton("Cancel", new InstallCancelListener());
		
		builder.create();
		builder.show();
	}
	
	public static void showValentineInstallDialog(final Activity activity)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setIcon(R.drawable.icon);
		builder.setTitle("Install Valentine Day Wallpaper Wishes");

		builder.setMessage("Install Valentine Day Wallpaper Wishes Free?");
		
		// ValentineListener handles the Install click; ValentineCancelListener does nothing on
		// Cancel.
		builder.setPositiveButton("Install", new ValentineListener(activity));
		builder.setNegativeButton("Cancel", new ValentineCancelListener());
		
		builder.create();
		builder.show();
	}
	
	
}
