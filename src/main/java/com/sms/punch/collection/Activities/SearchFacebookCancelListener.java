package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

/**
 * Button listener that does nothing when clicked.
 */
final class SearchFacebookCancelListener implements DialogInterface.OnClickListener
{
	final SearchSMSActivity activity;
	SearchFacebookCancelListener(SearchSMSActivity activity)
	{
		this.activity = activity;
	}
	public final void onClick(DialogInterface dialog, int which)
	{
	}

}
