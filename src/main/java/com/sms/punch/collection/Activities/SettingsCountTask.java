/*
 * Counts the stored messages off the main thread and shows the total on the settings screen. The
 * progress dialog is shown before the count. Afterwards the summary of totalSmsPreference is set,
 * for example to "Total SMS: 120", and the dialog is dismissed.
 */
package com.sms.punch.collection.Activities;

import android.os.AsyncTask;

import com.sms.punch.collection.Utilities.UtilityManager;
import com.sms.punch.collection.database.LanguageLoader;

final class SettingsCountTask extends AsyncTask<Object, Object, Object>
{

	final SettingsActivity activity;
	long count = 0;

	SettingsCountTask(SettingsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onPreExecute()
	{
		activity.progressDialog.show();
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		LanguageLoader loader = new LanguageLoader(activity.appContext);
		try
		{
			// On failure, count keeps its starting value, so the summary reads Total SMS: 0.
			count = loader.countMessages();
		}
		catch (Exception e)
		{
			UtilityManager.reportError("FirstTimeAPP - doInBackground" + "\n" + e.getLocalizedMessage(),
					activity.appContext, e, "SettingsActivity");
		}

		return null;
	}

	@Override
	protected void onPostExecute(Object result)
	{
		activity.totalSmsPreference.setSummary("Total SMS: " + count);
		activity.progressDialog.dismiss();
		super.onPostExecute(result);
	}

}
