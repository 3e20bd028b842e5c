/*
 * Loads the category list for CategoriesActivity off the main thread, then sets up the screen.
 * onPreExecute shows the activity's progress dialog. doInBackground opens a LanguageLoader, stores
 * the cursor from getAll on the activity and picks an icon size from the screen density.
 * onPostExecute builds the adapter over that cursor, attaches the search watcher and dismisses the
 * dialog. Every result travels through the activity's fields rather than the return value, so
 * progressDialog, context and displayMetrics are read from the activity and need to be set before
 * execute.
 */
package com.sms.punch.collection.Activities;

import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.sms.punch.collection.R;
import com.sms.punch.collection.Utilities.UtilityManager;
import com.sms.punch.collection.database.LanguageLoader;

/**
 * The Class AsyncLoadList.
 */
final class CategoriesLoadTask extends AsyncTask<Object, Object, Object>
{
	
	/** The activity. */
	final CategoriesActivity activity;

	/**
	 * Instantiates a new categories load task.
	 * 
	 * @param categoriesActivity the categories activity
	 */
	CategoriesLoadTask(CategoriesActivity categoriesActivity)
	{
		activity = categoriesActivity;
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute()
	{
		try
		{
			super.onPreExecute();
			activity.progressDialog.show();
		}
		catch (Exception e)
		{
			UtilityManager.reportError("AsyncLoadList - onPreExecute \n" + e.getLocalizedMessage(), activity.context, e, "CategoriesActivity");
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

			activity.categoryDatabase = new LanguageLoader(activity.context);
			activity.cursor = activity.categoryDatabase.getAll();
			// Ties the cursor to the activity's lifecycle, so the activity deactivates and
			// requeries it.
			activity.startManagingCursor(activity.cursor);

			// Icon size by screen density
			switch (activity.displayMetrics.densityDpi)
			{
				// Sizes are pixels scaled from 48 at medium density: 0.75 times gives 36 at low,
				// 1.5 times gives 72 at high and 2 times gives 96 at extra high.
				case DisplayMetrics.DENSITY_LOW:
					activity.layoutParams = new RelativeLayout.LayoutParams(36, 36);
					break;
				case DisplayMetrics.DENSITY_MEDIUM:
					activity.layoutParams = new RelativeLayout.LayoutParams(48, 48);
					break;
				case DisplayMetrics.DENSITY_HIGH:
					activity.layoutParams = new RelativeLayout.LayoutParams(72, 72);
					break;
				case DisplayMetrics.DENSITY_XHIGH:
					activity.layoutParams = new RelativeLayout.LayoutParams(96, 96);
					break;
				// Any other density, such as tv or xxhigh, uses the medium size of 48.
				default:
					activity.layoutParams = new RelativeLayout.LayoutParams(48, 48);
					break;
			}
			activity.layoutParams.setMargins(13, 0, 0, 0);
			activity.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		}
		catch (Exception e)
		{
			// onPostExecute still runs after a failure here, with cursor or layoutParams possibly
			// unset.
			UtilityManager.reportError("AsyncLoadList - DoInBackGround \n" + e.getLocalizedMessage(), activity.context,
					e, "CategoriesActivity");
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
			super.onPostExecute(result);

			// Filters the categories as the search text changes
			activity.textWatcher = new CategorySearchWatcher(this);
			activity.searchEdit = (EditText) activity.findViewById(R.id.edt_search);

			activity.searchEdit.addTextChangedListener(activity.textWatcher);

			// Columns pair with view ids by position, so CatId fills txt_catid and Image fills
			// img_catrow.
			activity.adapter = new CategoriesAdapter(activity, activity.context, activity.cursor, new String[] { "CatId",
					"CatName", "Count", "Image" }, new int[] { R.id.txt_catid, R.id.txt_catname, R.id.txt_count,
					R.id.img_catrow });
			activity.setListAdapter(activity.adapter);

			activity.getListView().requestFocus();
			// Only the loader reference is dropped; the cursor stays open for the adapter.
			activity.categoryDatabase = null;
			activity.registerForContextMenu(activity.getListView());
			activity.progressDialog.dismiss();
			activity.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}
		catch (Exception e)
		{
			UtilityManager.reportError("AsyncLoadList - onPostExecute \n" + e.getLocalizedMessage(), activity.context,
					e, "CategoriesActivity");
			return;
		}
		try
		{
			// A failure from the notification is caught and ignored, leaving the loaded list in
			// place.
			UtilityManager.showPendingNotification(activity.context, activity);
		}
		catch (Exception e)
		{

		}

	}

}
