/*
 * Handles a dialog click for SearchResultSMSActivity by doing nothing, so pressing the button runs
 * no app code.
 */
package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

final class SearchResultNoOpClickListener implements DialogInterface.OnClickListener
{

	final SearchResultSMSActivity activity;

	SearchResultNoOpClickListener(SearchResultSMSActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
	}

}
