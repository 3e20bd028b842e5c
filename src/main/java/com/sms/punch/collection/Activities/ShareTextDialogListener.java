/*
 * On a dialog button click, shares the text the favorites activity's message editor holds at that
 * moment to Facebook through a new FacebookPoster.
 */
package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

import com.sms.punch.collection.Utilities.FacebookPoster;

final class ShareTextDialogListener
    implements DialogInterface.OnClickListener
{

    final FavoriteSMSActivity favoriteActivity;

    ShareTextDialogListener(FavoriteSMSActivity activity)
    {
        favoriteActivity = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
		FacebookPoster poster = new FacebookPoster(favoriteActivity.context, favoriteActivity);
		// The text is read when the button is clicked, so later edits made before the click are
		// included.
		poster.shareToFacebook(favoriteActivity.messageEdit.getText().toString());
    }
}
