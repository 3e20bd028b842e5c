/*
 * post reads the token LoginActivity stored. Without a token it starts the login screen and
 * reports CANCELLED at once on the calling thread. Otherwise it hands token, text and callback to
 * a PostTask, whose result reaches the callback in onPostExecute. The text is not kept across the
 * login, so the caller must post again once signed in.
 */
package com.twitter.ezeesms.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.sms.punch.collection.Utilities.AppConfig;

import socialstandin.SocialService;

/**
 * Posts a text to the signed-in Twitter account off the UI thread and tells the callback the
 * outcome on the UI thread.
 */
public final class TwitterPoster
{
	/**
	 * The private constructor means the class is used only through its static method.
	 */
	private TwitterPoster()
	{
	}

	public static void post(Context context, Activity activity, String text, TwitterCallback callback)
	{
		String token = LoginActivity.getAccessToken(context);
		if (token == null)
		{
			// No sign-in: open the login screen as the share listeners do; nothing is posted.
			activity.startActivityForResult(new Intent(context, LoginActivity.class), AppConfig.requestCode);
			// This fires right away, before the login screen returns any result.
			callback.onResult("CANCELLED");
			return;
		}
		// AsyncTask.execute must be called from the UI thread, and each task runs once.
		new PostTask(token, text, callback).execute();
	}

	/**
	 * Sends one post in the background and hands the result string to the callback.
	 */
	static final class PostTask extends AsyncTask<Void, Void, String>
	{
		private final String token;
		private final String text;
		private final TwitterCallback callback;

		PostTask(String token, String text, TwitterCallback callback)
		{
			this.token = token;
			this.text = text;
			this.callback = callback;
		}

		@Override
		protected String doInBackground(Void... params)
		{
			try
			{
				// The service answering true becomes Success and false becomes duplicate. Any
				// exception becomes Failed, so the callback always gets one of the documented
				// strings.
				return SocialService.TWITTER.post(token, text) ? "Success" : "duplicate";
			}
			catch (Exception e)
			{
				return "Failed";
			}
		}

		@Override
		protected void onPostExecute(String result)
		{
			callback.onResult(result);
		}
	}
}
