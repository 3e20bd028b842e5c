package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

/**
 * Cancel button for the share dialog. The click does nothing beyond the dialog closing.
 */
final class CancelShareDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final FavoriteSMSActivity favoriteActivity;

    CancelShareDialogListener(FavoriteSMSActivity activity)
    {
        super();
        favoriteActivity = activity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
