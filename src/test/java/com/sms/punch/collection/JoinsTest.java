/*
 * Drives the app's share buttons from several screens under Robolectric against one stored
 * message, and checks where the shared text ends up. It lands either as posts recorded by
 * SocialService.FACEBOOK for a signed-in account, or as a send intent addressed to the WhatsApp
 * package. setUp replaces the AsyncTask executor with a paused one, so every screen start and
 * dialog press is followed by settle to run queued loads and deliver their results. Tests reach a
 * share dialog through start, row and pickQuickMenuItem; answer then optionally rewrites its text
 * box and presses a button.
 */
package com.sms.punch.collection;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sms.punch.collection.Activities.CategoriesActivity;
import com.sms.punch.collection.Activities.FavoriteSMSActivity;
import com.sms.punch.collection.Activities.LatestSMSActivity;
import com.sms.punch.collection.Activities.MessageActivity;
import com.sms.punch.collection.Utilities.ShareMessages;
import com.sms.punch.collection.database.LanguageLoader;
import com.sms.punch.collection.model.SmsMessage;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import socialstandin.SocialService;

/** The parts joined under the names their callers use: the share listeners reached from their buttons. */
@RunWith(RobolectricTestRunner.class)
public class JoinsTest {
	/**
	 * Queues AsyncTask work until runAll, so the test decides when background loading runs instead
	 * of racing it.
	 */
	private final PausedExecutorService executor = new PausedExecutorService();
	private Application app;

	@Before
	public void setUp() {
		// Must precede any activity build; tasks started in onCreate before this would go to the
		// default executor, which settle cannot drain.
		ShadowPausedAsyncTask.overrideExecutor(executor);
		app = RuntimeEnvironment.getApplication();
		SmsMessage message = new SmsMessage();
		message.setMessageId(1);
		message.setMessage("Roses are red");
		message.setSenderName("Ann");
		message.setCategoryId(1);
		message.setLength(13);
		// prepare runs after all setters and before storing. The stored row is message 1 in
		// category 1, the one the reader test reaches with catid 1 and position 0.
		message.prepare();
		LanguageLoader store = new LanguageLoader(app);
		store.addMessages(new SmsMessage[] { message });
		// Refreshes category data after the insert so the categories screen reflects the new
		// message.
		store.updateCategories();
	}

	/** Signs this device in to the Facebook stand-in under a new account and returns it. */
	private String facebookAccount(String account) {
		// commit writes synchronously, so the token is in place before the screen under test reads
		// the session preferences. The token comes from signIn, so posts made with it show up in
		// postsOf for the same account.
		app.getSharedPreferences("facebook-session", Context.MODE_PRIVATE).edit()
				.putString("access_token", SocialService.FACEBOOK.signIn(account)).commit();
		return account;
	}

	private <T extends Activity> T start(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		// setup takes the activity to resumed; settle then finishes the loads it queued so its
		// list and buttons are filled.
		settle();
		return activity;
	}

	/**
	 * Order matters: the first idle runs main-thread work that may queue tasks, runAll executes
	 * them, and the second idle delivers their onPostExecute results.
	 */
	private void settle() {
		shadowOf(getMainLooper()).idle();
		executor.runAll();
		shadowOf(getMainLooper()).idle();
	}

	/** Edits the latest dialog's share text and presses the given button. */
	private void answer(String text, int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A null text leaves the dialog's prefilled text as it is, as the category test relies on.
		if (text != null)
			((EditText) dialog.findViewById(R.id.edt_usermsg)).setText(text);
		dialog.getButton(button).performClick();
		settle();
	}

	private static View row(ListActivity screen) {
		// Builds row 0 straight from the adapter with no view to recycle; with one stored message,
		// row 0 is that message.
		return screen.getListAdapter().getView(0, null, screen.getListView());
	}

