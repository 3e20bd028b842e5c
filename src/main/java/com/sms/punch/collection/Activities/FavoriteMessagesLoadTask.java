/*
 * Loads favorite messages off the UI thread, then binds them to the favorites list. onPreExecute
 * shows the activity's progress dialog. doInBackground queries the favorites into the activity's
 * cursor and records the count and each row's column 3 value. onPostExecute builds the
 * FavoriteSMSAdapter, wires the empty view and dismisses the dialog. Results travel through fields
 * of the activity, not the task's return value.
 */
package com.sms.punch.collection.Activities;

import android.os.AsyncTask;
import android.view.View;

import com.sms.punch.collection.R;
import com.sms.punch.collection.Utilities.UtilityManager;
import com.sms.punch.collection.database.LanguageLoader;

final class FavoriteMessagesLoadTask extends AsyncTask
{

    final FavoriteSMSActivity favoriteActivity;

    FavoriteMessagesLoadTask(FavoriteSMSActivity activity)
    {
        favoriteActivity = activity;
    }

    protected final Object doInBackground(Object... params)
    {
        try
        {
            favoriteActivity.categoryDatabase = new LanguageLoader(favoriteActivity.context);
            favoriteActivity.cursor = favoriteActivity.categoryDatabase.getFavorites();
            // The count is stored even when there are no rows; positions is then left unchanged.
            favoriteActivity.favoriteCount = favoriteActivity.cursor.getCount();
            if (favoriteActivity.cursor.moveToFirst())
            {
                // There is one slot per row, so with three favorites the loop reads column 3 from
                // rows 0, 1 and 2 into positions[0] to positions[2].
                favoriteActivity.positions = new int[favoriteActivity.cursor.getCount()];
                for (int i = 0; i < favoriteActivity.cursor.getCount(); i++)
                {
                    favoriteActivity.positions[i] = favoriteActivity.cursor.getInt(3);
                    favoriteActivity.cursor.moveToNext();
                }

            }
            // Lets the activity manage the cursor's lifecycle alongside its own.
            favoriteActivity.startManagingCursor(favoriteActivity.cursor);
        }
        catch (Exception exception)
        {
            UtilityManager.reportError("AsyncFavoriteMessages - doInBackground\n" + exception.getLocalizedMessage(), favoriteActivity.context, exception, "FavoriteSMSActivity");
        }
        // The return value is unused; onPostExecute reads everything from the activity's fields.
        return null;
    }

    protected final void onPostExecute(Object result)
    {
        try
        {
            // Column names map in order to view ids: MessageId to txt_msgid_fav, Message to
            // txt_msg_fav, CatName to txt_fav_cat, SenderName to txt_msg_fav_sender and Length to
            // txt_msg_fav_length.
            favoriteActivity.adapter = new FavoriteSMSAdapter(favoriteActivity, favoriteActivity.context, favoriteActivity.cursor, new String[] {
                "MessageId", "Message", "CatName", "SenderName", "Length"
            }, new int[] {
                R.id.txt_msgid_fav, R.id.txt_msg_fav, R.id.txt_fav_cat, R.id.txt_msg_fav_sender, R.id.txt_msg_fav_length
            });
            favoriteActivity.setListAdapter(favoriteActivity.adapter);
            // Registered as the list's empty view, so the ListView shows it only when the adapter
            // has no rows.
            View view = favoriteActivity.findViewById(R.id.empty_favorite);
            view.setVisibility(View.VISIBLE);
            favoriteActivity.getListView().setEmptyView(view);
            // The list itself takes neither focus nor clicks, while items can take focus, so
            // focusable widgets inside rows receive the input.
            favoriteActivity.getListView().setFocusable(false);
            favoriteActivity.getListView().setFocusableInTouchMode(false);
            favoriteActivity.getListView().setItemsCanFocus(true);
            favoriteActivity.getListView().setClickable(false);
            // Closes the dialog that onPreExecute opened, once the list is bound.
            favoriteActivity.progressDialog.dismiss();
            try
            {
                // Errors from showing the pending notification are swallowed, so they never reach
                // the error report after a successful load.
                UtilityManager.showPendingNotification(favoriteActivity.context, favoriteActivity);
            }
            catch (Exception exception) { }
            super.onPostExecute(result);
        }
        catch (Exception exception)
        {
            UtilityManager.reportError("AsyncFavoriteMessages - onPostExecute\n" + exception.getLocalizedMessage(),
                favoriteActivity.context, exception, "FavoriteSMSActivity");
        }
    }

    /**
     * Runs on the UI thread before doInBackground starts.
     */
    protected final void onPreExecute()
    {
        try
        {
            favoriteActivity.progressDialog.show();
            super.onPreExecute();
        }
        catch (Exception exception)
        {
            UtilityManager.reportError("AsyncFavoriteMessages - onPreExecute\n" + exception.getLocalizedMessage(), favoriteActivity.context, exception, "FavoriteSMSActivity");
        }
    }
}
