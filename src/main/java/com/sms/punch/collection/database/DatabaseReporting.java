/*
 * Turns an ExceptionReport into one row of the Exceptions table through a fresh LanguageLoader
 * that is closed after every insert. The row gets the current local time and is marked unsent. It
 * then waits until LanguageLoader.getExceptions reads it and setExceptionStatus marks it.
 */
package com.sms.punch.collection.database;

import android.content.ContentValues;
import android.content.Context;

import com.sms.punch.collection.model.ExceptionReport;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Keeps error reports in the local database (LanguageLoader's Exceptions table) until the sync
 * sends them.
 */
public final class DatabaseReporting
{
	private final Context context;

	public DatabaseReporting(Context context)
	{
		this.context = context;
	}

	public void insertException(ExceptionReport report)
	{
		LanguageLoader loader = new LanguageLoader(context);
		try
		{
			ContentValues values = new ContentValues();
			values.put("JavaClass", report.getJavaClass());
			values.put("Message", report.getMessage());
			values.put("DebugInfo", report.getDebugInfo());
			values.put("AppVersion", report.getAppVersion());
			// The date comes from the device clock at insert time, formatted in the default time
			// zone. Any creation date already set on the report is not used.
			values.put("CreationDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
			values.put("Uuid", report.getUuid());
			values.put("Country", report.getCountry());
			// Status 0 and Sent 0 place the row among the ones getExceptions selects with Sent =
			// 0.
			values.put("Status", 0);
			values.put("Sent", 0);
			loader.getWritableDatabase().insert("Exceptions", null, values);
		}
		finally
		{
			// This runs even when the insert throws, so no open database outlives the call.
			loader.close();
		}
	}
}