	private void pickQuickMenuItem(int position) {
		// Quick menu entries are the popup content view's children in display order; position 2 is
		// the entry both WhatsApp tests expect to open the WhatsApp dialog.
		ViewGroup items = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
		items.getChildAt(position).performClick();
		// Only the looper is idled, because picking an entry opens its dialog on the main thread
		// without background work.
		shadowOf(getMainLooper()).idle();
	}

	private void installWhatsApp() {
		PackageInfo whatsApp = new PackageInfo();
		whatsApp.packageName = "com.whatsapp";
		// Registers the package with the shadow package manager so the app's installed check
		// succeeds and a share dialog opens.
		shadowOf(app.getPackageManager()).installPackage(whatsApp);
	}

	private static void assertSentTo(String packageName, String text, Activity screen) {
		// getNextStartedActivity consumes the intent it returns, so each call checks one send.
		Intent sent = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals(packageName, sent.getPackage());
		assertEquals(text, sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void categoryShareButtonPostsOnShareAndNothingOnCancel() {
		String account = facebookAccount("joins-categories");
		CategoriesActivity categories = start(CategoriesActivity.class, null);

		categories.findViewById(R.id.btn_fashreapp_cat).performClick();
		// Cancel first, then share: the negative press must post nothing, and the positive press
		// must leave exactly one post holding the fixed share text.
		answer(null, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Collections.emptyList(), SocialService.FACEBOOK.postsOf(account));

		categories.findViewById(R.id.btn_fashreapp_cat).performClick();
		answer(null, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList(ShareMessages.facebookShareText), SocialService.FACEBOOK.postsOf(account));
	}

	@Test
	public void latestRowSharesTheEditedTextOnFacebookAndToWhatsApp() {
		String account = facebookAccount("joins-latest");
		installWhatsApp();
		LatestSMSActivity latest = start(LatestSMSActivity.class, null);
		View row = row(latest);

		row.findViewById(R.id.btn_fbshare_latest).performClick();
		answer("Roses are red, edited", AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("Roses are red, edited"), SocialService.FACEBOOK.postsOf(account));

		row.findViewById(R.id.btn_share_latest).performClick();
		// Share opens the quick menu rather than a dialog; the WhatsApp entry then opens the
		// editable dialog.
		pickQuickMenuItem(2);
		answer("For WhatsApp", AlertDialog.BUTTON_POSITIVE);
		assertSentTo("com.whatsapp", "For WhatsApp", latest);
	}

	@Test
	public void favouriteSharedToWhatsAppSendsTheEditedTextToThatApp() {
		installWhatsApp();
		// Marks message 1 as a favourite before the screen starts, so its list has exactly one
		// row.
		new LanguageLoader(app).addFavorite(1);
		FavoriteSMSActivity favourites = start(FavoriteSMSActivity.class, null);

		row(favourites).findViewById(R.id.btn_share_fav).performClick();
		pickQuickMenuItem(2);
		answer("Roses, my words", AlertDialog.BUTTON_POSITIVE);

		assertSentTo("com.whatsapp", "Roses, my words", favourites);
	}

	@Test
	public void readerFacebookDialogPostsTheEditedText() {
		String account = facebookAccount("joins-reader");
		Bundle extras = new Bundle();
		extras.putLong("catid", 1);
		extras.putLong("position", 0);
		extras.putString("count", "1");
		extras.putString("catname", "Love");
		MessageActivity reader = start(MessageActivity.class, new Intent().putExtras(extras));

		reader.findViewById(R.id.btn_share_fb).performClick();
		// Before any edit, the reader's dialog is prefilled with the message on screen.
		assertEquals("Roses are red", ((EditText) ShadowAlertDialog.getLatestAlertDialog()
				.findViewById(R.id.edt_usermsg)).getText().toString());
		answer("Roses are red, from the reader", AlertDialog.BUTTON_POSITIVE);

		assertEquals(Arrays.asList("Roses are red, from the reader"), SocialService.FACEBOOK.postsOf(account));
	}
}
