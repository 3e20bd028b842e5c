/*
 * Lists hidden categories and lets the user unhide one through a long-press context menu. onCreate
 * adds a banner ad and tries to preload an interstitial. It then shows a non-cancelable loading
 * dialog and starts HiddenCategoriesLoadTask with this activity. The cursor and adapter fields
 * start as null and must be set before a context item is chosen, because onContextItemSelected
 * dereferences both. That method moves the cursor to the pressed row, unhides the category through
 * a short-lived LanguageLoader, then requeries the cursor and refreshes the adapter. The back key
 * closes the cursor before finishing.
 */
package com.sms.punch.collection.Activities;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.analytics.tracking.android.p;
import com.sms.punch.collection.R;
import com.sms.punch.collection.Utilities.AdManager;
import com.sms.punch.collection.Utilities.UtilityManager;
import com.sms.punch.collection.database.LanguageLoader;

public class HiddenCategoriesActivity extends ListActivity implements
		View.OnClickListener {
	RelativeLayout.LayoutParams iconLayoutParams;
	AdManager adManager = new AdManager();
	DisplayMetrics metrics = new DisplayMetrics();
	HiddenCategoriesAdapter adapter = null;
	Context appContext;
	Cursor cursor = null;
	LanguageLoader categoryStore = null;
	BroadcastReceiver receiver;
	ProgressDialog progressDialog;
	boolean loading = false;
	ImageButton homeButton;

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.btn_home_hidden:
				Intent intent = new Intent(this.getApplicationContext(),
						SMSCollectionActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			}
		} catch (Exception ex) {
			UtilityManager.reportError(
					"HiddenCategoriesActivity - onClick \n"
							+ ex.getLocalizedMessage(), appContext, ex,
					"HiddenCategoriesActivity");
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		try {

			AdapterView.AdapterContextMenuInfo info;
			try {
				// Only AdapterContextMenuInfo carries the list position of the long-pressed row.
				// Any other menu info fails the cast, and returning false leaves the event to
				// normal menu processing.
				info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
			} catch (ClassCastException e) {
				UtilityManager.reportError(
						"HiddenCategoriesActivity - onContextItemSelected \n"
								+ e.getLocalizedMessage(), appContext, e,
						"HiddenCategoriesActivity");

				return false;
			}
			// The list rows follow the cursor order, so info.position selects the row that was
			// pressed; long-pressing the third row gives position 2.
			cursor.moveToPosition(info.position);
			// Only the single UnHide entry added in onCreateContextMenu is acted on; any other
			// title returns false.
			if (item.getTitle() == "UnHide") {
				categoryStore = new LanguageLoader(appContext);
				// Column 1 of the cursor supplies the id passed to unhide. The loader is created
				// for this one call and the field is cleared right after.
				categoryStore.unhide(cursor.getLong(1));
				categoryStore = null;
				// requery re-runs the cursor's query so the data reflects the change, and
				// notifyDataSetChanged then makes the list redraw from it.
				cursor.requery();
				adapter.notifyDataSetChanged();
			} else {
				return false;
			}
			return true;
		} catch (Exception ex) {
			UtilityManager.reportError(
					"HiddenCategoriesActivity - onContextItemSelected \n"
							+ ex.getLocalizedMessage(), appContext, ex,
					"HiddenCategoriesActivity");
		}
		// After an exception the method still returns true, which marks the selection as handled.
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.hiddencategories);
			this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			appContext = getApplication().getApplicationContext();
			LinearLayout adLayout = (LinearLayout) findViewById(R.id.ad_hiddencat);
			adManager.addBannerAd(adLayout, this);
			try {
				// A failure to load the interstitial is swallowed here, so it cannot stop the rest
				// of onCreate.
				adManager.loadInterstitial(this);
			} catch (Exception e) {
			}
			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(true);
			progressDialog.setIcon(R.drawable.icon);
			progressDialog.setTitle("Please Wait");
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(false);
			// Shown before the load starts; since it is non-cancelable, only an explicit dismiss
			// removes it.
			progressDialog.show();
			homeButton = (ImageButton) findViewById(R.id.btn_home_hidden);
			homeButton.setOnClickListener(this);
			loading = false;
			// The load starts last, after the dialog and the home button are set up, and is given
			// this activity plus one null argument.
			new HiddenCategoriesLoadTask(this).execute(new Object[] { null });
		} catch (Exception ex) {
			UtilityManager.reportError(
					"HiddenCategoriesActivity - onCreate \n"
							+ ex.getLocalizedMessage(), appContext, ex,
					"HiddenCategoriesActivity");
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		try {
			super.onCreateContextMenu(menu, v, menuInfo);
			menu.setHeaderTitle("Category Options");
			// The item reuses the id of the view that opened the menu, so selection is told apart
			// by its title only.
			menu.add(0, v.getId(), 0, "UnHide");
		} catch (Exception ex) {
			UtilityManager.reportError(
					"HiddenCategoriesActivity - onCreateContextMenu \n"
							+ ex.getLocalizedMessage(), appContext, ex,
					"HiddenCategoriesActivity");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			MenuInflater inflater = getMenuInflater();
			// Items from this menu are routed in onOptionsItemSelected.
			inflater.inflate(R.menu.menucategories, menu);
		} catch (Exception ex) {
			UtilityManager.reportError(
					"HiddenCategoriesActivity - onCreateOptionsMenu \n"
							+ ex.getLocalizedMessage(), appContext, ex,
					"HiddenCategoriesActivity");
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		try {
			// When a banner view exists, a call is made on it and adManager is cleared.
			// super.onDestroy runs in both cases unless that call throws.
			if (adManager.getAdView() != null) {
				adManager.getAdView().a();
				adManager = null;
			}
			super.onDestroy();
		} catch (Exception ex) {
			UtilityManager.reportError(
					"HiddenCategoriesActivity - onDestroy \n"
							+ ex.getLocalizedMessage(), appContext, ex,
					"HiddenCategoriesActivity");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				// Closed only if present and still open, so a missing or already closed cursor is
				// skipped.
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				finish();
				return true;
			} catch (Exception e) {
				UtilityManager.reportError(
						"HiddenCategoriesActivity - onKeyDown \n"
								+ e.getLocalizedMessage(), this.appContext, e,
						"HiddenCategoriesActivity");
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			switch (item.getItemId()) {
			case R.id.itm_search_sms:
				Intent searchActivity = new Intent(
						"com.sms.punch.collection.Activities.SEARCHSMSACTIVITY");
				startActivity(searchActivity);
				break;

			case R.id.itm_latest_sms:
				Intent latestActivity = new Intent(
						"com.sms.punch.collection.Activities.LATESTSMSACTIVITY");
				startActivity(latestActivity);
				break;

			default:
				break;
			}
		} catch (Exception ex) {
			UtilityManager.reportError(
					"HiddenCategoriesActivity - onOptionsItemSelected \n"
							+ ex.getLocalizedMessage(), appContext, ex,
					"HiddenCategoriesActivity");
		}
		// Returns true whether or not the item id matched a case.
		return true;
	}

	@Override
	protected void onPause() {
		try {
			receiver = null;
			super.onPause();
		} catch (Exception ex) {
			UtilityManager.reportError(
					"HiddenCategoriesActivity - onPause \n"
							+ ex.getLocalizedMessage(), appContext, ex,
					"HiddenCategoriesActivity");
		}
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();
		} catch (Exception ex) {
			UtilityManager.reportError(
					"HiddenCategoriesActivity - onResume \n"
							+ ex.getLocalizedMessage(), appContext, ex,
					"HiddenCategoriesActivity");
		}
	}

	@Override
	protected void onStart() {
		try {
			super.onStart();
			// Tracking is started on every onStart, so each return to this screen starts it again.
			UtilityManager.startTracking(this, this);
		} catch (Exception ex) {
			UtilityManager.reportError(
					"HiddenCategoriesActivity - onStart \n"
							+ ex.getLocalizedMessage(), appContext, ex,
					"HiddenCategoriesActivity");
		}
	}

	@Override
	protected void onStop() {
		try {
			super.onStop();
			p.a(this).a();
		} catch (Exception ex) {
			UtilityManager
					.reportError(
							"HiddenCategoriesActivity - onStop \n"
									+ ex.getLocalizedMessage(), appContext, ex,
							"HiddenCategoriesActivity");
		}
	}

}
