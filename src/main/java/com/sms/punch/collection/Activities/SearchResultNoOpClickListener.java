package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

/**
 * Button listener that does nothing when clicked.
 */
final class SearchResultNoOpClickListener implements DialogInterface.OnClickListener
{

	final SearchResultSMSActivity activity;

	SearchResultNoOpClickListener(SearchResultSMSActivity r)
	{
		activity = r;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		return;
	}

}
