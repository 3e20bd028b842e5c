/*
 * Turns the result string of a Twitter post started by MessagePostDialogListener into a message
 * for the user. It first dismisses the progress dialog that the listener showed. It then maps
 * "Success", "Failed", "duplicate" and "CANCELLED" to the matching PostResult and shows it through
 * AppConfig.
 */
package com.sms.punch.collection.Activities;

import com.sms.punch.collection.Utilities.AppConfig;
import com.sms.punch.collection.Utilities.PostResult;
import com.sms.punch.collection.Utilities.TwitterAction;
import com.twitter.ezeesms.android.TwitterCallback;

final class MessagePostResultHandler extends TwitterCallback
{

    final MessagePostDialogListener parent;

    MessagePostResultHandler(MessagePostDialogListener listener)
    {
        parent = listener;
    }

    public final void onResult(String result)
    {
        // Dismissing first closes the dialog for every result, including ones that match no case
        // below.
        parent.favoriteActivity.progressDialog.dismiss();
        // Matches are exact and case-sensitive, so a result such as "success" only closes the
        // dialog and shows no message.
        if (result.equals("Success"))
        {
            AppConfig.showTwitterResult(TwitterAction.TWITTER_POST, PostResult.SUCCESS, parent.favoriteActivity.context);
        } else
        if (result.equals("Failed"))
        {
            AppConfig.showTwitterResult(TwitterAction.TWITTER_POST, PostResult.FAILED, parent.favoriteActivity.context);
            return;
        } else
        if (result.equals("duplicate"))
        {
            AppConfig.showTwitterResult(TwitterAction.TWITTER_POST, PostResult.DUPLICATE, parent.favoriteActivity.context);
            return;
        } else
        if (result.equals("CANCELLED"))
        {
            AppConfig.showTwitterResult(TwitterAction.TWITTER_POST, PostResult.CANCELLED, parent.favoriteActivity.context);
            return;
        }
    }
}
