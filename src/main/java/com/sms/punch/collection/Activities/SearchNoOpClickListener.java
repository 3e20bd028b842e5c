/*
 * Handles a dialog click for SearchSMSActivity by doing nothing, so the button runs no app code.
 */
package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

final class SearchNoOpClickListener implements DialogInterface.OnClickListener
{
	final SearchSMSActivity activity;
	SearchNoOpClickListener(SearchSMSActivity activity)
	{
		this.activity = activity;
	}
	public final void onClick(DialogInterface dialog, int which)
	{
	}

}
