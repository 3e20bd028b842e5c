/*
 * Tests sharing to Facebook and Twitter from the main menu and settings, and the interstitial ad,
 * under Robolectric. Accounts and posts live in the in-process SocialService. Background tasks
 * wait on a paused AsyncTask executor until idle() drains it and then the main looper. Every share
 * starts with a menu button whose confirmation alert is accepted. Facebook then asks for an
 * account in another alert, while Twitter opens LoginActivity, which returns result code 1111.
 * Outcomes are checked by the posts SocialService holds for each account and by the latest toast.
 */
package com.sms.punch.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.sms.punch.collection.Activities.SMSCollectionActivity;
import com.sms.punch.collection.Activities.SearchSMSActivity;
import com.sms.punch.collection.Activities.SettingsActivity;
import com.sms.punch.collection.Utilities.ShareMessages;
import com.twitter.ezeesms.android.LoginActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import socialstandin.SocialService;

/** Facebook and Twitter sharing, and ads, from the screens (issue 7). */
@RunWith(RobolectricTestRunner.class)
public class SharingTest
{
	private final PausedExecutorService executor = new PausedExecutorService();

	@Before
	public void setUp()
	{
		ShadowPausedAsyncTask.overrideExecutor(executor);
	}

	@After
	public void tearDown()
	{
		// Drops any tasks a test left queued so they cannot run into the next test.
		executor.shutdownNow();
	}

	private void idle()
	{
		// Background results are posted to the main looper, so it is idled after the executor, not
		// before.
		executor.runAll();
		shadowOf(getMainLooper()).idle();
	}

	private static void clickPositive(AlertDialog dialog)
	{
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idles so the work the button's listener posts has run before the caller looks at toasts
		// or dialogs.
		shadowOf(getMainLooper()).idle();
	}

	/** Fills the Facebook login dialog with the account and logs in. */
	private static void logInToFacebook(String account)
	{
		// The login alert must be the latest alert shown, with a field of id android.R.id.edit;
		// the account typed there becomes the one posted under.
		AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) login.findViewById(android.R.id.edit)).setText(account);
		clickPositive(login);
	}

	/** Opens the main menu, presses the share button and confirms its dialog. */
	private SMSCollectionActivity shareFromMainMenu(SMSCollectionActivity menu, int buttonId)
	{
		// A null menu builds a fresh one and drains its start-up tasks first. Passing an existing
		// menu reuses it, as the Twitter test does to keep the session it signed in.
		if (menu == null)
		{
			menu = Robolectric.buildActivity(SMSCollectionActivity.class).setup().get();
			idle();
		}
		menu.findViewById(buttonId).performClick();
		// Accepts the alert the share button just opened, which must be the latest alert.
		clickPositive(ShadowAlertDialog.getLatestAlertDialog());
		return menu;
	}

	@Test
	public void facebookShareFromMainMenuSignsInFirstThenPosts()
	{
		shareFromMainMenu(null, R.id.btn_fashreapp);
		logInToFacebook("fb-menu");
		idle();

		// Exactly one post, with the share text, is recorded for the account typed at login.
		assertEquals(Arrays.asList(ShareMessages.facebookShareText), SocialService.FACEBOOK.postsOf("fb-menu"));
		assertEquals("Posted on Facebook successfully.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void facebookShareWithoutNetworkSaysSo()
	{
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the share ends in the no-internet toast, and no login alert
		// follows.
		shadowOf(cm).setActiveNetworkInfo(null);

		shareFromMainMenu(null, R.id.btn_fashreapp);

		assertEquals(ShareMessages.noInternetMessage, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void facebookLoginAndLogoutInSettingsChangeThePreference()
	{
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		Preference facebook = settings.findPreference("logout");
		assertEquals("Login (Facebook)", facebook.getTitle().toString());

		// With no session, the first click opens the login alert. The second click logs out
		// straight away, flipping the title and summary back and showing the logout toast.
		facebook.getOnPreferenceClickListener().onPreferenceClick(facebook);
		logInToFacebook("fb-settings");
		assertEquals("Logout (Facebook)", facebook.getTitle().toString());
		assertEquals(ShareMessages.facebookLogoutPrompt, facebook.getSummary().toString());

		facebook.getOnPreferenceClickListener().onPreferenceClick(facebook);
		assertEquals("Login (Facebook)", facebook.getTitle().toString());
		assertEquals(ShareMessages.facebookLoginPrompt, facebook.getSummary().toString());
		assertEquals(ShareMessages.facebookLogoutSuccess, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void twitterPostAsksForSignInThenSucceedsThenIsDuplicate()
	{
		SMSCollectionActivity menu = shareFromMainMenu(null, R.id.btn_shareapp_twitter);
		// With no Twitter session the first share starts LoginActivity instead of posting.
		Intent login = shadowOf(menu).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

		LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		((EditText) loginScreen.findViewById(android.R.id.edit)).setText("tw-menu");
		// Submitting the account sets result code 1111 and finishes the login screen.
		loginScreen.findViewById(android.R.id.button1).performClick();
		assertEquals(1111, shadowOf(loginScreen).getResultCode());
		assertTrue(loginScreen.isFinishing());

		// Both passes share the same text from the same menu. The first posts, and the second is
		// reported as already shared, so the account keeps a single post.
		for (String expected : new String[] { "posted successfully", "already shared" })
		{
			shareFromMainMenu(menu, R.id.btn_shareapp_twitter);
			idle();
			assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(expected));
		}
		assertEquals(Arrays.asList(ShareMessages.appShareText), SocialService.TWITTER.postsOf("tw-menu"));
	}

	@Test
	public void interstitialShowsOnceAdManagersCountIsReached()
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Starting from 4, the first search screen shows no ad and the second shows the
		// interstitial, after which the stored count is back at 0.
		prefs.edit().putInt("inads", 4).commit();

		Robolectric.buildActivity(SearchSMSActivity.class).setup();
		idle();
		assertNull(ShadowDialog.getLatestDialog());

		Robolectric.buildActivity(SearchSMSActivity.class).setup();
		idle();
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		assertEquals(0, prefs.getInt("inads", -1));
	}
}
