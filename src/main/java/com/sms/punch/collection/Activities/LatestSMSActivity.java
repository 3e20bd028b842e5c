/*
 * Shows the latest messages as a list with a banner ad and share actions. onCreate reads a
 * first-run flag from the default SharedPreferences to choose the progress dialog text. It then
 * wires the header buttons, builds a QuickMenu with three share entries, and starts
 * LoadLatestMessagesTask with this activity as its final step. The header Facebook and Twitter
 * buttons open confirmation alerts whose listener objects are given this activity. The three
 * show*Dialog methods all inflate the fbdialog layout and store its EditText in messageEdit, so
 * that field always refers to the most recently opened dialog.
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

public class LatestSMSActivity extends ListActivity implements View.OnClickListener {

	LatestMessagesAdapter smsAdapter;
	/**
	 * Set to null in onDestroy once a banner view has been found.
	 */
	AdManager adManager = new AdManager();
	QuickMenu quickMenu = null;
	Context appContext;
	Cursor cursor;
	boolean busy = false;
	int[] positions;
	LanguageLoader categoryStore;
	ProgressDialog progressDialog;
	ImageButton facebookButton;
	ImageButton twitterButton;
	long latestCount = 0;
	int count = 0;
	ImageButton homeButton;
	String pendingMessage = "";
	/**
	 * Overwritten by each show*Dialog call, so it refers only to the input of the latest dialog.
	 */
	EditText messageEdit;

	// Shows the character count together with the number of SMS parts it needs
	static void updateCharacterCount(int length, TextView textview) {
		// The first part holds up to 160 characters, and each later upper bound is a multiple of
		// 153 (306 = 2×153, up to 918 = 6×153). For example, 200 characters shows "(200/2)". Any
		// length above 918 matches no branch and leaves the TextView text unchanged.
		if (length <= 160) {
			textview.setText("(" + length + "/1)");
		} else if (length > 160 && length <= 306) {
			textview.setText("(" + length + "/2)");
		} else if (length > 306 && length <= 459) {
			textview.setText("(" + length + "/3)");
		} else if (length > 459 && length <= 612) {
			textview.setText("(" + length + "/4)");
		} else if (length > 612 && length <= 765) {
			textview.setText("(" + length + "/5)");
		} else if (length > 765 && length <= 918) {
			textview.setText("(" + length + "/6)");
		}
	}

	final void showFacebookShareDialog(final String shareMessage) {
		LayoutInflater factory = LayoutInflater.from(this);
		// Inflated with a null parent because setView attaches it to the dialog.
		final View textEntryView = factory.inflate(R.layout.fbdialog, null);

		messageEdit = (EditText) textEntryView.findViewById(R.id.edt_usermsg);
		// The message is pre-filled but stays editable, so the user can change it before pressing
		// Share.
		messageEdit.setText(shareMessage);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setIcon(R.drawable.icon);
		builder.setTitle("Share on Facebook");
		builder.setView(textEntryView);
		builder.setPositiveButton("Share", new SendTextDialogListener(this));

		builder.setNegativeButton("Cancle",
				new LatestCancelClickListener(this));


		builder.create();
		builder.show();

	}

	final void showShareConfirmDialog(final String messageToBeShared,
			final String actionMessage, final String subject) {
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(R.layout.fbdialog, null);
		messageEdit = (EditText) textEntryView.findViewById(R.id.edt_usermsg);
		messageEdit.setText(messageToBeShared);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.icon);
		// Unlike the other two dialogs, this one shows actionMessage as body text instead of a
		// title and passes subject on to ShareTextListener.
		builder.setMessage(actionMessage);
		builder.setView(textEntryView);
		builder.setPositiveButton("Share", new ShareTextListener(this,
				subject));

		builder.setNegativeButton("Cancel",
				new ShareCancelListener(this));


		builder.create();
		builder.show();
	}

	final void showTwitterShareDialog(final String shareMessage) {
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(R.layout.fbdialog, null);
		messageEdit = (EditText) textEntryView.findViewById(R.id.edt_usermsg);
		messageEdit.setText(shareMessage);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setIcon(R.drawable.icon);
		builder.setTitle("Share on Twitter");
		builder.setView(textEntryView);
		// The listener receives only this activity, not the text.
		builder.setPositiveButton("Share", new TwitterPostDialogListener(this));

		builder.setNegativeButton("Cancle",
				new ReportCancelListener(this));

		builder.create();
		builder.show();

	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.btn_home_latest:
				Intent intent = new Intent(this.getApplicationContext(),
						SMSCollectionActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			// Sharing the app on Facebook first asks for confirmation, with the prompt text taken
			// from ShareMessages.
			case R.id.btn_fashreapp_latest:

				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				String fbShareMsg = ShareMessages.promptFacebookAppShare;
				alert.setTitle("Share on Facebook");
				alert.setMessage(fbShareMsg);
				alert.setPositiveButton("Share",
						new SendSMSDialogListener(this));

				alert.setNegativeButton("Cancel",
						new SaveCancelListener(this));

				alert.show();
				break;
			// The alert shows promptTwitterAppShare, while the positive listener is handed the
			// separate appShareText.
			case R.id.btn_twittershreapp_latest:
				String twitterShareMsg = ShareMessages.promptTwitterAppShare;
				String appShareMsg = ShareMessages.appShareText;
				AlertDialog.Builder twitterAlert = new AlertDialog.Builder(
						this);
				twitterAlert.setTitle("Share on Twitter");
				twitterAlert.setMessage(twitterShareMsg);
				twitterAlert.setPositiveButton("Share",
						new LatestTwitterPostClickListener(this, appShareMsg));

				twitterAlert.setNegativeButton("Cancel",
						new DeleteCancelListener(this));

				twitterAlert.show();

				break;
			default:
				break;
			}
		} catch (Exception ex) {
			UtilityManager.reportError(
					"LatestSMSActivity - onclick\n" + ex.getLocalizedMessage(),
					appContext, ex, "LatestSMSActivity");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.latestsms);
			LinearLayout adLayout = (LinearLayout) findViewById(R.id.ad_latest);
			adManager.addBannerAd(adLayout, this);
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
			// The default "1" means the key is absent, which marks the first run. The value is
			// then set to "2" and committed synchronously, so later launches show "Loading...".
			String firsttime = prefs.getString("firsttime", "1");
			if (firsttime.equals("1")) {
				progressDialog.setMessage("Configuring for first time...");
				SharedPreferences.Editor edit = prefs.edit();
				edit.putString("firsttime", "2");
				edit.commit();
			} else {
				progressDialog.setMessage("Loading...");
			}
			progressDialog.setCancelable(false);
			homeButton = (ImageButton) findViewById(R.id.btn_home_latest);
			homeButton.setOnClickListener(this);
			facebookButton = (ImageButton) findViewById(R.id.btn_fashreapp_latest);
			facebookButton.setOnClickListener(this);
			twitterButton = (ImageButton) findViewById(R.id.btn_twittershreapp_latest);
			twitterButton.setOnClickListener(this);

			// The Twitter button is registered with onClick but set to GONE, so it cannot be
			// pressed while it stays hidden.
			twitterButton.setVisibility(View.GONE);
			appContext = getApplication().getBaseContext();
			try {
				QuickMenuItem copy = new QuickMenuItem(1, "Share", getResources()
						.getDrawable(R.drawable.ico_share));
				QuickMenuItem sendToTwitter = new QuickMenuItem(2, "Share on Twitter",
						getResources().getDrawable(R.drawable.ico_twitter));
				QuickMenuItem sendToWhatsApp = new QuickMenuItem(3, "Send to WhatsApp",
						getResources().getDrawable(R.drawable.watsapp));
				QuickMenuItem sendToViber = new QuickMenuItem(4, "Send to Viber",
						getResources().getDrawable(R.drawable.viber));

				copy.clearSelection();
				sendToTwitter.clearSelection();
				sendToWhatsApp.clearSelection();
				sendToViber.clearSelection();
				quickMenu = new QuickMenu(this);
				// Only three items are added, in the order Share (id 1), Viber (id 4), WhatsApp
				// (id 3); sendToTwitter is built but not added.
				quickMenu.addItem(copy);
				quickMenu.addItem(sendToViber);
				quickMenu.addItem(sendToWhatsApp);
				quickMenu.setItemSelectListener(new ShareMenuListener(this));
				quickMenu.setCallback(new LatestSMSCallback(this));

			} catch (Exception ex) {
				UtilityManager.reportError(
						"MessageActivity - InitializeQuickMenu\n"
								+ ex.getLocalizedMessage(), appContext, ex,
						"MessageActivity");
			}
			// Runs last, after the quick menu is set up. It still runs if that setup failed,
			// because the failure is caught in the inner block.
			new LoadLatestMessagesTask(this).execute(new Object[] { null });
		} catch (Exception ex) {
			UtilityManager.reportError("LatestSMSActivity - onCreate\n"
					+ ex.getLocalizedMessage(), appContext, ex,
					"LatestSMSActivity");
		}
	}

	@Override
	protected void onDestroy() {
		try {
			// When a banner view exists, a call is made on it and adManager is cleared;
			// super.onDestroy runs either way unless that call throws.
			if (adManager.getAdView() != null) {
				adManager.getAdView().a();
				adManager = null;
			}
			super.onDestroy();
		} catch (Exception ex) {
			UtilityManager.reportError(
					"LatestSMSActivity - onDestroy \n"
							+ ex.getLocalizedMessage(), appContext, ex,
					"HiddenCategoriesActivity");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				// Closed only if present and still open before the activity finishes, so a cursor
				// that was never set is skipped.
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				finish();
				return true;
			} catch (Exception e) {
				UtilityManager.reportError(
						"LatestSMSActivity - onKeyDown\n"
								+ e.getLocalizedMessage(), appContext, e,
						"LatestSMSActivity");
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		try {
			super.onStart();
			// Tracking is started on every onStart, so each return to this screen starts it again.
			UtilityManager.startTracking(this, this);
		} catch (Exception ex) {
			UtilityManager.reportError(
					"LatestSMSActivity - onstart\n" + ex.getLocalizedMessage(),
					appContext, ex, "LatestSMSActivity");
		}
	}

	@Override
	protected void onStop() {
		try {
			super.onStop();
			p.a(this).a();
		} catch (Exception ex) {
			UtilityManager.reportError(
					"LatestSMSActivity - onStop\n" + ex.getLocalizedMessage(),
					appContext, ex, "LatestSMSActivity");
		}
	}

}
