/*
 * Shows the user's favorite messages, filled by a FavoriteMessagesLoadTask started at the end of
 * onCreate, with home and share-prompt buttons, a quick menu of share targets, and editable share
 * dialogs. The three show...Dialog methods inflate the same dialog layout, put the given text into
 * it and store its text field in messageEdit, so messageEdit refers to the most recently opened
 * dialog. Button, menu and dialog actions are handled by separate listener classes that each
 * receive this activity. The first-run preference key is the one CategoriesActivity also uses.
 */
package com.sms.punch.collection.Activities;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.p;
import com.sms.punch.collection.R;
import com.sms.punch.collection.Utilities.AdManager;
import com.sms.punch.collection.Utilities.QuickMenuItem;
import com.sms.punch.collection.Utilities.QuickMenu;
import com.sms.punch.collection.Utilities.ShareMessages;
import com.sms.punch.collection.Utilities.UtilityManager;
import com.sms.punch.collection.database.LanguageLoader;

public class FavoriteSMSActivity extends ListActivity implements
		View.OnClickListener {
 
	Cursor cursor;
	EditText messageEdit;
	ProgressDialog progressDialog;
	ImageButton facebookButton;
	ImageButton twitterButton;
	ImageButton homeButton;
	int[] positions;
	Context context;
	LanguageLoader categoryDatabase;
	FavoriteSMSAdapter adapter;
	boolean loading = false;
	long favoriteCount = 0;
	int count = 0;
	QuickMenu quickMenu = null;
	boolean paused = false;
	String shareText = "";
	AdManager adManager = new AdManager();

	private static final String[] permissions = new String[] { "publish_stream" };

	/**
	 * Writes "(length/parts)", with the part count taken from fixed ranges: up to 160 is 1, then
	 * each further part covers 153 more characters, up to 918 for 6. For example, 200 falls in
	 * 161..306 and shows "(200/2)", and 0 shows "(0/1)". Above 918 no branch matches, so the view
	 * keeps whatever text it had.
	 */
	static void setPartCountText(int length, TextView view) {

		if (length <= 160) {
			view.setText("(" + String.valueOf(length) + "/1)");

		} else if (length > 160 && length <= 306) {
			view.setText("(" + String.valueOf(length) + "/2)");

		} else if (length > 306 && length <= 459) {
			view.setText("(" + String.valueOf(length) + "/3)");

		} else if (length > 459 && length <= 612) {
			view.setText("(" + String.valueOf(length) + "/4)");

		} else if (length > 612 && length <= 765) {
			view.setText("(" + String.valueOf(length) + "/5)");

		} else if (length > 765 && length <= 918) {
			view.setText("(" + String.valueOf(length) + "/6)");

		}
	}

	/**
	 * Builds an editable share dialog prefilled with shareText. The post listener receives only
	 * the activity, not the text; the edited text stays reachable through messageEdit, which is
	 * set here.
	 */
	final void showTwitterDialog(String shareText) {

		LayoutInflater factory = LayoutInflater.from(this);
		final View shareDialog = factory.inflate(R.layout.fbdialog, null);
		messageEdit = (EditText) shareDialog.findViewById(R.id.edt_usermsg);
		messageEdit.setText(shareText);
		AlertDialog.Builder messageAlertDialog = new AlertDialog.Builder(this);

		messageAlertDialog.setIcon(R.drawable.icon);

		messageAlertDialog.setTitle("Share on Twitter");
		messageAlertDialog.setView(shareDialog);
		messageAlertDialog.setPositiveButton("Share",
				new FavoriteTwitterPostListener(this));

		messageAlertDialog.setNegativeButton("Cancle",
				new CancelPostDialogListener(this));
		messageAlertDialog.create();
		messageAlertDialog.show();

	}

	/**
	 * General form of the same dialog. The caller picks the title, appShare goes to the confirm
	 * listener, and shareText only pre-fills the field.
	 */
	final void showShareDialog(String shareText, String title, String appShare) {

		LayoutInflater factory = LayoutInflater.from(this);
		final View shareDialog = factory.inflate(R.layout.fbdialog, null);
		messageEdit = (EditText) shareDialog.findViewById(R.id.edt_usermsg);
		messageEdit.setText(shareText);
		AlertDialog.Builder messageAlertDialog = new AlertDialog.Builder(this);

		messageAlertDialog.setIcon(R.drawable.icon);

		messageAlertDialog.setTitle(title);
		messageAlertDialog.setView(shareDialog);
		messageAlertDialog.setPositiveButton("Share",
				new ShareTextListener(this, appShare));

		messageAlertDialog.setNegativeButton("Cancel",
				new CancelDeleteDialogListener(this));
		messageAlertDialog.create();
		messageAlertDialog.show();

	}

	/**
	 * Same layout again, with its own confirm and cancel listeners.
	 */
	final void showFacebookDialog(String shareText) {

		LayoutInflater factory = LayoutInflater.from(this);
		final View shareDialog = factory.inflate(R.layout.fbdialog, null);
		messageEdit = (EditText) shareDialog.findViewById(R.id.edt_usermsg);
		messageEdit.setText(shareText);
		AlertDialog.Builder messageAlertDialog = new AlertDialog.Builder(this);

		messageAlertDialog.setIcon(R.drawable.icon);

		messageAlertDialog.setTitle("Share on Facebook");
		messageAlertDialog.setView(shareDialog);
		messageAlertDialog.setPositiveButton("Share",
				new ShareTextDialogListener(this));

		messageAlertDialog.setNegativeButton("Cancle",
				new CancelSendDialogListener(this));
		messageAlertDialog.create();
		messageAlertDialog.show();

	}

	/**
	 * Home returns to the existing main screen with CLEAR_TOP, and each share button first shows a
	 * prompt whose confirm listener does the sharing; other ids do nothing.
	 */
	public void onClick(View v) {
		try {

			switch (v.getId()) {
			case R.id.btn_home_fav:

				Intent homeIntent = new Intent(this
						.getApplicationContext(),
						SMSCollectionActivity.class);
				homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(homeIntent);

				break;
			case R.id.btn_fashreapp_fav:

				String fbAppShareMessage = ShareMessages.promptFacebookAppShare;
				AlertDialog.Builder alert = new AlertDialog.Builder(this);

				alert.setTitle("Share on Facebook");
				alert.setMessage(fbAppShareMessage);
				alert.setPositiveButton("Share",
						new ShareEmailDialogListener(this));

				alert.setNegativeButton("Cancel",
						new CancelEmailDialogListener(this));

				alert.show();

				break;
			case R.id.btn_twittershreapp_fav:
				String twitterAppShareMessage = ShareMessages.promptTwitterAppShare;
				String twShareText = ShareMessages.appShareText;
				AlertDialog.Builder twitterAlert = new AlertDialog.Builder(this);
				twitterAlert.setTitle("Share on Twitter");
				twitterAlert.setMessage(twitterAppShareMessage);
				// The app share text is handed to the confirm listener up front; the prompt body
				// shows only the question.
				twitterAlert.setPositiveButton("Share",
						new MessagePostDialogListener(this, twShareText));

				twitterAlert.setNegativeButton("Cancel",
						new CancelShareDialogListener(this));
				twitterAlert.show();
				break;

			default:
				break;
			}
		} catch (Exception ex) {

			UtilityManager.reportError(
					"FavoriteSMSActivity - onClick\n"
							+ ex.getLocalizedMessage(), this.context, ex,
					"FavoriteSMSActivity");
		}
	}

	/**
	 * context is the application's base context and is assigned before super.onCreate, so setup
	 * failures below are reported with it.
	 */
	protected void onCreate(Bundle savedInstanceState) {

		try {
			this.context = getApplication().getBaseContext();
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.favoritesms);
			LinearLayout adLayout = (LinearLayout) findViewById(R.id.ad_fav);
			adManager.addBannerAd(adLayout, this);
			// Interstitial failures are swallowed so that ad loading cannot abort screen setup.
			try {
				adManager.loadInterstitial(this);
			} catch (Exception e) {
			}
			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(true);
			progressDialog.setIcon(R.drawable.icon);
			progressDialog.setTitle("Please Wait");

			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(this);
			// Same first-run key as CategoriesActivity: "1", the default, shows the configuring
			// message and is replaced by "2".
			if (prefs.getString("firsttime", "1").equals("1")) {
				progressDialog.setMessage("Configuring for first time...");
				prefs.edit().putString("firsttime", "2")
						.commit();
			} else
				progressDialog.setMessage("Loading...");

			progressDialog.setCancelable(false);
			homeButton = (ImageButton) findViewById(R.id.btn_home_fav);
			homeButton.setOnClickListener(this);

			facebookButton = (ImageButton) findViewById(R.id.btn_fashreapp_fav);
			facebookButton.setOnClickListener(this);

			// Twitter
			twitterButton = (ImageButton) findViewById(R.id.btn_twittershreapp_fav);
			twitterButton.setOnClickListener(this);
			twitterButton.setVisibility(View.GONE);
			// Quick menu setup has its own try, so a failure there is reported and the load task
			// below still starts.
			try {

				QuickMenuItem shareItem = new QuickMenuItem(1, "Share",
						getResources().getDrawable((R.drawable.ico_share)));
				final QuickMenuItem shareTwitterItem = new QuickMenuItem(2,
						"Share on Twitter", getResources().getDrawable(
								(R.drawable.ico_twitter)));

				final QuickMenuItem shareWatsapp = new QuickMenuItem(3,
						"Send to WhatsApp", getResources().getDrawable(
								(R.drawable.watsapp)));

				final QuickMenuItem shareViber = new QuickMenuItem(4,
						"Send to Viber", getResources().getDrawable(
								(R.drawable.viber)));

				
				// Each item's selection is cleared before items are added to the menu.
				shareItem.clearSelection();
				
				shareTwitterItem.clearSelection();

				shareWatsapp.clearSelection();
				
				shareViber.clearSelection();
				quickMenu = new QuickMenu(this);
				quickMenu.addItem(shareItem);
				quickMenu.addItem(shareViber);
				quickMenu.addItem(shareWatsapp);

				// Selections go to ShareOptionListener, and results come back through
				// ShareResultListener; both receive this activity.
				ShareOptionListener optionListener = new ShareOptionListener(
						this);
				quickMenu
				.setItemSelectListener(optionListener);
				ShareResultListener resultListener = new ShareResultListener(
						this);
				quickMenu
				.setCallback(resultListener);
			} catch (Exception ex) {
				// Reported under the message screen's tag rather than this screen's.
				UtilityManager.reportError("MessageActivity - InitializeQuickMenu\n"
						+ ex.getLocalizedMessage(),
						this.context, ex, "MessageActivity");
			}
			// Started last, so the views, progress dialog and quick menu exist first.
			FavoriteMessagesLoadTask loadTask = new FavoriteMessagesLoadTask(
					this);
			loadTask.execute(new Object[] { null });
		} catch (Exception ex) {

			UtilityManager.reportError(
					"FavoriteSMSActivity - onCreate\n"
							+ ex.getLocalizedMessage(), this.context, ex,
					"FavoriteSMSActivity");
		}
	}

	/**
	 * Destroys the banner ad view and drops adManager only when one existed. No receiver is
	 * registered on this screen, so none is unregistered.
	 */
	@Override
	protected void onDestroy() {
		try {
			if (adManager.getAdView() != null) {
				adManager.getAdView().destroy();
				adManager = null;
			}
			super.onDestroy();
		} catch (Exception ex) {

			UtilityManager.reportError(
					"FavoriteSMSActivity - onDestroy\n"
							+ ex.getLocalizedMessage(), this.context, ex,
					"FavoriteSMSActivity");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				// The null check lets back work even when no cursor was set; after finish,
				// returning true consumes the key.
				if (cursor != null && !cursor.isClosed())
					cursor.close();
				finish();
				return true;
			} catch (Exception ex) {

				UtilityManager.reportError(
						"FavoriteSMSActivity - onKeyDown\n"
								+ ex.getLocalizedMessage(), this.context, ex,
						"FavoriteSMSActivity");
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		try {
			super.onStart();
			UtilityManager.startTracking(this, this);
		} catch (Exception ex) {

			UtilityManager.reportError(
					"FavoriteSMSActivity - onStart\n"
							+ ex.getLocalizedMessage(), this.context, ex,
					"FavoriteSMSActivity");
		}
	}

	@Override
	protected void onStop() {
		try {
			super.onStop();
			p.a(this).a();
		} catch (Exception ex) {

			UtilityManager.reportError(
					"FavoriteSMSActivity - onStop\n"
							+ ex.getLocalizedMessage(), this.context, ex,
					"FavoriteSMSActivity");
		}
	}
}
