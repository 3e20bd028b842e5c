/*
 * Serves as a dialog button handler that takes no action when clicked and keeps the favorites
 * activity it was created with.
 */
package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

final class CancelSendDialogListener
    implements DialogInterface.OnClickListener
{

    final FavoriteSMSActivity favoriteActivity;

    CancelSendDialogListener(FavoriteSMSActivity activity)
    {
        favoriteActivity = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
