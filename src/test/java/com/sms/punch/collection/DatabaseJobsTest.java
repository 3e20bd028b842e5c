/*
 * Each test opens a screen under Robolectric on a store set up as a sync leaves it. Three prepared
 * messages go in: Love holds MessageIds 1 and 3, and Good Night holds 2. AsyncTasks queue on a
 * paused executor that settle drains before idling the main looper, so lists loaded in the
 * background are ready before checks. Cursors taken straight from LanguageLoader are closed by the
 * test, since the helper leaves the database open for them.
 */
package com.sms.punch.collection;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.EditText;

import android.widget.ListView;
import android.widget.TextView;

import com.sms.punch.collection.Activities.CategoriesActivity;
import com.sms.punch.collection.Activities.FavoriteSMSActivity;
import com.sms.punch.collection.Activities.HiddenCategoriesActivity;
import com.sms.punch.collection.Activities.LatestSMSActivity;
import com.sms.punch.collection.Activities.MessagesActivity;
import com.sms.punch.collection.Activities.SettingsActivity;
import com.sms.punch.collection.Utilities.UtilityManager;
import com.sms.punch.collection.database.LanguageLoader;
import com.sms.punch.collection.model.ExceptionReport;
import com.sms.punch.collection.model.Language;
import com.sms.punch.collection.model.SmsMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the local database, each through its screen, on messages stored as the sync stores them. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseJobsTest
{
	/**
	 * A fresh executor per test instance; tearDown shuts it down.
	 */
	private final PausedExecutorService executor = new PausedExecutorService();
	private Context ctx;

	@Before
	public void setUp()
	{
		// This is installed before any activity starts, so every AsyncTask in the test queues
		// here.
		ShadowPausedAsyncTask.overrideExecutor(executor);
		ctx = RuntimeEnvironment.getApplication();
		// What one sync from the service brings: getSms prepares each message, then the store keeps them
		LanguageLoader db = store();
		// MessageIds 1 and 3 go to CatId 1 and MessageId 2 to CatId 6. Love ends with 2 messages,
		// Good Night with 1, and the newest is "Love you".
		db.addMessages(new SmsMessage[] { sms(1, "Roses are red", 1, "Ann"), sms(2, "Sweet dreams", 6, "Bob"),
				sms(3, "Love you", 1, "Cy") });
		// Needed because addMessages leaves Count untouched; without it every category would show
		// 0.
		db.updateCategories();
	}

	@After
	public void tearDown()
	{
		executor.shutdown();
	}

	/**
	 * prepare runs last, after every setter, so the stored text is the encrypted form the sync
	 * would store.
	 */
	private static SmsMessage sms(long id, String text, long cat, String sender)
	{
		SmsMessage m = new SmsMessage();
		m.setMessageId(id);
		m.setMessage(text);
		m.setSenderName(sender);
		m.setCategoryId(cat);
		m.setLanguage(1);
		m.setLength(text.length());
		m.prepare();
		return m;
	}

	private LanguageLoader store()
	{
		return new LanguageLoader(ctx);
	}

	/**
	 * setup runs onCreate through onResume, then settle lets any background load finish.
	 */
	private <T extends Activity> T start(Class<T> c, Intent in)
	{
		T a = Robolectric.buildActivity(c, in).setup().get();
		settle();
		return a;
	}

	private void settle()
	{
		executor.runAll();
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * Builds a fresh row view for position pos from the adapter and reads one TextView in it.
	 */
	private static String text(ListActivity a, int pos, int id)
	{
		return ((TextView) a.getListAdapter().getView(pos, null, a.getListView()).findViewById(id)).getText().toString();
	}

	private static int rows(ListActivity a)
	{
		return a.getListAdapter().getCount();
	}

	/** The long-press menu's item at a row, as the list hands it to onContextItemSelected. */
	private static MenuItem longPress(String title, final int pos)
	{
		RoboMenuItem item = new RoboMenuItem()
		{
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo()
			{
				// The same pos serves as position and id, since no test depends on the id alone.
				return new AdapterView.AdapterContextMenuInfo(null, pos, pos);
			}
		};
		item.setTitle(title);
		return item;
	}

	private static void confirm()
	{
		// This clicks the positive button of the most recent dialog, then idles so its handler's
		// posted work runs.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * The cursor is closed after counting, because the helper leaves the database open for it.
	 */
	private int count(Cursor c)
	{
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void categoriesShowCountsAndFilterAsYouType()
	{
		CategoriesActivity a = start(CategoriesActivity.class, null);
		// All 8 seeded categories are visible, since none starts hidden.
		assertEquals(8, rows(a));
		assertEquals("Love", text(a, 0, R.id.txt_catname));
		assertEquals("2", text(a, 0, R.id.txt_count));
		// Row 5 is Good Night, CatId 6, which holds MessageId 2.
		assertEquals("1", text(a, 5, R.id.txt_count));
		// Row 6 is CatId 786, which shows an arrow instead of a number.
		assertEquals("->", text(a, 6, R.id.txt_count));
		((EditText) a.findViewById(R.id.edt_search)).setText("good");
		// "good" matches Good Morning and Good Night, because LIKE ignores case.
		assertEquals(2, rows(a));
		assertEquals("Good Morning", text(a, 0, R.id.txt_catname));
		((EditText) a.findViewById(R.id.edt_search)).setText("");
		// Clearing the text brings back every visible category.
		assertEquals(8, rows(a));
	}

	@Test
	public void hiddenCategoryLeavesTheListUntilUnhidden()
	{
		ActivityController<CategoriesActivity> c = Robolectric.buildActivity(CategoriesActivity.class).setup();
		settle();
		CategoriesActivity a = c.get();
		// Row 2 is Funny, the third seeded category.
		a.onContextItemSelected(longPress("Hide", 2));
		assertEquals(7, rows(a));
		// Pausing and stopping the screen lets restart trigger the reload later.
		c.pause().stop();
		HiddenCategoriesActivity h = start(HiddenCategoriesActivity.class, null);
		assertEquals(1, rows(h));
		assertEquals("Funny", text(h, 0, R.id.txt_catname));
		h.onContextItemSelected(longPress("UnHide", 0));
		assertEquals(0, rows(h));
		h.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Restarting the categories screen reloads it, so the unhidden category returns.
		c.restart().resume();
		assertEquals(8, rows(a));
		// Funny goes back to row 2 because the list sorts by _id, not by when a category was
		// unhidden.
		assertEquals("Funny", text(a, 2, R.id.txt_catname));
	}

	@Test
	public void categoriesTurnedBeforeTheListLoadsKeepOneReceiver()
	{
		ActivityController<CategoriesActivity> c = Robolectric.buildActivity(CategoriesActivity.class).setup();
		// Recreating before settle leaves the first instance's load pending. The check is that
		// only one receiver survives for the reload action.
		c.recreate();
		// The receiver is matched on both action and category, so the intent carries
		// CATEGORY_DEFAULT.
		Intent reload = new Intent("com.sms.punch.collection.Activities.CATEGORIESACTIVITY").addCategory(Intent.CATEGORY_DEFAULT);
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(reload).size());
	}

	@Test
	public void deletedCategoryTakesItsMessages()
	{
		CategoriesActivity a = start(CategoriesActivity.class, null);
		// Row 0 is Love, holding MessageIds 1 and 3; deleting it leaves only MessageId 2.
		a.onContextItemSelected(longPress("Delete", 0));
		confirm();
		assertEquals(7, rows(a));
		assertEquals("Friendship", text(a, 0, R.id.txt_catname));
		assertEquals(1, store().countMessages());
	}

	@Test
	public void categoryOpensItsMessagesOrTheCompanionApp()
	{
		CategoriesActivity a = start(CategoriesActivity.class, null);
		ListView lv = a.getListView();
		// Row 5 is Good Night, so the intent must carry CatId 6 and that name.
		lv.performItemClick(a.getListAdapter().getView(5, null, lv), 5, 5);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("com.sms.punch.collection.Activities.MESSAGESACTIVITY", next.getAction());
		assertEquals(6L, next.getLongExtra("CatId", 0));
		assertEquals("Good Night", next.getStringExtra("CatName"));
		// Row 6 is a companion entry: it starts no activity and asks with a dialog instead.
		lv.performItemClick(a.getListAdapter().getView(6, null, lv), 6, 6);
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals("Install Best Quotes & Sayings", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void categoryMessagesListNewestFirstAndDelete()
	{
		// CatId 1 is Love, with two messages, so the header reads Love (2).
		MessagesActivity m = start(MessagesActivity.class, new Intent().putExtra("CatId", 1L).putExtra("CatName", "Love"));
		TextView header = (TextView) m.findViewById(R.id.txt_msgcatheader);
		assertEquals("Love (2)", header.getText().toString());
		// The adapter hands back plain text, and MessageId 3 comes first under newest-first order.
		assertEquals("Love you", m.getListAdapter().getItem(0));
		// Deleting row 0 removes MessageId 3. The recount then makes the header Love (1), and 2
		// messages remain.
		m.onContextItemSelected(longPress("Delete", 0));
		confirm();
		assertEquals(1, rows(m));
		assertEquals("Roses are red", m.getListAdapter().getItem(0));
		assertEquals("Love (1)", header.getText().toString());
		assertEquals(2, store().countMessages());
	}

	@Test
	public void latestListsNewestFirstWithCategoryAndSender()
	{
		LatestSMSActivity l = start(LatestSMSActivity.class, null);
		// MessageIds 3, 2 and 1, in that order, up to the limit of 50.
		assertEquals(3, rows(l));
		assertEquals("Love you", text(l, 0, R.id.txt_msg_latest));
		assertEquals("Love", text(l, 0, R.id.txt_latest_cat));
		// The sender is shown inside parentheses.
		assertEquals("(Cy)", text(l, 0, R.id.txt_msg_latest_sender));
		// Row 1 is MessageId 2, which the join names by its category Good Night.
		assertEquals("Good Night", text(l, 1, R.id.txt_latest_cat));
	}

	@Test
	public void favouritesListAndUnfavourite()
	{
		// MessageId 2 becomes a favourite before the screen opens, so it is the only row listed.
		store().addFavorite(2);
		FavoriteSMSActivity f = start(FavoriteSMSActivity.class, null);
		assertEquals(1, rows(f));
		assertEquals("Sweet dreams", text(f, 0, R.id.txt_msg_fav));
		assertEquals("Good Night", text(f, 0, R.id.txt_fav_cat));
		// Tapping the star on the row clears Favorite for that message.
		f.getListAdapter().getView(0, null, f.getListView()).findViewById(R.id.btn_img_fav_fav).performClick();
		assertEquals(0, count(store().getFavorites()));
	}

	@SuppressWarnings("deprecation")
	@Test
	public void languageFilterNeedsOneSelectedAndSavesTheChoice()
	{
		SettingsActivity s = start(SettingsActivity.class, null);
		// keep is -1 on the first pass and 1 on the second. The first pass unchecks all four
		// boxes; the second leaves only index 1, LangId 1001, checked.
		for (int keep = -1; keep < 2; keep += 2)
		{
			s.onPreferenceClick(s.findPreference("language"));
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			ListView lv = d.getListView();
			// Every box ends unchecked, but the one kept
			for (int i = 0; i < 4; i++)
			{
				if (i == keep)
					continue;
				// A click toggles the box. The second click covers a box that a click turned on,
				// so every box but kept ends unchecked.
				lv.performItemClick(null, i, i);
				if (lv.isItemChecked(i))
					lv.performItemClick(null, i, i);
			}
			// Confirming with no box checked is refused with a toast, and nothing is saved.
			confirm();
			Language[] saved = store().getLanguages();
			if (keep < 0)
			{
				assertEquals("Please select atleast one language.", ShadowToast.getTextOfLatestToast());
				// After the refused pass every language is still selected, so the second pass
				// starts from all four checked.
				for (Language l : saved)
					assertTrue(l.isSelected());
			}
			else
			{
				// getLanguages sorts by LangId, so index 1 is LangId 1001.
				assertTrue(saved[1].isSelected());
				assertFalse(saved[0].isSelected() || saved[2].isSelected() || saved[3].isSelected());
			}
		}
	}

	@Test
	public void errorReportKeptAfterFirstRunUntilSent()
	{
		// The first run keeps no report, so the store still returns null.
		Robolectric.buildActivity(MessagesActivity.class).setup();
		assertNull(store().getExceptions());
		// Writing "2" under firsttime lets the next failure be kept.
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("firsttime", "2").commit();
		// No category given: the screen fails in onCreate and reports it
		Robolectric.buildActivity(MessagesActivity.class).setup();
		ExceptionReport[] kept = store().getExceptions();
		// The last element is the newest report, because getExceptions sorts by _id.
		assertEquals("MessagesActivity", kept[kept.length - 1].getJavaClass());
		assertTrue(kept[kept.length - 1].getMessage().startsWith("MessagesActivity - onCreate"));
		// A SIM that gives no country: the locale's country is reported
		shadowOf((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(null);
		Robolectric.buildActivity(MessagesActivity.class).setup();
		kept = store().getExceptions();
		assertTrue(kept[kept.length - 1].getDebugInfo().contains("Country: United States"));
		// With sent false the reports stay unsent, so the same number comes back.
		store().setExceptionStatus(3, false);
		assertEquals(kept.length, store().getExceptions().length);
		// With sent true no unsent row is left, so getExceptions returns null.
		store().setExceptionStatus(1, true);
		assertNull(store().getExceptions());
	}

	@Test
	public void syncedTextsAreStoredEncryptedAndNotTwice()
	{
		LanguageLoader db = store();
		// The largest stored MessageId among 1, 2 and 3.
		assertEquals(3, db.getVersionCode());
		db.addFavorite(3);
		// MessageId 3 is held, so its copy is skipped; 9 is new. That gives a count of 4 and a
		// newest id of 9.
		db.addMessages(new SmsMessage[] { sms(3, "Other text", 2, "Dee"), sms(9, "Night owl", 6, "Eve") });
		assertEquals(9, db.getVersionCode());
		assertEquals(4, db.countMessages());
		// Category 1 lists MessageId 3 first. Its Favorite is 1 and its text is still "Love you",
		// so the skipped copy changed nothing.
		Cursor c = db.getMessagesByCategory(1);
		assertTrue(c.moveToFirst());
		assertEquals(1, c.getInt(3));
		// Column 2 holds the stored form, which differs from the plain text; decrypt turns it
		// back.
		assertNotEquals("Love you", c.getString(2));
		assertEquals("Love you", UtilityManager.decrypt(c.getString(2)));
		c.close();
	}
}
