/*
 * Searches for messages matching the activity's searchQuery and lists them on
 * SearchResultSMSActivity. The online flag picks the source: a web service request or a lookup in
 * the local database. doInBackground fills the activity's messages list either way, and
 * onPostExecute wraps that list in an ArrayAdapter, sets the empty view and dismisses
 * searchProgressDialog. All state passes through the activity's fields, so searchQuery and online
 * must be set before execute.
 */
package com.sms.punch.collection.Activities;

import android.os.AsyncTask;
import android.provider.Settings;
import android.view.View;
import android.widget.ArrayAdapter;

import com.sms.punch.collection.R;
import com.sms.punch.collection.Utilities.UtilityManager;
import com.sms.punch.collection.database.LanguageLoader;
import com.sms.punch.collection.model.SearchParams;
import com.sms.punch.collection.Utilities.WebServiceClient;

import java.util.ArrayList;

/**
 * The Class AsyncLoadResultMessages.
 */
final class SearchResultLoadTask extends AsyncTask<Object, Object, Object>
{
	
	/** The activity. */
	final SearchResultSMSActivity activity;

	/**
	 * Instantiates a new search result load task.
	 * 
	 * @param activity the activity
	 */
	SearchResultLoadTask(SearchResultSMSActivity activity)
	{
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute()
	{
		try
		{
			activity.searchProgressDialog.show();
			super.onPreExecute();
		}
		catch (Exception e)
		{
			UtilityManager.reportError("AsyncLoadResultMessages - onPreExecute" + "\n" + e.getLocalizedMessage(),
					activity.appContext, e, "SearchResultSMSActivity");
		}

	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected Object doInBackground(Object... params)
	{
		try
		{

			// A fresh list on each run, so a failed search hands onPostExecute an empty or partly
			// filled list, never an earlier result.
			activity.messages = new ArrayList<String>();
			if (activity.online)
			{
				SearchParams searchParams = new SearchParams();
				searchParams.setSystemInfo(UtilityManager.getSystemInfo(activity.appContext));
				searchParams.setQuery(activity.searchQuery);
				searchParams.setPlatform("Android");
				searchParams.setDeviceId(Settings.System.getString(activity.appContext.getContentResolver(),
						Settings.System.ANDROID_ID));
				activity.webServiceClient = new WebServiceClient();
				activity.smsItems = activity.webServiceClient.searchSms(searchParams);

				// A null array adds nothing; the list stays empty and the empty view shows.
				if (activity.smsItems != null)
				{
					for (int i = 0; i < activity.smsItems.length; i++)
					activity.messages.add(activity.smsItems[i].getMessage());
				}
			}
			else
			{
				activity.languageLoader = new LanguageLoader(activity.appContext);
				// The query is encrypted for the lookup in the stored texts. Each message found is
				// decrypted before it is added to the list.
				activity.cursor = activity.languageLoader.queryMessages(UtilityManager
						.encrypt(activity.searchQuery));

				// moveToFirst is false for an empty cursor, so nothing is added. Otherwise the
				// loop reads column 2 of each row; for example, three rows give three decrypted
				// messages.
				if (activity.cursor.moveToFirst())
				{
					for (int i = 0; i < activity.cursor.getCount(); i++)
					{
						activity.messages.add(UtilityManager.decrypt(activity.cursor.getString(2)));
						activity.cursor.moveToNext();
					}
				}
				// Closed in the background once the strings are copied out, since the adapter uses
				// only the messages list.
				activity.cursor.close();
				activity.languageLoader.close();
			}
		}
		catch (Exception e)
		{
			// Errors are reported rather than thrown, so onPostExecute always runs with whatever
			// messages holds.
			UtilityManager.reportError("AsyncLoadResultMessages - doInBackGorund" + "\n" + e.getLocalizedMessage(),
					activity.appContext, e, "SearchResultSMSActivity");
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(Result)
	 */
	@Override
	protected void onPostExecute(Object result)
	{
		try
		{
			activity.resultAdapter = new ArrayAdapter<String>(activity.appContext,
					R.layout.searchmessagerow, R.id.txt_search_msg, activity.messages);
			activity.setListAdapter(activity.resultAdapter);
			View v = activity.findViewById(R.id.empty_search);
			// The empty view is made visible and registered; the list view then shows it only
			// while the adapter has no rows.
			v.setVisibility(View.VISIBLE);
			activity.getListView().setEmptyView(v);
			// Drops the online and offline helpers so they are not kept past the search.
			activity.webServiceClient = null;
			activity.smsItems = null;
			activity.searchProgressDialog.dismiss();
			activity.languageLoader = null;
			super.onPostExecute(result);
		}
		catch (Exception e)
		{
			UtilityManager.reportError("AsyncLoadResultMessages - onPostExecute" + "\n" + e.getLocalizedMessage(),
					activity.appContext, e, "SearchResultSMSActivity");
		}
	}

}
