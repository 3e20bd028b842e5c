/*
 * Runs the app's network jobs end to end under Robolectric against a local service loaded from a
 * temporary data file. Its messages, notice, exception reports, user infos and feedback go over
 * HTTP. The JVM proxy properties send every plain-HTTP request the app makes to that service,
 * whatever host it names. Each test opens a screen, takes the service intent or activity it
 * started, builds it, then calls runTasks so that paused background work and its UI results finish
 * before anything is asserted. Results are checked on the app side (preferences, the language
 * database, notifications, toasts) and in what the service recorded.
 */
package com.sms.punch.collection;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sms.punch.collection.Activities.FeedBackActivity;
import com.sms.punch.collection.Activities.MessageActivity;
import com.sms.punch.collection.Activities.SMSCollectionActivity;
import com.sms.punch.collection.Activities.SearchResultSMSActivity;
import com.sms.punch.collection.Activities.SearchSMSActivity;
import com.sms.punch.collection.Utilities.NotificationService;
import com.sms.punch.collection.Utilities.SMSService;
import com.sms.punch.collection.Utilities.UserLogService;
import com.sms.punch.collection.Utilities.UtilityManager;
import com.sms.punch.collection.database.LanguageLoader;
import com.sms.punch.collection.model.Language;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import servicestandin.ServiceStandIn;

