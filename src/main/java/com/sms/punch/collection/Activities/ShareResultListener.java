/*
 * Implements ShareCallback with no methods of its own and keeps the favorites activity passed at
 * construction.
 */
package com.sms.punch.collection.Activities;

import com.sms.punch.collection.Utilities.ShareCallback;

final class ShareResultListener
    implements ShareCallback
{

    final FavoriteSMSActivity favoriteActivity;

    ShareResultListener(FavoriteSMSActivity activity)
    {
        favoriteActivity = activity;
    }
}
