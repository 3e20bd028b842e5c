/*
 * Loads every message of the current set into MessageActivity.messages in the background, then
 * shows the one at activity.position. The source depends on isOffline: a query built from
 * searchQuery when it is true, or the messages of categoryId when it is false. onPreExecute shows
 * the loading dialog and updates the header, and onPostExecute closes the cursor, fills the text,
 * length, sender and favourite icon, and dismisses the dialog whether binding succeeds or throws.
 */
package com.sms.punch.collection.Activities;

import android.os.AsyncTask;

import com.sms.punch.collection.Utilities.UtilityManager;
import com.sms.punch.collection.model.SmsMessage;

final class LoadSingleMessageTask extends
		AsyncTask<Object, Object, Object> {

	final MessageActivity activity;




	LoadSingleMessageTask(MessageActivity messageActivity) {
		 activity = messageActivity;

	}
	protected final Object doInBackground(Object... params) {
		try
		{
		activity.initFavoriteStore();
		if (activity.isOffline)
			activity.cursor = activity.favoriteStore.queryMessages(activity.searchQuery);
		else
			activity.cursor = activity.favoriteStore
					.getMessagesByCategory(activity.categoryId);

		// With no rows the array is not replaced, and the index into it in onPostExecute then goes
		// to the catch branch, which still dismisses the dialog.
		if (activity.cursor.moveToFirst()) {
			activity.messages = new SmsMessage[activity.cursor.getCount()];

			// Columns read per row: 1 id, 2 stored text, 3 favourite flag, 4 length, 5 sender; the
			// text is kept as stored and passed through decrypt only when shown.
			for (int i = 0; i < activity.cursor.getCount(); i++) {
				activity.messages[i] = new SmsMessage();
				activity.messages[i].setId(activity.cursor.getLong(1));
				activity.messages[i].setText(activity.cursor.getString(2));
				// Only the value 1 marks a favourite; 0 or any other value leaves the message
				// unmarked.
				if (activity.cursor.getInt(3) == 1)
					activity.messages[i].setFavorite(true);
				else
					activity.messages[i].setFavorite(false);

				activity.messages[i].setLength(activity.cursor.getInt(4));
				activity.messages[i].setSender(activity.cursor.getString(5));

				activity.cursor.moveToNext();
			}
		}
		// If any row throws, clearFavoriteStore is skipped, because it sits inside the same try.
		activity.clearFavoriteStore();
		}
		catch (Exception e) {
			UtilityManager.reportError(
					"AsyncLoadSingleMessage - doinbackground\n"
							+ e.getLocalizedMessage(), activity.context, e,
					"MessageActivity");
		}
		return null;

	}

	protected final void onPostExecute(Object result) {
		try
		{
		activity.cursor.close();
		// Text passes through UtilityManager.decrypt before display, the same as in the swipe
		// handler.
		activity.messageView.setText(UtilityManager
				.decrypt(activity.messages[activity.position].getText()));
		activity.updateLength(
				activity.messages[activity.position].getLength());
			activity.senderView
					.setText(activity.messages[activity.position].getSender());

		// The icon is looked up by resource name at run time; example: a favourite message gets
		// drawable/ico_fav_msg, any other gets drawable/ico_unfav_msg.
		if (activity.messages[activity.position].isFavorite()) {
			activity.favoriteButton
					.setImageResource(activity
							.getResources()
							.getIdentifier(
									"drawable/ico_fav_msg",
									null,
									activity.getPackageName()));
		} else {
			activity.favoriteButton
					.setImageResource(activity
							.getResources()
							.getIdentifier(
									"drawable/ico_unfav_msg",
									null,
									activity.getPackageName()));
		}

		activity.loadingDialog.dismiss();
		super.onPostExecute(result);
		}
		catch(Exception e){
			// The dialog is dismissed here as well, so a failed bind does not leave it on screen.
			activity.loadingDialog.dismiss();
			UtilityManager
					.reportError(
							"AsyncLoadSingleMessage - onPostExecute\n"
									+ e.getLocalizedMessage(),
							activity.context, e, "MessageActivity");
		}
	}

	protected final void onPreExecute() {
		try{
		  activity.loadingDialog.show();

			// The header is updated before the background work starts, from whatever position the
			// activity already holds.
			activity.updateHeader();
			super.onPreExecute();
		}
		catch(Exception ex){
			UtilityManager
					.reportError("AsyncLoadSingleMessage - onPreExecute\n"+ ex.getLocalizedMessage(), activity.context, ex, "MessageActivity");

		}
	}
}
