package com.sms.punch.collection.Activities;

import com.sms.punch.collection.Utilities.AppConfig;
import com.sms.punch.collection.Utilities.PostResult;
import com.sms.punch.collection.Utilities.TwitterAction;
import com.twitter.ezeesms.android.TwitterCallback;

/**
 * Uses the same exact, case-sensitive result strings as TwitterPostResultHandler.
 */
final class MessagePostResultHandler extends TwitterCallback
{

    final MessagePostDialogListener parent;

    MessagePostResultHandler(MessagePostDialogListener messagepostdialoglistener)
    {
        super();
        parent = messagepostdialoglistener;
    }

    public final void onResult(String s)
    {
        // Dismissed before matching, so an unrecognised result still closes the dialog but shows
        // nothing.
        parent.favoriteActivity.progressDialog.dismiss();
        if (s.equals("Success"))
        {
            AppConfig.showTwitterResult(TwitterAction.TWITTER_POST, PostResult.SUCCESS, parent.favoriteActivity.context);
        } else
        if (s.equals("Failed"))
        {
            AppConfig.showTwitterResult(TwitterAction.TWITTER_POST, PostResult.FAILED, parent.favoriteActivity.context);
            return;
        } else
        if (s.equals("duplicate"))
        {
            AppConfig.showTwitterResult(TwitterAction.TWITTER_POST, PostResult.DUPLICATE, parent.favoriteActivity.context);
            return;
        } else
        if (s.equals("CANCELLED"))
        {
            AppConfig.showTwitterResult(TwitterAction.TWITTER_POST, PostResult.CANCELLED, parent.favoriteActivity.context);
            return;
        }
    }
}
