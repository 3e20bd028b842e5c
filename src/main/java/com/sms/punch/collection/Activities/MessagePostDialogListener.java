/*
 * Posts a fixed message to Twitter when a dialog button is clicked, after checking network access
 * and login. With no network it shows a short toast. If the user is not logged in, it opens
 * LoginActivity instead of posting. Otherwise it shows the activity's progress dialog and hands
 * the message to TwitterPoster with a MessagePostResultHandler, which dismisses the dialog when a
 * result comes back.
 */
package com.sms.punch.collection.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.sms.punch.collection.R;
import com.sms.punch.collection.Utilities.ShareMessages;
import com.sms.punch.collection.Utilities.UtilityManager;
import com.twitter.ezeesms.android.LoginActivity;
import com.twitter.ezeesms.android.TwitterPoster;

/**
 * Works like FavoriteTwitterPostListener, but posts the text captured at construction rather than
 * the editor's current text.
 */
final class MessagePostDialogListener
    implements DialogInterface.OnClickListener
{

    private final String message;
    final FavoriteSMSActivity favoriteActivity;

    MessagePostDialogListener(FavoriteSMSActivity activity, String message)
    {
        favoriteActivity = activity;
        this.message = message;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        // Network is checked before login, so an offline user gets the toast even when logged out.
        if (UtilityManager.isNetworkAvailable(favoriteActivity.context))
        {
            if (LoginActivity.isLoggedIn(favoriteActivity.context))
            {
                try
                {
                    // The same progress dialog is shown by the favorites load task, so its icon,
                    // title and indeterminate mode are set here before each post.
                    favoriteActivity.progressDialog.setIndeterminate(true);
                    favoriteActivity.progressDialog.setIcon(R.drawable.icon);
                    favoriteActivity.progressDialog.setTitle(R.string.please_wait_title);
                    favoriteActivity.progressDialog.show();
                    // The dialog stays open until MessagePostResultHandler.onResult dismisses it.
                    TwitterPoster.post(favoriteActivity.context, favoriteActivity, message, new MessagePostResultHandler(this));
                           
                }
                catch (Exception exception)
                {
                    // When post throws, dismiss here so the progress dialog does not stay open.
                    favoriteActivity.progressDialog.dismiss();
                    exception.printStackTrace();
                    Toast.makeText(favoriteActivity.context, "ERROR", Toast.LENGTH_SHORT).show();
                }
            } else
            {
                // Without a login the message is not posted; the user has to click again after
                // logging in.
                Intent intent = new Intent(favoriteActivity.context, LoginActivity.class);
                favoriteActivity.startActivity(intent);
            }
        } else
        {
            UtilityManager.showShortToast(favoriteActivity.context, ShareMessages.noInternetMessage);
        }
    }
}
