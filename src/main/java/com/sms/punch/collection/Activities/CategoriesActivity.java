/*
 * Lists message categories, filled by a CategoriesLoadTask started at the end of onCreate, and
 * routes taps: a normal row opens the messages screen for that category, two reserved ids open
 * other installed apps, and a long press offers hiding or deleting the row. The cursor field backs
 * the list, and both hiding and onRestart refresh the list the same way, by calling cursor.requery
 * and then adapter.notifyDataSetChanged. The reload receiver is registered in onCreate and
 * unregistered in onDestroy, so those two calls must stay paired. Most callbacks wrap their work
 * in a try block and send failures to UtilityManager.reportError instead of crashing.
 */
package com.sms.punch.collection.Activities;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.p;
import com.sms.punch.collection.R;
import com.sms.punch.collection.Utilities.AdManager;
import com.sms.punch.collection.Utilities.ShareMessages;
import com.sms.punch.collection.Utilities.UtilityManager;
import com.sms.punch.collection.database.LanguageLoader;

public class CategoriesActivity extends ListActivity implements
		View.OnClickListener {

	RelativeLayout.LayoutParams layoutParams;
	Context context;
	/**
	 * Filled in onCreate with the default display's metrics.
	 */
	DisplayMetrics displayMetrics = new DisplayMetrics();
	ImageButton twitterButton;
	EditText searchEdit;

	TextWatcher textWatcher;
	ImageButton facebookButton = null;
	ImageButton homeButton;
	AdManager adManager = new AdManager();

	CategoriesAdapter adapter = null;
	ProgressDialog progressDialog;
	/**
	 * Rows of the category list; column 1 is read as the category id when hiding. onKeyDown and
	 * onContextItemSelected use it without a null check, so it has to be set before either runs.
	 */
	Cursor cursor = null;
	LanguageLoader languageLoader = null;
	LanguageLoader categoryDatabase = null;
	boolean initialized = false;

	/**
	 * Dispatches on the clicked view's id; only the home button and the two share buttons
	 * registered in onCreate reach a case, and any other id falls to default and does nothing.
	 */
	public void onClick(View v) {

		try {
			switch (v.getId()) {
			case R.id.btn_home_cat:

				Intent homeIntent = new Intent(this
						.getApplicationContext(),
						SMSCollectionActivity.class);
				// CLEAR_TOP brings an existing home activity forward and removes the activities
				// above it, this one included, instead of stacking a second home screen.
				homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(homeIntent);

				break;
			case R.id.btn_fashreapp_cat:

				String fbAppShareMessage=ShareMessages.promptFacebookAppShare;
			final	String fbShareText=ShareMessages.facebookShareText;
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle("Share on Facebook");
				alert.setMessage(fbAppShareMessage);
				// The confirm and cancel handlers are separate listener classes that receive this
				// activity; the share text is handed to the confirm handler, while the dialog body
				// shows only the prompt.
				alert.setPositiveButton("Share",
						new CategoriesShareTextListener(this, fbShareText));

				alert.setNegativeButton("Cancel",
						new CategoriesNoOpClickListener(this));

				alert.show();
				break;

			case R.id.btn_twittershreapp_cat:
				String twitterAppShareMessage=ShareMessages.promptTwitterAppShare;
				 final String twShareText=ShareMessages.appShareText;
				AlertDialog.Builder twitterAlert = new AlertDialog.Builder(this);
				twitterAlert.setTitle("Share on Twitter");
				twitterAlert.setMessage(twitterAppShareMessage);
				twitterAlert.setPositiveButton("Share",
						new CategoriesTwitterPostListener(this, twShareText));

				twitterAlert.setNegativeButton("Cancel",
						new CategoriesTwitterCancelListener(this));

				twitterAlert.show();
				break;

			default:
				break;
			}
		} catch (Exception ex) {
			UtilityManager.reportError(
					"CategoriesActivity - onClick \n"
							+ ex.getLocalizedMessage(), context, ex,
					"CategoriesActivity");
		}
	}

	/**
	 * Both context entries carry the pressed view's id, so they are told apart by title. The
	 * cursor is moved to the pressed row first so that column 1 then holds that row's category id.
	 * Returns true when an entry was handled, and false for an unknown title or on an exception.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		try {

			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
					.getMenuInfo();
			getListAdapter().getItemId(info.position);
			cursor.moveToPosition(info.position);
			if (item.getTitle() == "Hide") {

				languageLoader = new LanguageLoader(context);
				// A failing hide is reported here rather than thrown, so the requery and redraw
				// below still run.
				try {
					languageLoader.hideCategory(cursor.getLong(1));
				} catch (Exception ex) {
					UtilityManager.reportError("onContextItemSelected\n"
							+ ex.getLocalizedMessage(), context, ex,
							"CategoriesActivity");
				}
				languageLoader = null;
				// requery rereads the cursor's query, and notifyDataSetChanged redraws the list
				// from the new rows.
				cursor.requery();
				adapter.notifyDataSetChanged();

			} else if (item.getTitle() == "Delete") {

				AlertDialog.Builder deleteCategoryDialog = new AlertDialog.Builder(
						this);
				deleteCategoryDialog.setTitle("Delete Selected Category");
				deleteCategoryDialog.setMessage("Confirm Delete?");
				// Deletion happens only in the confirm listener; this branch just asks.
				deleteCategoryDialog.setPositiveButton("Confirm",
						new CategoryDeleteClickListener(this));

				deleteCategoryDialog.setNegativeButton("Cancel",
						new CategoriesCancelListener(this
								));
				deleteCategoryDialog.show();
			} else {
				return false;
			}
		} catch (Exception ex) {

			UtilityManager.reportError(
					"CategoriesActivity - onContextItemSelected \n"
							+ ex.getLocalizedMessage(), context, ex,
					"CategoriesActivity");
			return false;
		}
		return true;
	}

	/**
	 * context is taken before super.onCreate so that a failure anywhere in the rest of setup can
	 * still be reported with it.
	 */
	public void onCreate(Bundle savedInstanceState) {
		try {
			context = getApplication().getApplicationContext();

			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.categories);

			this.getWindowManager().getDefaultDisplay()
					.getMetrics(displayMetrics);
			
			LinearLayout adLayout = (LinearLayout) findViewById(R.id.ad_cat);
			adManager.addBannerAd(adLayout, this);

			// Interstitial failures are swallowed so that an ad problem cannot stop the rest of
			// the screen from being built.
			try {
				adManager.loadInterstitial(this);
			} catch (Exception e) {
			}
			// The dialog is prepared here but not shown here; because it is not cancelable, the
			// back key cannot dismiss it while it is up.
			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(true);
			progressDialog.setIcon(R.drawable.icon);
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(this);
			// "firsttime" defaults to "1", so the first launch gets the configuring message and
			// stores "2", and every later launch gets "Loading...". FavoriteSMSActivity reads and
			// writes the same key, so whichever of the two screens opens first uses up the
			// first-run message.
			if (prefs.getString("firsttime", "1").equals("1")) {
				progressDialog.setMessage("Configuring for first time...");
				prefs.edit().putString("firsttime", "2")
						.commit();
			} else
				progressDialog.setMessage("Loading...");

			progressDialog.setCancelable(false);

			// Facebook
			facebookButton = (ImageButton) findViewById(R.id.btn_fashreapp_cat);
			facebookButton.setOnClickListener(this);

			// Twitter
			twitterButton = (ImageButton) findViewById(R.id.btn_twittershreapp_cat);
			twitterButton.setOnClickListener(this);
			// The button keeps this listener but is GONE, so its onClick case cannot be reached by
			// a tap while it stays hidden.
			twitterButton.setVisibility(View.GONE);
			// Receiver (Reload)
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.sms.punch.collection.Activities.CATEGORIESACTIVITY");
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			registerReceiver(receiver, filter);

			initialized = false;

			homeButton = (ImageButton) findViewById(R.id.btn_home_cat);
			homeButton.setOnClickListener(this);
			// The load task is started last, once the views, listeners and progress dialog are set
			// up, and it gets the activity itself.
			CategoriesLoadTask loadTask = new CategoriesLoadTask(this);
			loadTask.execute(new Object[] { null });
		} catch (Exception ex) {

			UtilityManager.reportError(
					"CategoriesActivity - onCreate \n"
							+ ex.getLocalizedMessage(), context, ex,
					"CategoriesActivity");
		}

	}

	/**
	 * Both entries are added with the long-pressed view's id and the same order, so
	 * onContextItemSelected matches on these title strings; renaming one here means renaming it
	 * there.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		try {

			super.onCreateContextMenu(menu, v, menuInfo);
			menu.setHeaderTitle("Category Options");
			menu.add(0, v.getId(), 0, "Hide");
			menu.add(0, v.getId(), 0, "Delete");
		}

		catch (Exception ex) {
			{
				UtilityManager.reportError(
						" CategoriesActivity - onCreateContextMenu \n"
								+ ex.getLocalizedMessage(), context, ex,
						"CategoriesActivity");
			}
		}
	}

	/**
	 * Returns true even when inflation throws.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		try {

			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.menucategories, menu);
		} catch (Exception ex) {
			{
				UtilityManager.reportError(
						"CategoriesActivity - onCreateOptionsMenu \n"
								+ ex.getLocalizedMessage(), context, ex,
						"CategoriesActivity");
			}
		}
		return true;
	}

	/**
	 * Tears down the banner ad view, then the search text listener if a search field was set, then
	 * the reload receiver, then the framework. adManager is nulled only when an ad view existed.
	 */
	@Override
	protected void onDestroy() {
		try {
			if (adManager.getAdView() != null) {
				adManager.getAdView().destroy();
				adManager = null;
			}
			if (searchEdit != null)
				searchEdit.removeTextChangedListener(textWatcher);
			unregisterReceiver(receiver);
			super.onDestroy();
		} catch (Exception ex)

		{
			UtilityManager.reportError(
					"CategoriesActivity - onDestroy \n"
							+ ex.getLocalizedMessage(), context, ex,
					"CategoriesActivity");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the cursor, finishes, and returns true to consume the key. If that throws,
		// the error is reported and the key falls through to the default handling below.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {

				if (!cursor.isClosed())
					cursor.close();
				finish();
				return true;
			} catch (Exception ex) {

				UtilityManager.reportError(
						"CategoriesActivity - onKeyDown \n"
								+ ex.getLocalizedMessage(), context, ex,
						"CategoriesActivity");
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The category id is the row's txt_catid text parsed as a long. Text that is not a number
	 * throws; the outer catch reports it, and nothing opens.
	 */
	public void onListItemClick(ListView l, View v, int position, long id) {
  
		try {
		
			TextView txtCatId = (TextView) v.findViewById(R.id.txt_catid);
			TextView txtCatName = (TextView) v
					.findViewById(R.id.txt_catname);
			// Category ids 786 and 787 open companion apps instead of a message list
			if (Long.parseLong((String) txtCatId.getText()) == 786L) {
				try {
					// getPackageInfo throws when the package is not installed, which routes to the
					// install prompt instead of launching.
					this.getPackageManager().getPackageInfo(
							"best.quotes.sayings.free",
							PackageManager.GET_META_DATA);
					this.startActivity(this.getPackageManager()
							.getLaunchIntentForPackage(
									"best.quotes.sayings.free"));

				} catch (Exception ex) {
					UtilityManager.showInstallDialog(this);
				}
			} else if (Long.parseLong((String) txtCatId.getText()) == 787L) {
				try {
					// Same installed check for the second reserved id, with its own install
					// prompt.
					this.getPackageManager().getPackageInfo(
							"is.valentines.wallpapers.wishes",
							PackageManager.GET_META_DATA);
					this.startActivity(this.getPackageManager()
							.getLaunchIntentForPackage(
									"is.valentines.wallpapers.wishes"));

				} catch (Exception ex) {
					UtilityManager.showValentineInstallDialog(this);

				}
			} else {
				// Other ids open the messages screen through an implicit intent on its action
				// string. A row showing "12" sends CatId 12L and the row's name as "CatName", and
				// the receiving screen reads these exact keys.
				Bundle b = new Bundle();
				Intent messagesIntent = new Intent(
						"com.sms.punch.collection.Activities.MESSAGESACTIVITY");
				b.putLong("CatId", Long.parseLong((String) txtCatId
						.getText()));
				b.putString("CatName", (String) txtCatName.getText());
				messagesIntent.putExtras(b);
				this.startActivity(messagesIntent);
			}
		} catch (Exception ex) {

			UtilityManager.reportError(
					"CategoriesActivity - onListItemClick\n"
							+ ex.getLocalizedMessage(), this.context, ex,
					"CategoriesActivity");
		}
	}

	/**
	 * Each item launches one screen; the method returns true for every item, including unknown
	 * ones and ones whose launch failed.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {

		try {

			switch (item.getItemId()) {
			case R.id.itm_latest_sms:

				startActivity(new Intent(this.getApplicationContext(),
						LatestSMSActivity.class));

				break;
			case R.id.itm_search_sms:

				startActivity(new Intent(this.getApplicationContext(),
						SearchSMSActivity.class));
				break;
			case R.id.itm_fav_sms:

				startActivity(new Intent(this.getApplicationContext(),
						FavoriteSMSActivity.class));
				break;
			case R.id.itm_hide:
				Intent categoriesIntent = new Intent(
						"com.sms.punch.collection.Activities.HIDDENCATEGORIESACTIVITY");
				startActivity(categoriesIntent);

				break;
			case R.id.itm_setting:

				Intent settingIntent = new Intent(
						"com.sms.punch.collection.Activities.SettingsActivity");
				startActivity(settingIntent);

				break;
			case R.id.itm_rating:

				// Opens this app's store page through a view intent. If no app handles the scheme,
				// startActivity throws and the error is reported.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=com.sms.punch.collection")));

			default:
				break;
			}
		} catch (Exception ex) {
			{
				UtilityManager.reportError(
						"CategoriesActivity - onOptionsItemSelected \n"
								+ ex.getLocalizedMessage(), context, ex,
						"CategoriesActivity");
			}
		}
		return true;

	}

	@Override
	protected void onResume() {
		try {
			super.onResume();
		}

		catch (Exception ex) {
			{
				UtilityManager.reportError(
						"CategoriesActivity - onResume \n"
								+ ex.getLocalizedMessage(), context, ex,
						"CategoriesActivity");
			}
		}
	}

	@Override
	protected void onRestart() {
		try {
			super.onRestart();
			// Back from another screen: rows may have been hidden, unhidden or deleted there.
			if (cursor != null && !cursor.isClosed()) {
				cursor.requery();
				adapter.notifyDataSetChanged();
			}
		} catch (Exception ex) {
			UtilityManager.reportError("CategoriesActivity - onRestart\n"
					+ ex.getLocalizedMessage(), context, ex, "CategoriesActivity");
		}
	}

	@Override
	protected void onStart() {
		try {
			super.onStart();
			UtilityManager.startTracking(this, this);
		} catch (Exception ex) {
			{
				UtilityManager.reportError(
						"CategoriesActivity - onStart"
								+ ex.getLocalizedMessage(), context, ex,
						"CategoriesActivity");
			}
		}
	}

	@Override
	protected void onStop() {
		try {
			super.onStop();
			p.a(this).a();
		} catch (Exception ex) {
			{
				UtilityManager.reportError(
						"CategoriesActivity - onStop\n"
								+ ex.getLocalizedMessage(), context, ex,
						"CategoriesActivity");
			}
		}
	}

	/**
	 * Created when the activity object is built, before onCreate runs, so registerReceiver in
	 * onCreate gets this instance even though the field is declared last.
	 */
	BroadcastReceiver receiver = new CategoriesReloadReceiver(this
			);

}
