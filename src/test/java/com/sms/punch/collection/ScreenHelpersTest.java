/*
 * Drives each screen's helper actions under Robolectric on three messages stored in category 1,
 * checking results a user would see. These include started intents, toasts, dialog titles, text
 * styles, stored favourites and preferences. setUp installs a paused AsyncTask executor and stores
 * the messages, so screens that load in the background need settle after setup. Shared helpers
 * open the reader at position 0, pick quick menu entries by label, and press positive buttons.
 * install registers packages in the shadow package manager, which flips the app's installed checks
 * from a store page or toast to the real action.
 */
package com.sms.punch.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sms.punch.collection.Activities.CategoriesActivity;
import com.sms.punch.collection.Activities.MessageActivity;
import com.sms.punch.collection.Activities.MoreAppsActivity;
import com.sms.punch.collection.Activities.SMSCollectionActivity;
import com.sms.punch.collection.Activities.SettingsActivity;
import com.sms.punch.collection.Utilities.PreferenceKeys;
import com.sms.punch.collection.Utilities.PreferenceNames;
import com.sms.punch.collection.database.LanguageLoader;
import com.sms.punch.collection.model.SmsMessage;

import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The screens' helpers of issue 6, each driven from its screen on messages made for the run. */
@RunWith(RobolectricTestRunner.class)
public class ScreenHelpersTest {
	/**
	 * Messages 1 to 3 take these texts in order; their lengths feed setLength and the reader's
	 * expected length label.
	 */
	private static final String[] TEXTS = { "Roses are red, you are my love", "Love is all we need", "Forever in my heart" };
	private final PausedExecutorService executor = new PausedExecutorService();
	private Application app;
	/**
	 * The default preferences, which tests write for style and speech options before opening or
	 * re-styling a screen.
	 */
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		ShadowPausedAsyncTask.overrideExecutor(executor);
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		SmsMessage[] messages = new SmsMessage[TEXTS.length];
		for (int i = 0; i < TEXTS.length; i++) {
			// MessageIds 1..3; the reader lists the newest first
			messages[i] = new SmsMessage();
			messages[i].setMessageId(i + 1);
			messages[i].setMessage(TEXTS[i]);
			messages[i].setSenderName("Sender" + (i + 1));
			messages[i].setCategoryId(1);
			messages[i].setLength(TEXTS[i].length());
			messages[i].prepare();
		}
		new LanguageLoader(app).addMessages(messages);
	}

	/**
	 * Runs queued tasks once, then delivers their results on the main thread; tasks queued by
	 * those results stay pending.
	 */
	private void settle() {
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private MessageActivity openReader() {
		// Count "3" matches the stored messages and is the total shown in the header. With the
		// newest first, position 0 shows TEXTS[2].
		Intent intent = new Intent(app, MessageActivity.class).putExtra("catid", 1L).putExtra("position", 0L)
				.putExtra("count", "3").putExtra("catname", "Love");
		MessageActivity reader = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
		settle();
		return reader;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The label is matched against each row's last child, its text view. Every row is checked, so
	 * duplicate labels would click twice; no match leaves the popup open and the assertFalse
	 * fails.
	 */
	static void tapQuickMenu(Activity activity, String label) {
		activity.findViewById(R.id.btn_share).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ViewGroup items = (ViewGroup) popup.getContentView();
		for (int i = 0; i < items.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) items.getChildAt(i);
			if (((TextView) row.getChildAt(row.getChildCount() - 1)).getText().equals(label))
				row.performClick();
		}
		assertFalse(popup.isShowing());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void press(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	@Test
	public void mainMenuOpensStorePageUntilCompanionAppIsInstalled() {
		SMSCollectionActivity menu = Robolectric.buildActivity(SMSCollectionActivity.class).setup().get();
		menu.findViewById(R.id.btn_quotes).performClick();
		// Without the companion package the button opens a store page. Once the package, its
		// activity and a MAIN/LAUNCHER filter are registered, the same button starts that activity
		// instead.
		assertEquals("market://details?id=best.quotes.sayings.free", shadowOf(menu).getNextStartedActivity().getDataString());

		install("best.quotes.sayings.free");
		ComponentName main = new ComponentName("best.quotes.sayings.free", "best.quotes.sayings.free.Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
		menu.findViewById(R.id.btn_quotes).performClick();
		assertEquals(main, shadowOf(menu).getNextStartedActivity().getComponent());

		menu.findViewById(R.id.btn_games).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(menu).getNextStartedActivity().getAction());
	}

	@Test
	public void quotesCategoryOffersInstallOpeningStorePage() {
		CategoriesActivity categories = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
		settle();
		ListView list = categories.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
			// Picks the row by its category id text rather than by position, so row order does not
			// matter.
			if (((TextView) row.findViewById(R.id.txt_catid)).getText().toString().equals("786"))
				list.performItemClick(row, i, list.getAdapter().getItemId(i));
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Install Best Quotes & Sayings", shadowOf(dialog).getTitle());
		press(dialog);
		assertEquals("market://details?id=best.quotes.sayings.free", shadowOf(categories).getNextStartedActivity().getDataString());
	}

	@Test
	public void readerShowsHeaderAndWrapsAtBothEndsAndMarksFavourite() {
		MessageActivity reader = openReader();
		// The header shows position plus one over the count. Previous from the first message wraps
		// to 3/3 showing TEXTS[0], and next from the last wraps back to 1/3.
		assertEquals("Love (1/3)", text(reader, R.id.txt_txt_msgheader));
		assertEquals(TEXTS[2], text(reader, R.id.txt_message));
		// TEXTS[2], "Forever in my heart", has 19 characters, so the label reads "(19/1)".
		assertEquals("(" + TEXTS[2].length() + "/1)", text(reader, R.id.txt_message_length));
		assertEquals("Sender3", text(reader, R.id.txt_message_sender));

		reader.findViewById(R.id.btn_previous).performClick();
		assertEquals("Love (3/3)", text(reader, R.id.txt_txt_msgheader));
		assertEquals(TEXTS[0], text(reader, R.id.txt_message));
		reader.findViewById(R.id.btn_next).performClick();
		assertEquals("Love (1/3)", text(reader, R.id.txt_txt_msgheader));

		reader.findViewById(R.id.btn_img_fav).performClick();
		assertEquals("Favorite!!!!!", ShadowToast.getTextOfLatestToast());
		// Checks the favourite in storage, not only through the toast.
		android.database.Cursor favourites = new LanguageLoader(app).getFavorites();
		assertEquals(1, favourites.getCount());
		favourites.close();

		// a category whose messages are gone: the reader does not stay behind its loading dialog
		Robolectric.buildActivity(MessageActivity.class, new Intent(app, MessageActivity.class).putExtra("catid", 2L)
				.putExtra("position", 0L).putExtra("count", "0").putExtra("catname", "Friendship")).setup();
		settle();
		// The loading dialog is still the latest one shown, but it has been dismissed.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void readerAppliesTextStyleOnOpenAndAgainAfterSettings() {
		MessageActivity reader = openReader();
		TextView message = (TextView) reader.findViewById(R.id.txt_message);
		// -1 is opaque white in ARGB.
		assertEquals(-1, message.getCurrentTextColor());
		assertEquals(-15783084, ((ColorDrawable) message.getBackground()).getColor());
		assertEquals(Typeface.ITALIC, message.getTypeface().getStyle());

		// commit writes synchronously, so the reader sees the new values when the settings result
		// arrives.
		prefs.edit().putInt(PreferenceKeys.colorKey, Color.YELLOW).putString(PreferenceKeys.styleKey, "1").commit();
		shadowOf(reader).clickMenuItem(R.id.itm_customizeview);
		// Returning RESULT_OK for the settings screen makes the reader re-read the preferences and
		// restyle the same TextView.
		shadowOf(reader).receiveResult(shadowOf(reader).getNextStartedActivity(), Activity.RESULT_OK, null);
		assertEquals(Color.YELLOW, message.getCurrentTextColor());
		assertEquals(Typeface.BOLD, message.getTypeface().getStyle());
	}

	@Test
	public void quickMenuSendsEditedTextToWhatsAppOnlyWhenInstalled() {
		MessageActivity reader = openReader();
		tapQuickMenu(reader, "Send to WhatsApp");
		// Without the package, the entry only shows a toast. After install, the dialog opens
		// prefilled with the message on screen, and the edited text goes into the send intent.
		assertEquals("First Install WatsApp Please!!! ", ShadowToast.getTextOfLatestToast());

		install("com.whatsapp");
		tapQuickMenu(reader, "Send to WhatsApp");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText box = (EditText) dialog.findViewById(R.id.edt_usermsg);
		assertEquals(TEXTS[2], box.getText().toString());
		box.setText("Edited for my love");
		press(dialog);
		Intent sent = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.whatsapp", sent.getPackage());
		assertEquals("Edited for my love", sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void webSpeechReadsInEnglishWhenNoLanguagePicked() throws Exception {
		// Web speech is switched on before the reader opens, so the listen dialog uses it.
		prefs.edit().putBoolean(PreferenceNames.googleTtsKey, true).commit();
		MessageActivity reader = openReader();
		final MediaPlayerHolder holder = new MediaPlayerHolder();
		// The create listener captures the shadow of the player the app builds, which the test has
		// no other way to reach.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> holder.shadow = shadow);
		// the device plays only the address made of the default language and the second message
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://tts.example/translate_tts?ie=UTF-8&tl=en&q="
				+ URLEncoder.encode(TEXTS[1], "UTF-8")), new ShadowMediaPlayer.MediaInfo(1000, 0));

		// Next in the listen dialog moves the reader to the next message, TEXTS[1], and plays it;
		// the title names English because no language was picked.
		tapQuickMenu(reader, "Listen SMS");
		Dialog listen = ShadowDialog.getLatestDialog();
		assertEquals("Listen SMS (English)", shadowOf(listen).getTitle());
		listen.findViewById(R.id.btn_next_dialog).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(TEXTS[1], text(reader, R.id.txt_message));
		assertEquals(ShadowMediaPlayer.State.STARTED, holder.shadow.getState());

		listen.findViewById(R.id.btn_cancel_dialog).performClick();
		assertFalse(listen.isShowing());
	}

	/**
	 * A mutable holder, because the lambda can only capture effectively final locals; the listener
	 * writes into its field.
	 */
	private static final class MediaPlayerHolder {
		ShadowMediaPlayer shadow;
	}

	@Test
	public void deviceSpeechOffersVoiceDataInstallUntilCheckPasses() {
		MessageActivity reader = openReader();
		tapQuickMenu(reader, "Listen SMS");
		Dialog listen = ShadowDialog.getLatestDialog();
		// With web speech off, opening the dialog first starts a voice-data check; its intent is
		// kept so it can be answered later.
		Intent check = shadowOf(reader).getNextStartedActivity();
		assertEquals("android.speech.tts.engine.CHECK_TTS_DATA", check.getAction());

		listen.findViewById(R.id.btn_play_dialog).performClick();
		AlertDialog install = ShadowAlertDialog.getLatestAlertDialog();
		// Before the check is answered, play shows an install prompt, and pressing its positive
		// button starts the install action.
		press(install);
		assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(reader).getNextStartedActivity().getAction());

		// Answering the kept check intent with a pass lets the reader set up its engine; once init
		// reports success, play speaks the current message, TEXTS[2].
		shadowOf(reader).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
		// the device's engine reports itself ready
		ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		listen.findViewById(R.id.btn_play_dialog).performClick();
		assertEquals(TEXTS[2], engine.getLastSpokenText());
	}

	private static void click(PreferenceActivity screen, String key) {
		// Clicks the preference through its screen, then idles so main-thread handlers update
		// summaries and enabled states.
		screen.findPreference(key).performClick(screen.getPreferenceScreen());
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void settingsShowSummariesResetDefaultsAndSwitchWebSpeech() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settle();
		// The total summary counts the three stored messages.
		assertEquals(PreferenceNames.autoUpdateSmsDisableLabel, settings.findPreference(PreferenceNames.autoUpdateSmsKey).getSummary());
		assertEquals("Total SMS: 3", settings.findPreference(PreferenceNames.totalSmsKey).getSummary());
		click(settings, PreferenceNames.autoUpdateSmsKey);
		assertEquals(PreferenceNames.autoUpdateSmsEnableLabel, settings.findPreference(PreferenceNames.autoUpdateSmsKey).getSummary());

		// The web speech switch gates the language list: the first click enables the list, and the
		// second disables it again.
		click(settings, PreferenceNames.googleTtsKey);
		assertTrue(settings.findPreference(PreferenceNames.langListKey).isEnabled());
		click(settings, PreferenceNames.googleTtsKey);
		assertFalse(settings.findPreference(PreferenceNames.langListKey).isEnabled());

		// Values away from the defaults so the reset is visible: afterwards the colour is -1
		// (white) and the font is MICROSS.TTF.
		prefs.edit().putInt(PreferenceKeys.colorKey, Color.RED).putString(PreferenceKeys.fontKey, "none.ttf").commit();
		click(settings, PreferenceNames.defaultKey);
		press(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Done default settings!!!", ShadowToast.getTextOfLatestToast());
		assertEquals(-1, prefs.getInt(PreferenceKeys.colorKey, 0));
		assertEquals("MICROSS.TTF", prefs.getString(PreferenceKeys.fontKey, null));
	}

	@Test
	public void moreAppsListsAppsAndOpensStorePage() {
		MoreAppsActivity more = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
		// a tap before the list has loaded opens nothing
		more.onListItemClick(more.getListView(), null, 0, 0);
		assertNull(shadowOf(more).getNextStartedActivity());

		settle();
		// Once loaded, the list has nine entries; entry 1 opens the companion app's store page.
		assertEquals(9, more.getListAdapter().getCount());
		more.getListView().performItemClick(null, 1, 1);
		assertEquals("market://details?id=best.quotes.sayings.free", shadowOf(more).getNextStartedActivity().getDataString());
	}
}
