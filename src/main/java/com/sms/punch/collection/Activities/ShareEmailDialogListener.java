/*
 * On a dialog button click, shares the fixed ShareMessages.facebookShareText to Facebook through a
 * FacebookPoster built from the favorites activity and its context.
 */
package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

import com.sms.punch.collection.Utilities.FacebookPoster;
import com.sms.punch.collection.Utilities.ShareMessages;

final class ShareEmailDialogListener
    implements DialogInterface.OnClickListener
{

    final FavoriteSMSActivity favoriteActivity;

    ShareEmailDialogListener(FavoriteSMSActivity activity)
    {
        favoriteActivity = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
		// A new poster is created on each click.
		FacebookPoster poster = new FacebookPoster(favoriteActivity.context, favoriteActivity);
		poster.shareToFacebook(ShareMessages.facebookShareText);
    }
}
