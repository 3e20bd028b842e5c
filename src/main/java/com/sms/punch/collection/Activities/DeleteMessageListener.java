/*
 * Handles the confirm button of a delete dialog for one row of MessagesActivity. It deletes the
 * message at the stored list position from the database, then refreshes the cursor, the adapter
 * and the header count. All the state it touches lives in fields of the activity, which it reads
 * and overwrites.
 */
package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

import com.sms.punch.collection.Utilities.UtilityManager;
import com.sms.punch.collection.database.LanguageLoader;

	final class DeleteMessageListener implements
			DialogInterface.OnClickListener {

		final MessagesActivity activity;
		 private final int position;

		DeleteMessageListener(MessagesActivity messagesActivity, int position) {
			activity = messagesActivity;
			this.position = position;
		}

		public final void onClick(DialogInterface dialog, int which) {

			// The cursor must sit on this row before the read below, because column 1 of the row
			// holds the id passed to deleteMessage.
			activity.cursor.moveToPosition(position);
			activity.collectionStore = new LanguageLoader(
					activity.context);

			try {

				activity.collectionStore.deleteMessage(activity.cursor
						.getLong(1));
			} catch (Exception e) {
				UtilityManager.reportError(
						"MessagesActivity - onClick - AlertDialog\n"
								+ e.getLocalizedMessage(), activity.context, e,
						"MessagesActivity");

			}
			// The loader is used for one delete and then dropped, so each click opens a new one.
			activity.collectionStore = null;
			activity.cursor.requery();
			// The adapter item is removed by its string value at the same position that was
			// deleted in the database.
			activity.adapter
					.remove((String) activity.adapter.getItem(position));
			activity.adapter.notifyDataSetChanged();
			// Example: with 5 rows before the delete, requery gives 4 and the header reads the
			// category name followed by (4).
			activity.count = String.valueOf(activity.cursor.getCount());
			activity.categoryHeader.setText(activity.categoryName + " ("
					+ activity.count + ")");
		}

	}
