/*
 * Loads the latest messages in the background and installs them in the activity's list.
 * onPreExecute shows the progress dialog. doInBackground queries the database, stores the cursor
 * and row count on the activity, and copies each row's favourite flag into the positions array.
 * onPostExecute then builds the LatestMessagesAdapter, sets the empty view and dismisses the
 * dialog. The adapter depends on positions being filled before it binds rows.
 */
package com.sms.punch.collection.Activities;

import android.os.AsyncTask;
import android.view.View;

import com.sms.punch.collection.R;
import com.sms.punch.collection.Utilities.UtilityManager;
import com.sms.punch.collection.database.LanguageLoader;

final class LoadLatestMessagesTask extends
		AsyncTask<Object, Void, Object> {
	final LatestSMSActivity activity;

	LoadLatestMessagesTask(final LatestSMSActivity latestSMSActivity) {
		activity = latestSMSActivity;
	}

	@Override
	protected final Object doInBackground(final Object... params) {
		try {
			activity.categoryStore = new LanguageLoader(
					activity.appContext);
			activity.cursor = activity.categoryStore.getLatestMessages();

			activity.latestCount = activity.cursor.getCount();

			// Remember the favourite flag (column 3) of every row
			if (activity.cursor.moveToFirst()) {
				activity.positions = new int[activity.cursor
						.getCount()];
				// For three rows with flags 1, 0, 1 the loop leaves positions as {1, 0, 1},
				// advancing the cursor after each read.
				for (int k = 0; k < activity.cursor.getCount(); k++) {
					activity.positions[k] = activity.cursor.getInt(3);
					activity.cursor.moveToNext();
				}
			}

			// Hands the cursor to the activity so that it follows the activity's lifecycle.
			activity.startManagingCursor(activity.cursor);

		} catch (final Exception e) {
			UtilityManager.reportError(
					"AsyncLoadLatestMessages - doinbackground\n"
							+ e.getLocalizedMessage(),
							activity.appContext, e, "LatestSMSActivity");
		}
		return null;
	}

	@Override
	protected final void onPostExecute(final Object result) {
		try {
			activity.smsAdapter = new LatestMessagesAdapter(
					activity, activity.appContext, activity.cursor,
					new String[] { "MessageId", "Message", "CatName",
							"SenderName", "Length" }, new int[] {
							R.id.txt_msgid_latest, R.id.txt_msg_latest,
							R.id.txt_latest_cat,
							R.id.txt_msg_latest_sender,
							R.id.txt_msg_latest_length });
			activity.setListAdapter(activity.smsAdapter);

			final View empty = activity
					.findViewById(R.id.empty_latest);
			empty.setVisibility(View.VISIBLE);
			activity.getListView().setEmptyView(empty);
			activity.getListView().setFocusable(false);
			activity.getListView().setFocusableInTouchMode(false);
			activity.getListView().setItemsCanFocus(true);
			activity.getListView().setClickable(false);

			activity.progressDialog.dismiss();
			// Failures while showing the pending notification are swallowed so they cannot stop
			// the list setup from finishing.
			try {
				UtilityManager.showPendingNotification(activity.appContext,
						activity);
			} catch (final Exception e) {
			}
			super.onPostExecute(result);
		} catch (final Exception e) {
			UtilityManager.reportError(
					"AsyncLoadLatestMessages - onPostExecute\n"
							+ e.getLocalizedMessage(),
							activity.appContext, e, "LatestSMSActivity");
		}
	}

	@Override
	protected final void onPreExecute() {
		try {
			activity.progressDialog.show();
			super.onPreExecute();
		} catch (final Exception e) {
			UtilityManager.reportError(
					"AsyncLoadLatestMessages - onPreExecute\n"
							+ e.getLocalizedMessage(),
							activity.appContext, e, "LatestSMSActivity");
		}
	}
}