/** The jobs that talk to the message and notice services, run against the service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
	/**
	 * Due times handed to laterRun: in these tests, a time long past makes that job start when the
	 * menu opens, and one far ahead keeps it from starting.
	 */
	private static final String PAST = "2000-01-01 00:00:00";
	private static final String FUTURE = "2999-01-01 00:00:00";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Holds AsyncTask background work until runAll is called, so each test decides when the
	 * network calls run; it must be installed before any activity is built.
	 */
	private final PausedExecutorService executor = new PausedExecutorService();
	private ServiceStandIn service;
	private Context app;
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(executor);
		File data = tmp.newFile("service-data.txt");
		// Message records carry an id, a category and a language, so messages 11 and 12 fall in
		// categories 1 and 6, and 13 (language 2) is the one the first test filters out. The
		// notice record's id 4 comes back as the stored notificationid and in the icon file name.
		Files.write(data.toPath(), Arrays.asList(
				"message | 11 | 1 | 1 | Sara | Roses for you",
				"message | 12 | 6 | 1 | Zain | Sleep well tonight",
				"message | 13 | 1 | 2 | Ravi | Pyar hi pyar",
				"notification | 4 | market://details?id=best.quotes.sayings.free | "
						+ new File("res/drawable/icon.png").getAbsolutePath() + " | Try our quotes app"),
				StandardCharsets.UTF_8);
		// The port the service actually bound is read back below, not the 0 passed in.
		service = ServiceStandIn.start(data.getPath(), 0);
		// These are JVM-wide properties that HttpURLConnection honours, which is why tearDown
		// clears them; otherwise later test classes would send through a closed port.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(service.getPort()));
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
	}

	@After
	public void tearDown() {
		service.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Opens the main menu as on a later run, with the sync and the notification due as given. */
	private SMSCollectionActivity laterRun(String updateTime, String notifyTime) {
		// Sets the keys that take the menu past its first-run prompts, so only the two due times
		// decide which jobs start. commit writes synchronously, so the activity built next reads
		// these values.
		prefs.edit().putString("whatnew", "2.1.9").putString("inst", "ins").putString("firsttime", "2")
				.putBoolean("language", true).putBoolean("rate", true).putString("updatetime", updateTime)
				.putString("notifytime", notifyTime).commit();
		// setup() drives the activity through create, start and resume, which is where it starts
		// its services.
		return Robolectric.buildActivity(SMSCollectionActivity.class).setup().get();
	}

	/**
	 * getNextStartedService removes each intent it returns, so this drains the queue up to the
	 * first match. Intents for other services met on the way are dropped, and null means that
	 * service was never started.
	 */
	private static Intent started(Activity activity, Class<?> serviceClass) {
		for (Intent i; (i = shadowOf(activity).getNextStartedService()) != null;) {
			if (i.getComponent().getClassName().equals(serviceClass.getName()))
				return i;
		}
		return null;
	}

	/**
	 * The background work must run first: its results are posted to the main looper and are
	 * delivered only when the looper is idled afterwards. A task started from those results stays
	 * queued.
	 */
	private void runTasks() {
		executor.runAll();
		shadowOf(getMainLooper()).idle();
	}

	private List<Notification> notifications() {
		// Every notification posted so far, in the order the shadow recorded them.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void laterRunSyncsNewMessagesInChosenLanguagesAndResendsErrorReports() throws Exception {
		LanguageLoader db = new LanguageLoader(app);
		Language[] languages = db.getLanguages();
		// Unchecking this language keeps message 13 out of the sync, which is why only two
		// messages arrive.
		languages[1].setChecked(false); // Hindi: asked as -2, so message 13 stays out
		db.saveLanguages(languages);
		prefs.edit().putBoolean("userlog", false).putString("firsttime", "2").commit();
		// Stored locally before the menu opens. The sync run must send it to the service and then
		// clear the local copy, as the last assertions check.
		UtilityManager.reportError("kept since first run", app, new Exception("boom"), "ProbeClass");

		// Sync due and notice not, so SMSService is among the started services.
		Intent sync = started(laterRun(PAST, FUTURE), SMSService.class);
		assertNotNull(sync);
		// create() runs onCreate, where the job queues its network task; runTasks then performs it
		// and delivers the result.
		Robolectric.buildService(SMSService.class, sync).create();
		runTasks();

		// Two, not three: messages 11 and 12 are added, and 13 is skipped for its language.
		assertEquals("Update!! 2 new SMS added.", notifications().get(0).tickerText.toString());
		Cursor love = db.getMessagesByCategory(1);
		assertEquals(1, love.getCount());
		love.moveToFirst();
		// The row holds the text in a form other than plain, and UtilityManager.decrypt must turn
		// it back into the original.
		assertTrue(!love.getString(2).equals("Roses for you"));
		assertEquals("Roses for you", UtilityManager.decrypt(love.getString(2)));
		love.close();
		Cursor categories = db.getAll();
		// For categories 1 and 6, column 3 of the category list must now read one message each.
		while (categories.moveToNext())
			if (categories.getLong(1) == 1 || categories.getLong(1) == 6)
				assertEquals(1, categories.getInt(3));
		categories.close();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(
				i -> "com.sms.punch.collection.Activities.CATEGORIESACTIVITY".equals(i.getAction())));
		// The stored next sync time must lie more than 23 hours ahead, so a menu opened right
		// after does not sync again.
		long next = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(prefs.getString("updatetime", "")).getTime();
		assertTrue(next > System.currentTimeMillis() + 23 * 3600 * 1000L);

		// The report carries the class name given to reportError and the app version string as
		// sent.
		assertEquals("ProbeClass", service.getExceptionReports().get(0).get("javaClass"));
		assertEquals("2.1.9 - 22", service.getExceptionReports().get(0).get("appVersion"));
		// A fresh loader reads from storage, so this shows that the reported exception was removed
		// there and not only in memory.
		assertNull(new LanguageLoader(app).getExceptions());
	}

	@Test
	public void notificationIsStoredShownAndItsLinkOpensFromTheNextScreen() {
		prefs.edit().putBoolean("userlog", false).commit();
		// Notice due and sync not, so NotificationService starts this time.
		Intent notify = started(laterRun(FUTURE, PAST), NotificationService.class);
		assertNotNull(notify);
		Robolectric.buildService(NotificationService.class, notify).create();
		runTasks();

		// The notice text, its link and its icon path are kept in preferences for the next screen;
		// the icon is saved under the notice id, and one image lands in saved_images.
		assertEquals("Try our quotes app", prefs.getString("note", null));
		assertEquals("market://details?id=best.quotes.sayings.free", prefs.getString("link", null));
		assertTrue(prefs.getString("icon_link", "").endsWith("/icons/4.png"));
		assertEquals(1, new File(Environment.getExternalStorageDirectory(), "saved_images").list().length);
		assertEquals("Try our quotes app", notifications().get(0).tickerText.toString());
		assertEquals(4, prefs.getLong("notificationid", 0));

		// Opening the menu again with nothing due shows the stored notice as an alert; its
		// positive button opens the stored link.
		SMSCollectionActivity next = laterRun(FUTURE, FUTURE);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idles so the work posted by the click handler runs before the started activity is read.
		shadowOf(getMainLooper()).idle();
		Intent open = shadowOf(next).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("market://details?id=best.quotes.sayings.free", open.getDataString());
	}

	@Test
	public void userLogIsSentOnceAndNotAgain() {
		// Neither job is due, but the user log is still started on this first later run.
		Intent log = started(laterRun(FUTURE, FUTURE), UserLogService.class);
		assertNotNull(log);
		Robolectric.buildService(UserLogService.class, log).create();
		runTasks();

		assertEquals(1, service.getUserInfos().size());
		assertEquals("Android 2.1.9 - 22", service.getUserInfos().get(0).get("mobile"));
		// After one successful send, another open does not start the user log again, and the
		// service keeps exactly one record.
		assertNull(started(laterRun(FUTURE, FUTURE), UserLogService.class));
	}

	@Test
	public void searchListsWhatTheServiceFoundAndAnEmptyQueryIsRefused() {
		SearchSMSActivity search = Robolectric.buildActivity(SearchSMSActivity.class).setup().get();
		// Pressing search with an empty field only shows a toast and starts no results screen.
		search.findViewById(R.id.btn_search_search).performClick();
		assertEquals("Enter search value", ShadowToast.getTextOfLatestToast());

		((EditText) search.findViewById(R.id.edt_search_search)).setText("FOR YOU");
		search.findViewById(R.id.btn_search_search).performClick();
		Intent query = shadowOf(search).getNextStartedActivity();
		// The results screen fetches from the service on the paused executor, so its list is empty
		// until runTasks.
		SearchResultSMSActivity results = Robolectric.buildActivity(SearchResultSMSActivity.class, query).setup().get();
		runTasks();

		ListView list = results.getListView();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Roses for you", list.getAdapter().getItem(0));
		// Clicking a result hands the whole result list to the reader as "array", not only the
		// clicked message.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent reader = shadowOf(results).getNextStartedActivity();
		assertEquals(Arrays.asList("Roses for you"), reader.getStringArrayListExtra("array"));
	}

	@Test
	public void searchResultIsReadAloudResultAfterResult() {
		// "e" matches at least the first two messages in the data file, so item 1 exists for the
		// Next step below.
		SearchResultSMSActivity results = Robolectric.buildActivity(SearchResultSMSActivity.class,
				new Intent().putExtra("search", "e").putExtra("online", true)).setup().get();
		runTasks();
		ListView list = results.getListView();
		String second = (String) list.getAdapter().getItem(1);
		// Opens the first result. The Next press in the listen dialog must then advance both the
		// dialog and the reader to the second result.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		MessageActivity reader = Robolectric.buildActivity(MessageActivity.class,
				shadowOf(results).getNextStartedActivity()).setup().get();
		ScreenHelpersTest.tapQuickMenu(reader, "Listen SMS");
		Dialog listen = ShadowDialog.getLatestDialog();
		listen.findViewById(R.id.btn_next_dialog).performClick();
		assertEquals(second, ((TextView) listen.findViewById(R.id.edt_playmsg)).getText().toString());
		assertEquals(second, ((TextView) reader.findViewById(R.id.txt_message)).getText().toString());
	}

	@Test
	public void feedbackIsSentAndThanksAfterRefusingEmptyFields() {
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		EditText message = feedback.findViewById(R.id.edt_feedbck);
		EditText email = feedback.findViewById(R.id.edt_feedbck_email);
		// A message with no email is refused first; then an email with an empty message is
		// refused. Neither attempt reaches the service.
		message.setText("Love the app");
		feedback.findViewById(R.id.btn_feedback_send).performClick();
		assertEquals("Enter Valid Email", ShadowToast.getTextOfLatestToast());
		email.setText("reader@mail.example");
		message.setText("");
		feedback.findViewById(R.id.btn_feedback_send).performClick();
		assertEquals("Enter Message", ShadowToast.getTextOfLatestToast());

		message.setText("Love the app");
		// Both fields are filled now, so the send goes through on the paused executor, and
		// runTasks delivers it and the thank-you toast.
		feedback.findViewById(R.id.btn_feedback_send).performClick();
		runTasks();

		assertEquals("Thank your for your feedback!", ShadowToast.getTextOfLatestToast());
		// The service's first recorded feedback must carry the message and email exactly as typed.
		Map<String, String> sent = service.getFeedbacks().get(0);
		assertEquals("Love the app", sent.get("message"));
		assertEquals("reader@mail.example", sent.get("email"));
	}
}
