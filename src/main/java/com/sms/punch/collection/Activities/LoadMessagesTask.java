/*
 * Loads the texts of one category for MessagesActivity off the UI thread and then binds them to
 * the list. onPreExecute shows the activity's progress dialog, doInBackground fills activity.items
 * from a cursor selected by categoryId and sets count, and onPostExecute builds the adapter, sets
 * the empty view, writes the header and dismisses the dialog. The task shares all its state with
 * the activity through fields, so items, cursor and count must be set before onPostExecute reads
 * them.
 */
package com.sms.punch.collection.Activities;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ArrayAdapter;

import com.sms.punch.collection.R;
import com.sms.punch.collection.Utilities.UtilityManager;
import com.sms.punch.collection.database.LanguageLoader;

import java.util.ArrayList;

	final class LoadMessagesTask extends
			AsyncTask<Object, Object, Object> {

		final MessagesActivity activity;

		LoadMessagesTask(MessagesActivity messagesActivity) {
			activity = messagesActivity;

		}

		protected final Object doInBackground(Object... params) {
			try {
				// A new list is made on each run, so a reload does not append to rows from an
				// earlier run.
				activity.items = new ArrayList<>();
				// A database failure is reported, and the list shows what was read.
				try {

					activity.collectionStore = new LanguageLoader(
							activity.context);
					activity.cursor = activity.collectionStore
							.getMessagesByCategory(activity.categoryId);
					// count is set only when at least one row exists; on an empty result it keeps
					// whatever value the activity held before.
					if (activity.cursor.moveToFirst()) {
						activity.count = String.valueOf(activity.cursor
								.getCount());
						// moveToFirst has placed the cursor on row 0, and each pass reads one row
						// and then steps once with moveToNext, so getCount passes cover every row.
						for (int i = 0; i < activity.cursor.getCount(); i++) {
							// Column 2 is the text, passed through decrypt as in the
							// single-message view.
							activity.items
									.add(UtilityManager
											.decrypt(activity.cursor.getString(2)));
							activity.cursor.moveToNext();
						}

					}

				} catch (Exception e) {
					UtilityManager.reportError(
							"AsyncLoadMessages - DoInBackGround\n"
									+ e.getLocalizedMessage(), activity.context, e,
							"MessagesActivity");
				}

			} catch (Exception e) {
				UtilityManager.reportError(
						"AsyncLoadMessages - DoInBackGround\n"
								+ e.getLocalizedMessage(), activity.context, e,
						"MessagesActivity");

			}
			// The return value is unused; every result reaches the UI through activity fields.
			return null;

		}

		protected final void onPostExecute(Object result) {
			try {
				activity.adapter = new ArrayAdapter<>(
						activity.context, R.layout.messagerow,
						R.id.txt_msg, activity.items);
				activity.setListAdapter(activity.adapter);

				// Registering the list view lets a long press on a row open the activity's context
				// menu.
				activity.registerForContextMenu(activity.getListView());
				View div = activity.findViewById(R.id.empty_msgs);
				// The list shows this view whenever items is empty.
				div.setVisibility(View.VISIBLE);
				activity.getListView().setEmptyView(div);
				activity.categoryHeader.setText(activity.categoryName + " ("
						+ activity.count + ")");
				activity.progressDialog.dismiss();
				// Only the loader reference is cleared; the cursor stays on the activity, where
				// the delete listener moves and requeries it.
				activity.collectionStore = null;
				try {
					// A failure here is ignored by the empty catch, so it cannot stop
					// super.onPostExecute below.
					UtilityManager.showPendingNotification(activity.context,
							activity);
				} catch (Exception ex) {

				}

				super.onPostExecute(result);
			} catch (Exception e) {
				UtilityManager.reportError(
						"AsyncLoadMessages - onPostExecute\n"
								+ e.getLocalizedMessage(), activity.context, e,
						"MessagesActivity");
			}

		}

		protected final void onPreExecute() {
			try {

				// This runs on the UI thread before doInBackground starts, so the dialog is up
				// while the query runs.
				activity.progressDialog
						.show();
				super.onPreExecute();
			} catch (Exception e) {
				UtilityManager.reportError(
						"AsyncLoadMessages - onPreExecute\n"
								+ e.getLocalizedMessage(), activity.context, e,
						"MessagesActivity");
			}

		}
	}
