/*
 * Handles a dialog button on FavoriteSMSActivity by tweeting whatever text is currently in that
 * activity's messageEdit. It reads the activity's context, progressDialog and messageEdit fields
 * directly at click time, so all three must be set before the dialog can be clicked. If the
 * network is up and a Twitter login exists, it shows the progress dialog and hands the text to
 * TwitterPoster together with a TwitterPostResultHandler built from this listener.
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
 * Posts the message editor's current text to Twitter. The checks run in order: network first, then
 * login, then the post.
 */
final class FavoriteTwitterPostListener
    implements DialogInterface.OnClickListener
{

    /**
     * This is the only route to the activity state the listener uses; nothing is copied at
     * construction, so the values seen are those at the moment of the click.
     */
    final FavoriteSMSActivity favoriteActivity;

    FavoriteTwitterPostListener(FavoriteSMSActivity activity)
    {
        favoriteActivity = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        if (UtilityManager.isNetworkAvailable(favoriteActivity.context))
        {
            // When not logged in, this opens LoginActivity and posts nothing. The user has to
            // press post again after logging in.
            if (LoginActivity.isLoggedIn(favoriteActivity.context))
            {
                try
                {
                    // The progress dialog is shown before posting, and TwitterPostResultHandler
                    // dismisses it when a result arrives.
                    favoriteActivity.progressDialog.setIndeterminate(true);
                    favoriteActivity.progressDialog.setIcon(R.drawable.icon);
                    favoriteActivity.progressDialog.setTitle(R.string.please_wait_title);
                    favoriteActivity.progressDialog.show();
                    // The text is read when the button is pressed, so edits made while the dialog
                    // was open are included. The handler receives this listener and can reach
                    // favoriteActivity through its field.
                    TwitterPoster.post(favoriteActivity.context, favoriteActivity, favoriteActivity.messageEdit.getText().toString(), new TwitterPostResultHandler(this));
                           
                }
                catch (Exception exception)
                {
                    // When post throws, dismiss here so the progress dialog does not stay open.
                    favoriteActivity.progressDialog.dismiss();
                    exception.printStackTrace();
                    // The toast shows only a fixed word, and the exception's detail goes to the
                    // stack trace.
                    Toast.makeText(favoriteActivity.context, "ERROR", Toast.LENGTH_SHORT).show();
                }
            } else
            {
                Intent intent = new Intent(favoriteActivity.context, LoginActivity.class);
                favoriteActivity.startActivity(intent);
            }
        } else
        {
            // The no-network case shows a short toast and returns with no login attempt and no
            // progress dialog.
            UtilityManager.showShortToast(favoriteActivity.context, ShareMessages.noInternetMessage);
        }
    }
}
