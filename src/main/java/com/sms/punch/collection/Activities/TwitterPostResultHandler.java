/*
 * Reports the outcome of a Twitter post started by FavoriteTwitterPostListener. It dismisses the
 * activity's progress dialog, then maps the result string "Success", "Failed", "duplicate" or
 * "CANCELLED" to the matching PostResult shown by AppConfig.
 */
package com.sms.punch.collection.Activities;

import com.sms.punch.collection.Utilities.AppConfig;
import com.sms.punch.collection.Utilities.PostResult;
import com.sms.punch.collection.Utilities.TwitterAction;
import com.twitter.ezeesms.android.TwitterCallback;

final class TwitterPostResultHandler extends TwitterCallback
{

    final FavoriteTwitterPostListener parent;

    TwitterPostResultHandler(FavoriteTwitterPostListener listener)
    {
        parent = listener;
    }

    public final void onResult(String result)
    {
        // Dismissing first closes the dialog whatever the result turns out to be.
        parent.favoriteActivity.progressDialog.dismiss();
        // Matches are exact and case-sensitive; any other string only closes the dialog and shows
        // no message.
        if (result.equals("Success"))
        {
            AppConfig.showTwitterResult(TwitterAction.TWITTER_POST, PostResult.SUCCESS, parent.favoriteActivity.context);
        } else
        {
            if (result.equals("Failed"))
            {
                AppConfig.showTwitterResult(TwitterAction.TWITTER_POST, PostResult.FAILED, parent.favoriteActivity.context);
                return;
            }
            if (result.equals("duplicate"))
            {
                AppConfig.showTwitterResult(TwitterAction.TWITTER_POST, PostResult.DUPLICATE, parent.favoriteActivity.context);
                return;
            }
            if (result.equals("CANCELLED"))
            {
                AppConfig.showTwitterResult(TwitterAction.TWITTER_POST, PostResult.CANCELLED, parent.favoriteActivity.context);
                return;
            }
        }
    }
}
