/*
 * The screen is built in code with no layout resource. A tap on its one button calls SocialService
 * on the UI thread and stores the returned token with commit. It then sets the result and
 * finishes. isLoggedIn and getAccessToken read the same preference entry, which is how other
 * screens learn of the sign-in.
 */
package com.twitter.ezeesms.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import socialstandin.SocialService;

/**
 * Twitter sign-in screen: the user names the account, the service gives a token, which is kept in
 * preferences for TwitterPoster. On success the screen finishes with result 1111 (the code
 * SettingsActivity waits for).
 */
public class LoginActivity extends Activity implements View.OnClickListener
{
	/**
	 * These are the preference file and key that getAccessToken reads. Renaming either makes a
	 * stored sign-in invisible.
	 */
	static final String SESSION_NAME = "twitter-session";
	static final String TOKEN_KEY = "access_token";
	static final int RESULT_LOGGED_IN = 1111;

	EditText accountEdit;

	public static boolean isLoggedIn(Context context)
	{
		// Only the token's presence counts; it is not checked against the service here.
		return getAccessToken(context) != null;
	}

	static String getAccessToken(Context context)
	{
		return context.getSharedPreferences(SESSION_NAME, Context.MODE_PRIVATE).getString(TOKEN_KEY, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle("Login (Twitter)");

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(20, 20, 20, 20);

		TextView label = new TextView(this);
		label.setText("Sign in to Twitter to share your SMS.");
		layout.addView(label);

		accountEdit = new EditText(this);
		// Framework ids let the views be found without a layout resource.
		accountEdit.setId(android.R.id.edit);
		accountEdit.setHint("Twitter user name");
		accountEdit.setSingleLine(true);
		layout.addView(accountEdit);

		Button signInButton = new Button(this);
		signInButton.setId(android.R.id.button1);
		signInButton.setText("Sign in");
		signInButton.setOnClickListener(this);
		layout.addView(signInButton);

		setContentView(layout);
	}

	public void onClick(View v)
	{
		try
		{
			// This blocks the UI thread until SocialService answers. The name is passed exactly as
			// typed, empty included.
			String token = SocialService.TWITTER.signIn(accountEdit.getText().toString());
			SharedPreferences.Editor editor = getSharedPreferences(SESSION_NAME, Context.MODE_PRIVATE).edit();
			editor.putString(TOKEN_KEY, token);
			// commit writes synchronously, so the token is stored before the result reaches the
			// caller.
			editor.commit();
			setResult(RESULT_LOGGED_IN);
			finish();
		}
		catch (Exception e)
		{
			// Any exception, from the sign-in or from storing the token, leaves the screen open
			// with no result set. If the user then backs out, the caller receives RESULT_CANCELED.
			Toast.makeText(this, "Twitter sign in failed. Enter your user name.", Toast.LENGTH_SHORT).show();
		}
	}
}
