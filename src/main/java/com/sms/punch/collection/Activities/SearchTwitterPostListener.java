package com.sms.punch.collection.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.sms.punch.collection.R;
import com.sms.punch.collection.Utilities.ShareMessages;
import com.sms.punch.collection.Utilities.UtilityManager;
import com.twitter.ezeesms.android.LoginActivity;
import com.twitter.ezeesms.android.TwitterPoster;

/**
 * Posts the given text to Twitter, asking for a login first when needed.
 */
final class SearchTwitterPostListener implements DialogInterface.OnClickListener
{
	
	/** The text. */
	private final String	text;
	
	/** The activity. */
	final SearchSMSActivity activity;

	/**
	 * Instantiates a new search twitter post listener.
	 * 
	 * @param activity the activity
	 * @param text the text
	 */
	SearchTwitterPostListener(SearchSMSActivity activity, String text)
	{
		this.activity = activity;
		this.text = text;
	}

	/**
	 * On click.
	 * 
	 * @param dialog the dialog
	 * @param which the which
	 */
	public final void onClick(DialogInterface dialog, int which)
	{
		// The checks run in order. With no network the user gets a toast. When not logged in, the
		// login screen opens. Only after both pass is a post attempted.
		if (UtilityManager.isNetworkAvailable(activity.appContext))
		{
			if (LoginActivity.isLoggedIn(activity.appContext))
			{
				try
				{					
					// The progress dialog is shown before posting. The callback dismisses it when
					// a result arrives, and the catch dismisses it if posting throws.
					activity.progressDialog.setIndeterminate(true);
					activity.progressDialog.setIcon(R.drawable.icon);
					activity.progressDialog.setTitle(R.string.please_wait_title);					
					activity.progressDialog.show();
					
					TwitterPoster.post(activity.appContext, activity, text,new SearchTwitterCallback(this));
				}
				catch (Exception e)
				{
					activity.progressDialog.dismiss();
					e.printStackTrace();
					Toast.makeText(activity.appContext, "ERROR", Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				// This click does not post the text. The user has to share again after logging in.
				activity.startActivity(new Intent(activity.appContext, LoginActivity.class));
			}
		}
		else
		{
			UtilityManager.showShortToast(activity.appContext, ShareMessages.noInternetMessage);
		}
	}
}
