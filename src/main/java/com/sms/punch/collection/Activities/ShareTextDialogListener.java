package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

import com.sms.punch.collection.Utilities.FacebookPoster;

/**
 * Shares the message editor's text to Facebook, read at the moment of the click.
 */
final class ShareTextDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final FavoriteSMSActivity favoriteActivity;

    ShareTextDialogListener(FavoriteSMSActivity activity)
    {
        super();
        favoriteActivity = activity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
		FacebookPoster poster = new FacebookPoster(favoriteActivity.context, favoriteActivity);
		poster.shareToFacebook(favoriteActivity.messageEdit.getText().toString());
    }
}
