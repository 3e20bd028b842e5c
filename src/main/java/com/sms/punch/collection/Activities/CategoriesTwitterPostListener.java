/*
 * Posts the given text to Twitter from a dialog button on the categories screen, after checking
 * for a network connection and a Twitter login. Being offline shows a short no-internet message,
 * and a missing login opens LoginActivity without posting. Otherwise the activity's progress
 * dialog is shown and CategoriesTwitterCallback dismisses it when the result arrives.
 */
package com.sms.punch.collection.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.sms.punch.collection.R;
import com.sms.punch.collection.Utilities.ShareMessages;
import com.sms.punch.collection.Utilities.UtilityManager;
import com.twitter.ezeesms.android.LoginActivity;
import com.twitter.ezeesms.android.TwitterPoster;

final class CategoriesTwitterPostListener implements DialogInterface.OnClickListener
{
	final CategoriesActivity activity;
	/** The text. */
	private final String	text;

	CategoriesTwitterPostListener(CategoriesActivity categoriesActivity, String shareText)
	{
		activity = categoriesActivity;
		text = shareText;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		if (UtilityManager.isNetworkAvailable(activity.context))
		{
			if (LoginActivity.isLoggedIn(activity.context))
			{
				try
				{					
					// The dialog is the activity's own, so its look is set here before each post.
					activity.progressDialog.setIndeterminate(true);
					activity.progressDialog.setIcon(R.drawable.icon);
					activity.progressDialog.setTitle(R.string.please_wait_title);					
					activity.progressDialog.show();
					
					TwitterPoster.post(activity.context, activity, text,new CategoriesTwitterCallback(this));
				}
				catch (Exception e)
				{
					// Only a failure thrown while starting the post lands here; results go to the
					// callback.
					activity.progressDialog.dismiss();
					e.printStackTrace();
					Toast.makeText(activity.context, "ERROR", Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				activity.startActivity(new Intent(activity.context, LoginActivity.class));
			}
		}
		else
		{
			UtilityManager.showShortToast(activity.context, ShareMessages.noInternetMessage);
		}
	}
}
