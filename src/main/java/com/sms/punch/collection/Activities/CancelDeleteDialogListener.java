package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

/**
 * Cancel button for the delete dialog. The click does nothing beyond the dialog closing.
 */
final class CancelDeleteDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final FavoriteSMSActivity favoriteActivity;

    CancelDeleteDialogListener(FavoriteSMSActivity activity)
    {
        super();
        favoriteActivity = activity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
