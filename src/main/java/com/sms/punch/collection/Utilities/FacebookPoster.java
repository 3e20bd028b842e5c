/*
 * Keeps a Facebook access token in two places, the accessToken field and a private
 * SharedPreferences file, and posts text with it through SocialService.FACEBOOK. shareToFacebook
 * first checks the network and reloads the token from preferences. It then either starts a
 * PostTask at once, or shows a login dialog whose LoginListener signs in, saves the token and runs
 * a Runnable that starts the PostTask. loginToFacebook uses the same dialog but only relabels a
 * settings Preference, and logout clears the token in both places. Posting runs on an AsyncTask
 * background thread and reports back with a toast on the UI thread.
 */
package com.sms.punch.collection.Utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.preference.Preference;
import android.widget.EditText;

import com.sms.punch.collection.R;

import socialstandin.SocialService;

/**
 * Shares texts on the user's Facebook feed. The sign-in token is kept in preferences; a share
 * without one asks for the sign-in first and posts once it is done.
 */
public final class FacebookPoster
{
	static final String SESSION_NAME = "facebook-session";
	static final String TOKEN_KEY = "access_token";

	final Context context;
	final Activity activity;
	/**
	 * A null value means signed out. restoreCredentials and LoginListener set it, and logout
	 * clears it.
	 */
	String accessToken;

	public FacebookPoster(Context context, Activity activity)
	{
		this.context = context;
		this.activity = activity;
	}

	public void restoreCredentials()
	{
		// Overwrites the field with the stored value, so a token held only in memory would be
		// replaced. A missing entry gives null.
		accessToken = context.getSharedPreferences(SESSION_NAME, Context.MODE_PRIVATE).getString(TOKEN_KEY, null);
	}

	public boolean isLoggedIn()
	{
		return accessToken != null;
	}

	public void loginToFacebook(final Preference preference)
	{
		showLoginDialog(new Runnable()
		{
			public void run()
			{
				preference.setSummary(ShareMessages.facebookLogoutPrompt);
				preference.setTitle("Logout (Facebook)");
			}
		});
	}

	public void logout(Preference preference)
	{
		// signOut is called only when a token exists. The stored entry and the Preference labels
		// are reset even when there was none.
		if (accessToken != null)
		{
			SocialService.FACEBOOK.signOut(accessToken);
		}
		accessToken = null;
		// commit writes synchronously, so the entry is gone before the labels change.
		context.getSharedPreferences(SESSION_NAME, Context.MODE_PRIVATE).edit().remove(TOKEN_KEY).commit();
		preference.setSummary(ShareMessages.facebookLoginPrompt);
		preference.setTitle("Login (Facebook)");
	}

	public void shareToFacebook(final String text)
	{
		if (!UtilityManager.isNetworkAvailable(context))
		{
			UtilityManager.showShortToast(context, ShareMessages.noInternetMessage);
			return;
		}
		// Reloading before the check picks up a login or logout saved by another FacebookPoster
		// instance.
		restoreCredentials();
		if (isLoggedIn())
		{
			new PostTask(this, text).execute();
		}
		else
		{
			showLoginDialog(new Runnable()
			{
				public void run()
				{
					// The post starts only after a successful sign-in. Cancel, or a sign-in that
					// throws, leaves the text unposted with no retry.
					new PostTask(FacebookPoster.this, text).execute();
				}
			});
		}
	}

	/**
	 * Asks for the Facebook account; once signed in the token is stored and afterLogin runs.
	 */
	private void showLoginDialog(Runnable afterLogin)
	{
		EditText accountEdit = new EditText(activity);
		accountEdit.setId(android.R.id.edit);
		accountEdit.setHint("Facebook user name");
		accountEdit.setSingleLine(true);

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setIcon(R.drawable.icon);
		builder.setTitle("Login (Facebook)");
		builder.setView(accountEdit);
		builder.setPositiveButton("Log In", new LoginListener(this, accountEdit, afterLogin));
		builder.setNegativeButton("Cancel", null);
		builder.show();
	}

	/**
	 * Signs in with the account typed in the login dialog.
	 */
	static final class LoginListener implements DialogInterface.OnClickListener
	{
		final FacebookPoster poster;
		final EditText accountEdit;
		final Runnable afterLogin;

		LoginListener(FacebookPoster poster, EditText accountEdit, Runnable afterLogin)
		{
			this.poster = poster;
			this.accountEdit = accountEdit;
			this.afterLogin = afterLogin;
		}

		public void onClick(DialogInterface dialog, int which)
		{
			try
			{
				// signIn runs on the UI thread inside the click. If it throws, the field keeps its
				// old value, nothing is saved and afterLogin does not run.
				poster.accessToken = SocialService.FACEBOOK.signIn(accountEdit.getText().toString());
			}
			catch (Exception e)
			{
				UtilityManager.showShortToast(poster.context, "Facebook login failed. Enter your user name.");
				return;
			}
			// The field was set above, and that field is what PostTask reads. The preference copy
			// is what restoreCredentials will load next time.
			poster.context.getSharedPreferences(SESSION_NAME, Context.MODE_PRIVATE).edit().putString(TOKEN_KEY, poster.accessToken).commit();
			afterLogin.run();
		}
	}

	/**
	 * Posts the text to the feed in the background and tells the outcome in a toast.
	 */
	static final class PostTask extends AsyncTask<Void, Void, String>
	{
		final FacebookPoster poster;
		final String text;

		PostTask(FacebookPoster poster, String text)
		{
			this.poster = poster;
			this.text = text;
		}

		@Override
		protected String doInBackground(Void... params)
		{
			try
			{
				// true yields the success text, false yields the already-posted text, and any
				// exception yields the failure text. The chosen string goes to onPostExecute.
				if (SocialService.FACEBOOK.post(poster.accessToken, text))
				{
					return "Posted on Facebook successfully.";
				}
				return "This text is already on your Facebook wall.";
			}
			catch (Exception e)
			{
				return "Facebook post failed. Please try again.";
			}
		}

		@Override
		protected void onPostExecute(String message)
		{
			// This runs on the UI thread, which is why the toast is shown here and not in
			// doInBackground.
			UtilityManager.showLongToast(poster.context, message);
		}
	}
}
