/*
 * Shows one SMS message at a time from a category list or from search results, and lets the user
 * step forward and back with buttons or swipes, mark favorites, share the text and have it read
 * aloud. onCreate reads the category id, starting position, total count and name from the
 * launching intent. Online search results arrive as a string list and are shown at once, while
 * category views and offline searches start LoadSingleMessageTask instead. The position field is
 * the shared cursor: each navigation handler wraps it within totalCount and then refreshes the
 * message text, length, sender, favorite icon and header from it. A listen dialog routes its own
 * buttons back into onClick, and speak picks the web speech player or the local engine from a
 * stored preference.
 */
package com.sms.punch.collection.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.method.ScrollingMovementMethod;
import android.text.util.Linkify;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.analytics.tracking.android.p;
import com.sms.punch.collection.R;
import com.sms.punch.collection.Utilities.AdManager;
import com.sms.punch.collection.Utilities.BasePopup;
import com.sms.punch.collection.Utilities.ListenMessages;
import com.sms.punch.collection.Utilities.QuickMenu;
import com.sms.punch.collection.Utilities.QuickMenuItem;
import com.sms.punch.collection.Utilities.ShareMessages;
import com.sms.punch.collection.Utilities.SpeechMessages;
import com.sms.punch.collection.Utilities.SpeechPlayer;
import com.sms.punch.collection.Utilities.TextViewStyler;
import com.sms.punch.collection.Utilities.TtsSpeaker;
import com.sms.punch.collection.Utilities.UtilityManager;
import com.sms.punch.collection.database.LanguageLoader;
import com.sms.punch.collection.model.SmsMessage;

import java.util.ArrayList;
import java.util.Collections;

public class MessageActivity extends Activity implements View.OnClickListener {

	/**
	 * Every button below except twitterButton and facebookButton is set to null here, and all of
	 * them are bound in onCreate. The activity itself is the click listener for each of them.
	 */
	ImageButton shareButton = null, previousButton = null, nextButton = null,
			favoriteButton = null, shareFacebookButton = null, twitterButton,
			facebookButton;
	ImageView hintImage = null;
	Context context;
	EditText messageEdit = null;
	Dialog dialog;
	TextView dialogTextView = null;
	ImageButton homeButton;
	/**
	 * Holds one entry per online search result, filled with empty strings in onCreate. The listen
	 * dialog's navigation shows these entries as the sender line, so in that mode the sender text
	 * is cleared.
	 */
	ArrayList searchTexts;
	@SuppressWarnings("unused")
	boolean isReady = false;
	/**
	 * A zero-based index into searchResults or messages. Each navigation path wraps it into the
	 * range 0 to totalCount - 1 rather than stopping at an end.
	 */
	int position = 0;
	ProgressDialog loadingDialog;
	AdManager adManager = new AdManager();

	ScrollView scrollView;
	TextView messageView = null;
	String categoryName;
	/**
	 * speak and showListenDialog treat the value -99 as "read from searchResults". Any other value
	 * reads from the messages array.
	 */
	long categoryId = 0;
	LanguageLoader favoriteStore = null;
	String pendingText;
	TextViewStyler fontHelper;
	// GestureDetector object
	protected GestureDetector gestureDetector;

	/**
	 * Indexed by position, so when the view is not an online search it is expected to hold at
	 * least totalCount entries.
	 */
	SmsMessage[] messages;
	SpeechPlayer googleTts;
	TtsSpeaker localTts;
	Cursor cursor;

	BasePopup menuHelper = null;
	QuickMenu quickMenu = null;
	TextView headerView = null;
	TextView lengthView = null;
	TextView senderView = null;
	String searchQuery;
	/**
	 * Parsed from the intent's "count" string. It sets both the header denominator and the wrap
	 * point for navigation.
	 */
	long totalCount;
	private String currentText;

	// search
	boolean isSearch = false;
	/**
	 * Set only when a search was launched without the "online" flag. In that case the view loads
	 * like a category view and keeps the search text in searchQuery.
	 */
	boolean isOffline = false;
	ArrayList searchResults;

	// ViewFlipper
	ViewFlipper viewFlipper;
	Animation flipInNext;
	Animation flipOutNext;
	Animation flipInPrevious;
	Animation flipOutPrevious;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Everything in onCreate runs under one try. Any failure, such as missing extras, is
		// reported and leaves the activity open with whatever views were already bound.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.message);
			// This application context is used for preferences, styling and error reports. Dialogs
			// are built with the activity itself.
			context = getApplication().getApplicationContext();

			LinearLayout layout = (LinearLayout) findViewById(R.id.ad_msg);
			adManager.addBannerAd(layout, this);

			// setup loading dialog
			loadingDialog = new ProgressDialog(this);
			// The dialog is set up once here and cannot be cancelled. Nothing in this file shows
			// or hides it.
			loadingDialog.setIndeterminate(true);
			loadingDialog.setIcon(R.drawable.icon);
			loadingDialog.setTitle("Please Wait");
			loadingDialog.setMessage("Loading...");
			loadingDialog.setCancelable(false);

			scrollView = (ScrollView) findViewById(R.id.scv_message);
			shareFacebookButton = (ImageButton) findViewById(R.id.btn_share_fb);
			shareFacebookButton.setOnClickListener(this);
			facebookButton = (ImageButton) findViewById(R.id.btn_fashreapp_msg);
			facebookButton.setOnClickListener(this);
			twitterButton = (ImageButton) findViewById(R.id.btn_twittershreapp_msg);
			twitterButton.setOnClickListener(this);
			// The Twitter app-share button is bound but hidden right away, so its click case can
			// only run if something makes it visible again.
			twitterButton.setVisibility(View.GONE);
			shareButton = (ImageButton) findViewById(R.id.btn_share);
			shareButton.setOnClickListener(this);
			previousButton = (ImageButton) findViewById(R.id.btn_previous);
			previousButton.setOnClickListener(this);
			nextButton = (ImageButton) findViewById(R.id.btn_next);
			nextButton.setOnClickListener(this);
			favoriteButton = (ImageButton) findViewById(R.id.btn_img_fav);
			favoriteButton.setOnClickListener(this);
			homeButton = (ImageButton) findViewById(R.id.btn_home_msg);
			homeButton.setOnClickListener(this);

			lengthView = (TextView) findViewById(R.id.txt_message_length);
			senderView = (TextView) findViewById(R.id.txt_message_sender);
			headerView = (TextView) findViewById(R.id.txt_txt_msgheader);
			// flipper
			viewFlipper = (ViewFlipper) this
					.findViewById(R.id.ViewFlipper01);
			flipInNext = AnimationUtils.loadAnimation(this, R.anim.flipinnext);
			flipOutNext = AnimationUtils
					.loadAnimation(this, R.anim.flipoutnext);
			flipInPrevious = AnimationUtils.loadAnimation(this,
					R.anim.flipinprevious);
			flipOutPrevious = AnimationUtils.loadAnimation(this,
					R.anim.flipoutprevious);

			// initialise swipe
			gestureDetector = new GestureDetector(new MessageSwipeListener(this));
			// Touches on the scroll view go to MessageTouchListener. Touches that reach the
			// activity itself go through onTouchEvent to gestureDetector.
			scrollView.setOnTouchListener(new MessageTouchListener(this)); 
			
			ImageView img = new ImageView(this);
			img.setImageResource(R.drawable.sw);
			PreferenceManager.getDefaultSharedPreferences(this);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Swipe to read next and previous!!!")
					.setCancelable(false)
					.setView(img)
					.setPositiveButton("Ok", new MessageIgnoreClickListener(this));
			final AlertDialog alert = builder.create();
			
			// show the swipe hint only once
			if (PreferenceManager.getDefaultSharedPreferences(context).getInt("initial",0) == 0){
				// The "initial" flag is written before the hint is shown, so the swipe hint
				// appears on the first launch only. Every later launch skips it, even if this
				// first dialog never closes normally.
				PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("initial", 1).commit();
				alert.show();
			}
			// initialise menu
			try {
				// Each QuickMenuItem is given a numeric id from 1 to 7 along with its label and
				// icon.
				QuickMenuItem sendSMS = new QuickMenuItem(1, "Send SMS", getResources().getDrawable(R.drawable.ico_copysms));
				QuickMenuItem share = new QuickMenuItem(2, "Share", getResources()
						.getDrawable(R.drawable.ico_share));
				QuickMenuItem copy = new QuickMenuItem(3, "Copy Message",
						getResources().getDrawable(R.drawable.ico_copy));
				QuickMenuItem listen = new QuickMenuItem(4, "Listen SMS",
						getResources().getDrawable(R.drawable.ico_listen_new));
				QuickMenuItem twitter = new QuickMenuItem(5, "Share on Twitter",
						getResources().getDrawable(R.drawable.ico_twitter));
				QuickMenuItem whatsapp = new QuickMenuItem(6, "Send to WhatsApp",
						getResources().getDrawable(R.drawable.watsapp));
				QuickMenuItem viber = new QuickMenuItem(7, "Send to Viber", getResources()
						.getDrawable(R.drawable.viber));

				// set item as unselectable
				sendSMS.clearSelection();
				share.clearSelection();
				copy.clearSelection();
				listen.clearSelection();
				twitter.clearSelection();
				whatsapp.clearSelection();
				viber.clearSelection();

				// set items
				quickMenu = new QuickMenu(this);
				// Items appear in the order they are added: SMS, share, copy, listen, Viber,
				// WhatsApp. The twitter item is built but never added.
				quickMenu.addItem(sendSMS);
				quickMenu.addItem(share);
				quickMenu.addItem(copy);
				quickMenu.addItem(listen);
				quickMenu.addItem(viber);
				quickMenu.addItem(whatsapp);

				// set listener
				quickMenu.setItemSelectListener(new MessageActionListener(this));

				// set call back
				quickMenu.setCallback(new MessageCallbackHolder(this));

			} catch (Exception ex) {
				// The menu setup has its own try so that a failure here is reported without
				// skipping the message loading below.
				UtilityManager.reportError("MessageActivity - InitializeQuickMenu\n"
						+ ex.getLocalizedMessage(), context, ex, "MessageActivity");
			}

			// is from intent
			Bundle bundle = getIntent().getExtras();
			// text view stlyer
			fontHelper = new TextViewStyler();
			messageView = (TextView) findViewById(R.id.txt_message);
			TextViewStyler.applyTextStyle(messageView, context);

			// The extras must carry "catid", "position", "count" and "catname". If the bundle or
			// any of these is missing, the exception lands in the outer catch.
			categoryId = bundle.getLong("catid");
			// The position arrives as a long and is narrowed to int.
			position = (int) bundle.getLong("position");
			// The count is sent as a string, so a value that is not a number throws
			// NumberFormatException here.
			totalCount = Long.parseLong(bundle.getString("count"));
			categoryName = bundle.getString("catname");
			// The category name "searchsms" marks a search launch, and the header then shows a
			// fixed label instead.
			if (categoryName.equals("searchsms")){
				categoryName = "Google SMS";
				isSearch = true;
				if (bundle.getBoolean("online")){
					// Online results come as a ready list of message strings, so no loading task
					// is needed for them.
					searchResults = bundle.getStringArrayList("array");
					// Builds a list of empty strings the same size as the results. For example, 5
					// results give 5 empty strings, so searchTexts.get(position) stays in range.
					searchTexts = new ArrayList(Collections.nCopies(searchResults.size(), ""));
				}
				else{
					isOffline = true;
					searchQuery = bundle.getString("search");
				}
				
			}
			// For an online search, the text, header and length are filled straight away. All
			// other cases show the favorite button and hand off to the loading task.
			if (isSearch){
				if (!isOffline){
				// header
				updateHeader();

				// show message
				messageView.setText((String) this.searchResults.get(position));

				// length
				updateLength(messageView.getText().length());
				} else {
					// start task
					favoriteButton.setVisibility(View.VISIBLE);
					// An offline search loads the same way as a category, so it also gets the
					// favorite button.
					new LoadSingleMessageTask(this).execute(new Object[] { null });
				}
			} else {
				// toggle buttons
				favoriteButton.setVisibility(View.VISIBLE);
				// start task
				new LoadSingleMessageTask(this).execute(new Object[] { null });

			}
		} catch (Exception ex) {
			// The error tag used here matches the other handlers in this class.
			UtilityManager.reportError("MessageActivity - onCreate\n"
					+ ex.getLocalizedMessage(), context, ex, "MessageActivity");
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touch events are passed straight to the detector built in onCreate, and the activity
		// uses its return value as its own.
		return gestureDetector.onTouchEvent(event);
	}

	// Update the header
	final void updateHeader() {
		try {
			// The position is zero-based but shown from 1. For example, position 2 with totalCount
			// 10 in "Jokes" shows "Jokes (3/10)".
			headerView
					.setText(categoryName + " (" + String.valueOf(position + 1)
							+ "/" + totalCount + ")");
		} catch (Exception ex) {
			UtilityManager.reportError("MessageActivity - updateHeader\n"
					+ ex.getLocalizedMessage(), context, ex, "MessageActivity");
		}
	}

	// update the length
	final void updateLength(int messageCount) {
		// This follows SMS segment sizes: 160 characters fit in one message, and each part of a
		// longer message holds 153 characters. So 306 = 2 × 153, 459 = 3 × 153, and so on up to
		// 918 = 6 × 153. For example, 200 characters shows "(200/2)". Above 918 the parts are
		// counted the same way.
		if (messageCount <= 160)
			lengthView.setText("(" + String.valueOf(messageCount) + "/1)");
		else if (messageCount > 160 && messageCount <= 306)
			lengthView.setText("(" + String.valueOf(messageCount) + "/2)");
		else if (messageCount > 306 && messageCount <= 459)
			lengthView.setText("(" + String.valueOf(messageCount) + "/3)");
		else if (messageCount > 459 && messageCount <= 612)
			lengthView.setText("(" + String.valueOf(messageCount) + "/4)");
		else if (messageCount > 612 && messageCount <= 765)
			lengthView.setText("(" + String.valueOf(messageCount) + "/5)");
		else if (messageCount > 765 && messageCount <= 918)
			lengthView.setText("(" + String.valueOf(messageCount) + "/6)");
		else
			lengthView.setText("(" + String.valueOf(messageCount) + "/" + String.valueOf((messageCount + 152) / 153) + ")");

	}

	// Show Twitter Dialog
	final void showTwitterDialog(String status) {
		// Layout inflater
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		// The inflated edit box is stored in messageEdit, replacing the earlier one. Listeners
		// that read messageEdit therefore see the box from the most recent dialog.
		View facebookDialogView = layoutInflater.inflate(R.layout.fbdialog,
				null);
		messageEdit = (EditText) facebookDialogView
				.findViewById(R.id.edt_usermsg);
		// return formated text
		messageEdit.setText(status);
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		alertBuilder.setIcon(R.drawable.icon);
		alertBuilder.setTitle("Share on Twitter");
		alertBuilder.setView(facebookDialogView);
		alertBuilder.setPositiveButton("Share",
				new MessageTwitterPostClickListener(this));
		// The negative button only gets MessageCancelClickListener, and no other action is wired
		// here.
		alertBuilder.setNegativeButton("Cancle", new MessageCancelClickListener(this));
		alertBuilder.create();
		alertBuilder.show();

	}

	// Show share dialog
	final void showShareDialog(String status, String title, String text) {
		// Layout inflater
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View facebookDialogView = layoutInflater.inflate(R.layout.fbdialog,
				null);
		messageEdit = (EditText) facebookDialogView
				.findViewById(R.id.edt_usermsg);
		// return formated text
		messageEdit.setText(status);
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		alertBuilder.setIcon(R.drawable.icon);
		alertBuilder.setTitle(title);
		alertBuilder.setView(facebookDialogView);
		// ShareTextListener receives the original text argument separately from the editable
		// status shown in the box.
		alertBuilder.setPositiveButton("Share", new ShareTextListener(this,
				text));
		alertBuilder.setNegativeButton("Cancel", new MessageDismissListener(this));
		alertBuilder.create();
		alertBuilder.show();

	}

	// set the Favorite Image
	final void setFavoriteImage(boolean isFavorite) {
		// context
		try {
			// The drawable is looked up by name at runtime through getIdentifier, which returns 0
			// if no resource has that name.
			favoriteStore = new LanguageLoader(context);
			if (isFavorite == true) {
				favoriteButton.setImageResource(getResources().getIdentifier(
						"drawable/ico_fav_msg", null, getPackageName()));
				favoriteStore = null;
			} else {
				favoriteButton.setImageResource(getResources().getIdentifier(
						"drawable/ico_unfav_msg", null, getPackageName()));
				favoriteStore = null;
			}
		} catch (Exception ex) {
			UtilityManager.reportError("MessageActivity - setFavoriteImage\n"
					+ ex.getLocalizedMessage(), context, ex, "MessageActivity");
		}
	}

	final void initFavoriteStore() {
		// Builds the store from the application context, not the activity, so it does not hold
		// onto this activity.
		favoriteStore = new LanguageLoader(getApplication()
				.getApplicationContext());
	}

	final void showTextDialog(String title, String message, String close) {
		// The message text view turns web URLs into links, shows at most 17 lines and scrolls to
		// reach the rest.
		TextView view = new TextView(this);
		// Linkify
		view.setAutoLinkMask(Linkify.WEB_URLS);
		view.setText(message);
		view.setPadding(10, 0, 10, 0);
		view.setMaxLines(17);
		view.setMovementMethod(new ScrollingMovementMethod());
		view.setTextSize(17);
		view.setTextColor(ColorStateList.valueOf(Color.parseColor("#4372AA")));
		view.setBackgroundColor(Color.WHITE);

		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setButton(close, new MessageCloseClickListener(this));
		dialog.setIcon(R.drawable.icon);
		dialog.setTitle(title);
		dialog.setView(view);
		dialog.show();
	}

	// clear favorite store
	final void clearFavoriteStore() {

		// Dropping the reference is the only clean-up done here, and no close call is made on the
		// store.
		favoriteStore = null;
	}

	// show listen dialog
	final void showListenDialog() {
		// "English" stays as the label when no code matches or when reading the preference or
		// arrays throws.
		String language = "English";

		try {
			String currentLanguage = PreferenceManager
					.getDefaultSharedPreferences(context).getString(
							"list_selectlang", "en");

			String[] langcode = getResources().getStringArray(
					R.array.return_selected_language);
			String[] langname = getResources().getStringArray(
					R.array.select_language);

			// The two resource arrays are treated as parallel, so the name at index i belongs to
			// the code at index i. For example, if "en" is at index 0 of the codes, the label is
			// the entry at index 0 of the names.
			for (int i = 0; i < langcode.length; i++) {
				if (langcode[i].equals(currentLanguage)) {
					language = langname[i];
					break;
				}
			}
		} catch (Exception ex) {

		}

		// dialog
		dialog = new Dialog(this);
		dialog.setContentView(R.layout.speachdialog);
		// Only the web speech mode shows the chosen language in the title. Local mode uses a fixed
		// title from ListenMessages.
		if (PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean("chk_goolewebtts", false))
			dialog.setTitle("Listen SMS" + " (" + language + ")");
		else {
			dialog.setTitle(ListenMessages.dialogTitle);
		}
		// dialog items
		dialogTextView = (TextView) dialog.findViewById(R.id.edt_playmsg);
		// Search results hold plain text, while category messages pass through
		// UtilityManager.decrypt before display.
		if (categoryId == -99L)
			dialogTextView.setText((String) searchResults.get(position));
		else
			dialogTextView.setText(UtilityManager.decrypt(messages[position]
					.getText()));
		// previous button
		ImageButton previousDialogButton = (ImageButton) dialog
				.findViewById(R.id.btn_previous_dialog);
		// All five dialog buttons send their clicks to onClick, which tells them apart by view id.
		previousDialogButton.setOnClickListener(this);

		ImageButton nextDialogButton = (ImageButton) dialog
				.findViewById(R.id.btn_next_dialog);
		nextDialogButton.setOnClickListener(this);

		ImageButton playButton = (ImageButton) dialog
				.findViewById(R.id.btn_play_dialog);
		playButton.setOnClickListener(this);

		ImageButton stopButton = (ImageButton) dialog
				.findViewById(R.id.btn_stop_dialog);
		stopButton.setOnClickListener(this);

		ImageButton cancelButton = (ImageButton) dialog
				.findViewById(R.id.btn_cancel_dialog);
		cancelButton.setOnClickListener(this);
		// The dialog cannot be dismissed with back or an outside tap, so the cancel button is the
		// only way out. That is also where speech is stopped and released.
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = null;
		try {
			inflater = getMenuInflater();

			// Only an online search gets the search menu layout. Category views and offline
			// searches share menu_message.
			if (isSearch) {
				if (isOffline)
					inflater.inflate(R.menu.menu_message, menu);
				else
					inflater.inflate(R.menu.searchmenusmessage, menu);
			} else
				inflater.inflate(R.menu.menu_message, menu);
		} catch (Exception ex) {
			UtilityManager.reportError("MessageActivity - onCreateOptionsMenu\n"
					+ ex.getLocalizedMessage(), context, ex, "MessageActivity");
		}
		return true;
	}

	/**
	 * Every call raises the "ttsdemo" counter by one, whether or not speech actually starts.
	 */
	private void speak() {
		try {
			// increament demo count
			PreferenceManager.getDefaultSharedPreferences(context)
					.edit()
					.putInt(
							"ttsdemo",
							PreferenceManager.getDefaultSharedPreferences(
									context).getInt("ttsdemo", 0) + 1)
					.commit();

			// With "chk_goolewebtts" on, text goes to googleTts. Otherwise it goes to localTts,
			// which must have been flagged by onActivityResult and be ready before it will speak.
			if (PreferenceManager.getDefaultSharedPreferences(context)
					.getBoolean("chk_goolewebtts", false)) {
				// A categoryId of -99 reads plain search text. Both other branches decrypt
				// messages[position] in the same way.
				if (categoryId == -99L)
					googleTts.speak((String) searchResults.get(position));
				else if (categoryId > 0)
					googleTts.speak(UtilityManager.decrypt(messages[position]
							.getText()));
				else
					googleTts.speak(UtilityManager.decrypt(messages[position]
							.getText()));
			} else {
				// The local engine speaks only when isMuted returns true, which onActivityResult
				// sets when request 555 returns CHECK_VOICE_DATA_PASS. Otherwise the install
				// prompt below is shown.
				if (localTts.isMuted() == true) {
					if (localTts.isReady() == true) {
						if (categoryId == -99L)
							localTts.speak((String) searchResults.get(position));
						else if (categoryId > 0)
							localTts.speak(UtilityManager
									.decrypt(messages[position].getText()));
						else
							localTts.speak(UtilityManager
									.decrypt(messages[position].getText()));
					} else
						UtilityManager.showShortToast(context,
								SpeechMessages.speechNotReadyMessage);
				} else { // launch TTS voice installer
					// This prompt offers to install voice data through InstallTtsListener, and
					// Cancel simply ignores it.
					AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
							this);

					alertBuilder.setTitle("Install TTS Data");
					alertBuilder
							.setMessage(SpeechMessages.speechDataMissingMessage);

					alertBuilder.setPositiveButton("Install",
							new InstallTtsListener(
									this));

					alertBuilder.setNegativeButton("Cancel",
							new MessageIgnoreListener(this));
					alertBuilder.show();

				}
			}
		} catch (Exception ex) {
			UtilityManager.reportError(
					"PoemActivity -speak\n" + ex.getLocalizedMessage(),
					context, ex, "PoemActivity");
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 555 records whether the speech voice check passed. Request 666 comes back from
		// settings, and the text style is applied again so any font changes show at once.
		if (requestCode == 555) {
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS)
				localTts.setMuted(true);
			else
				localTts.setMuted(false);
		} else if (requestCode == 666) {
			TextViewStyler.applyTextStyle(messageView, context);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			// Every recognised item starts another screen, and unknown ids do nothing before the
			// interstitial load below.
			switch (item.getItemId()) {

			case R.id.itm_search_msgs:
				startActivity(new Intent(getApplicationContext(),
						SearchSMSActivity.class));
				break;
			case R.id.itm_col_msgs:
				Intent intent = new Intent(getApplicationContext(),
						CategoriesActivity.class);
				// CLEAR_TOP closes any screens above an existing categories screen instead of
				// stacking a new copy on top of them.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				// start activity
				startActivity(intent);
				break;
			case R.id.itm_latest_msgs:
				Intent latestIntent = new Intent(getApplicationContext(),
						LatestSMSActivity.class);
				startActivity(latestIntent);
				break;
			case R.id.itm_fav_msgs:
				Intent favoriteIntent = new Intent(getApplicationContext(),
						FavoriteSMSActivity.class);
				startActivity(favoriteIntent);
				break;
			case R.id.itm_setting_msgs:
				// This item and itm_customizeview open the same settings screen with request code
				// 666, so returning from either one restyles the message text.
				startActivityForResult(
							new Intent("com.sms.punch.collection.Activities.SettingsActivity"), 666);
				break;
			case R.id.itm_feedback_msgs:
				Intent feedbackIntent = new Intent(
						"com.sms.punch.collection.Activities.FeedBackActivity");
				startActivity(feedbackIntent);
				break;
			case R.id.itm_rating_msgs:
				Intent rateIntent = new Intent(Intent.ACTION_VIEW);
				// Opens the store listing for this package through the market URI scheme.
				rateIntent.setData(Uri.parse("market://details?id=com.sms.punch.collection"));
				startActivity(rateIntent);
				break;
			case R.id.itm_customizeview:
			startActivityForResult(
								new Intent("com.sms.punch.collection.Activities.SettingsActivity"), 666);
					break;
			// Unknown ids fall through to the interstitial load, like every handled item.
			default:
			}

			// load interstitial
			adManager.loadInterstitial(this);
		} catch (Exception ex) {
			UtilityManager.reportError("MessageActivity - onOptionsItemSelected\n"
					+ ex.getLocalizedMessage(), context, ex, "MessageActivity");
		}
		// The method returns true for every item, including ids it does not recognise.
		return true;
	}

	@Override
	protected void onDestroy() {
		try {
			// adManager is cleared only when an ad view exists.
			if (adManager.getAdView() != null) {
				adManager.getAdView().a();
				adManager = null;
			}
			super.onDestroy();
		} catch (Exception ex) {
			UtilityManager.reportError("MessageActivity - onDestroy \n"
					+ ex.getLocalizedMessage(), context, ex,
					"HiddenCategoriesActivity");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and loads an interstitial, then returns true to consume the
        // key. If that throws, the error is reported and the key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	try {
				this.finish();
				// load interstitial
				adManager.loadInterstitial(this);
				return true;
			} catch (Exception ex) {
				UtilityManager.reportError("MessageActivity - onKeyDown\n"
						+ ex.getLocalizedMessage(), context, ex, "MessageActivity");
			}

        }
 
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view) {
		try {
			// Both this activity's buttons and the listen dialog's buttons arrive here and are
			// told apart by view id.
			switch (view.getId()) {
			case R.id.btn_home_msg:
				Intent intentHome = new Intent(getApplicationContext(),
						SMSCollectionActivity.class);
				// CLEAR_TOP returns to an existing home screen and closes the screens above it.
				intentHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentHome);
				// load interstitial
				adManager.loadInterstitial(this);
					break;
			case R.id.btn_fashreapp_msg:
				// dialog
				AlertDialog.Builder shareBuilder = new AlertDialog.Builder(this);
				// The Facebook app-share prompt is a plain confirmation with fixed text, and the
				// message itself is not included.
				shareBuilder.setTitle("Share on Facebook");
				shareBuilder
						.setMessage(ShareMessages.promptFacebookAppShare);

				shareBuilder.setPositiveButton("Share",
						new MessageOptionClickListener(this));
				shareBuilder.setNegativeButton("Cancel",
						new MessageDismissClickListener(this));
				shareBuilder.show();
				break;

			case R.id.btn_twittershreapp_msg:
				// The Twitter app-share prompt passes the fixed app share text to
				// MessageTweetClickListener.
				String TitleStatus = ShareMessages.promptTwitterAppShare;
				String strshare = ShareMessages.appShareText;
				AlertDialog.Builder twitterBuilder = new AlertDialog.Builder(this);
				twitterBuilder.setTitle("Share on Twitter");
				twitterBuilder
						.setMessage(TitleStatus);

				twitterBuilder.setPositiveButton("Share",
						new MessageTweetClickListener(this, strshare));
				twitterBuilder.setNegativeButton("Cancel",
						new MessageCancelClickListener(this));
				twitterBuilder.show();
				break;

			case R.id.btn_previous:
				try {
					// Wraps backwards: from position 0 with totalCount 10, the index moves to 9.
					if ((position - 1) >= 0)
						position -= 1;
					else
						// move to last
						position = (int) (totalCount - 1);

					// An online search only clears the text here. Any other view fills the text,
					// length, favorite icon, sender and header from messages[position].
					if (isSearch && !isOffline) {
						messageView.setText("");
					} else {
						messageView.setText("");
						// move to top
						scrollView.fullScroll(View.FOCUS_UP);

						// The stored text is decrypted for display, while the length shown comes
						// from the message's own length field.
						messageView.setText(UtilityManager
								.decrypt(messages[position].getText()));
						// length
						updateLength(messages[position].getLength());

						// update favorite
						setFavoriteImage(messages[position].isFavorite());

						// update sender
						senderView.setText(messages[position].getSender());

						// update header
						updateHeader();
					}

					// move to top
					scrollView.fullScroll(View.FOCUS_UP);

					// show message
					messageView.setText((String) this.searchResults
							.get(position));

					// length
					updateLength(messageView.getText().length());

					// update header
					updateHeader();
				} catch (Exception ex) {
				}
				break;

			case R.id.btn_next:
				try {
					// Wraps forwards: from position 9 with totalCount 10, the index goes back to
					// 0.
					if (((position + 1) < this.totalCount))
						position += 1;
					else
						// move to first
						position = 0;

					if (isSearch && !isOffline) {
						messageView.setText("");
					} else {
						messageView.setText("");
						// move to top
						scrollView.fullScroll(View.FOCUS_UP);

						messageView.setText(UtilityManager
								.decrypt(messages[position].getText()));
						// length
						updateLength(messages[position].getLength());

						// update favorite
						setFavoriteImage(messages[position].isFavorite());

						// update sender
						senderView.setText(messages[position].getSender());

						// update header
						updateHeader();
					}

					// move to top
					scrollView.fullScroll(View.FOCUS_UP);

					// show message
					messageView.setText((String) this.searchResults
							.get(position));

					// length
					updateLength(messageView.getText().length());

					// update header
					updateHeader();
				} catch (Exception ex) {
				}
				break;

			// Toggles the favorite: it switches the icon first, then updates the database, then
			// flips the in-memory flag, so the view matches without reloading.
			case R.id.btn_img_fav:

				// initialize store
				favoriteStore = new LanguageLoader(context);

				// is it in favorite or not
				if (messages[position].isFavorite() == true) {
					// set favorite
					favoriteButton.setImageResource(getResources()
							.getIdentifier("drawable/ico_unfav_msg", null,
									getPackageName()));

					// remove from database
					try {
						// If the database removal fails, the error is reported, but the in-memory
						// flag below is still cleared.
						favoriteStore.removeFavorite(messages[position].getId());
					} catch (Exception newEx) {
						UtilityManager.reportError("onClick\n"
								+ newEx.getLocalizedMessage(), context, newEx,
								this.getLocalClassName());
					}

					// set favorite status
					messages[position].setFavorite(false);

					// dispose
					favoriteStore = null;

					UtilityManager.showShortToast(context, "UnFavorite!!!!!");
				} else {
					// set favorite
					favoriteButton.setImageResource(getResources()
							.getIdentifier("drawable/ico_fav_msg", null,
									getPackageName()));

					// add to database
					try {
						// If the database insert fails, the error is reported, but the message is
						// still marked as a favorite in memory.
						favoriteStore.addFavorite(messages[position].getId());
					} catch (Exception newEx) {
						UtilityManager.reportError("onClick\n"
								+ newEx.getLocalizedMessage(), context, newEx,
								this.getLocalClassName());
					}

					// set favorite status
					messages[position].setFavorite(true);

					// dispose
					favoriteStore = null;

					UtilityManager.showShortToast(context, "Favorite!!!!!");
				}
				break;

			// Any search reads from searchResults, and other messages pass through
			// UtilityManager.decrypt. The text is placed in an editable box so it can be changed
			// before posting.
			case R.id.btn_share_fb:
				// return formated text if it is in search
				if (isSearch) {
					// Every search, online or offline, takes its text from searchResults here, not
					// only online ones.
					this.currentText = (String) this.searchResults
							.get(position);
				} else {
					this.currentText = UtilityManager
							.decrypt(messages[position].getText());
				}
				String status = currentText;
				View facebookDialogView = LayoutInflater.from(this).inflate(
						R.layout.fbdialog, null);
				messageEdit = (EditText) facebookDialogView
						.findViewById(R.id.edt_usermsg);
				// The text goes into an editable box, so the user's changes are what the send
				// listener can read back through messageEdit.
				messageEdit.setText(status);
				AlertDialog.Builder facebookBuilder = new AlertDialog.Builder(this);
				facebookBuilder.setIcon(R.drawable.icon);
				facebookBuilder.setTitle("Share on Facebook");
				facebookBuilder.setView(facebookDialogView);
				facebookBuilder.setPositiveButton("Share",
						new MessageSendListener(this));
				facebookBuilder.setNegativeButton("Cancle",
						new MessageCancelListener(this));
				facebookBuilder.create();
				facebookBuilder.show();
				break;

			case R.id.btn_share:

				// The quick menu opens anchored to the share button that was tapped.
				quickMenu.show(view);
				break;

			case R.id.btn_next_dialog:
				// Moves the listen dialog forward with the same wrapping as btn_next. It refreshes
				// the main view and the dialog text, then calls speak so the new message is read
				// at once.
				try {
					// move to top
					messageView.setText("");
					scrollView.fullScroll(View.FOCUS_UP);
					if (((position + 1) < this.totalCount))
						position += 1;
					else
						// move to first
						position = 0;

					// if search
					if (isSearch && !isOffline) {
						// In an online search, the sender line comes from searchTexts, which holds
						// only the empty strings made in onCreate.
						messageView.setText((String) this.searchResults
								.get(position));
						// length
						updateLength(messageView.getText().length());

						// update sender
						senderView.setText((String) this.searchTexts
								.get(position));

						// update header
						updateHeader();

						// update dialog text
						dialogTextView.setText((String) this.searchResults
								.get(position));
						// play
						speak();
					} else {
						// Updates the main view and the dialog from the same decrypted message, so
						// both show the same text before speak reads it.
						messageView.setText(UtilityManager
								.decrypt(messages[position].getText()));
						// length
						updateLength(messages[position].getLength());

						// update favorite
						setFavoriteImage(messages[position].isFavorite());

						// update sender
						senderView.setText(messages[position].getSender());

						// update header
						updateHeader();

						// update dialog text
						dialogTextView.setText(UtilityManager
								.decrypt(messages[position].getText()));
						// play
						speak();
					}
				} catch (Exception ex) {
					UtilityManager.reportError("MessageActivity - onClick\n"
							+ ex.getLocalizedMessage(), context, ex, "MessageActivity");
				}
				break;
			case R.id.btn_previous_dialog:
				try {
					// Moves the listen dialog backward with the same wrap as btn_previous. Each
					// branch ends by calling speak for the new message.
					if ((position - 1) >= 0)
						position -= 1;
					else
						// move to last
						position = (int) (totalCount - 1);

					// if search
					if (isSearch && !isOffline) {
						// show message
						messageView.setText("");
						// move to top
						scrollView.fullScroll(View.FOCUS_UP);
						messageView.setText((String) this.searchResults
								.get(position));

						// length
						updateLength(messageView.getText().length());

						// update sender
						senderView.setText((String) this.searchTexts
								.get(position));

						// update header
						updateHeader();

						// update dialog text
						dialogTextView.setText((String) this.searchResults
								.get(position));
						// play
						speak();

					} else {

						// show message
						messageView.setText("");
						// move to top
						scrollView.fullScroll(View.FOCUS_UP);
						messageView.setText(UtilityManager
								.decrypt(messages[position].getText()));

						// length
						updateLength(messages[position].getLength());

						// update favorite
						setFavoriteImage(messages[position].isFavorite());

						// update sender
						senderView.setText(messages[position].getSender());

						// update header
						updateHeader();

						// update dialog text
						dialogTextView.setText(UtilityManager
								.decrypt(messages[position].getText()));
						// play
						speak();
					}
				} catch (Exception ex) {
					UtilityManager.reportError("MessageActivity - onClick\n"
							+ ex.getLocalizedMessage(), context, ex, "MessageActivity");
				}
				break;

			case R.id.btn_play_dialog:
				// Plays the current message using the same engine choice and checks as any other
				// speak call.
				speak();
				break;
			case R.id.btn_stop_dialog:
				// stop tts
				if (PreferenceManager.getDefaultSharedPreferences(context)
						.getBoolean("chk_goolewebtts", false)) {
					// Stop checks the same preference as speak, so it acts on the engine that
					// speak would have used. A null engine is skipped without error.
					if (googleTts != null)
						googleTts.stop();
				} else if (localTts != null)
					localTts.getTts().stop();

				break;

			case R.id.btn_cancel_dialog:
				// dispose speech
				try {
					// The web player is stopped and its reference dropped. The local engine is
					// stopped and shut down, but localTts itself is kept.
					if (PreferenceManager.getDefaultSharedPreferences(context)
							.getBoolean("chk_goolewebtts", false)) {
						if (googleTts != null) {
							// stop
							googleTts.stop();

							// initialize
							googleTts = null;
						}
					}

					else {
						// Both localTts and its engine are checked for null before stop and
						// shutdown are called.
						if (localTts != null && localTts.getTts() != null) {
							localTts.getTts().stop();
							localTts.getTts().shutdown();
						}
					}

				} catch (Exception ex) {
					// The finally block dismisses the dialog even when stopping speech throws, so
					// the dialog, which cannot be cancelled otherwise, always closes.
					UtilityManager.reportError("Cancel Dialog Play"
							+ ex.getMessage(), context, ex, "MessageAcitivty");
				} finally {
					// hide dialog
					dialog.dismiss();
				}
				break;

			default:
				break;
			}
		} catch (Exception ex) {
			UtilityManager.reportError("MessageActivity - onClick\n"
					+ ex.getLocalizedMessage(), context, ex,
					"MessageActivity");
		}

	}

	@Override
	protected void onStart() {
		try {
			super.onStart();
			// Tracking starts after super.onStart, and any failure is reported without stopping
			// the activity.
			UtilityManager.startTracking(this, this);
		} catch (Exception ex) {
			UtilityManager.reportError(
					"MessageActivity - onStart\n" + ex.getLocalizedMessage(),
					context, ex, "MessageActivity");
		}

	}

	@Override
	protected void onStop() {
		try {
			// The base onStop runs first, and then the tracking call below it is made.
			super.onStop();

			// stop tracker
			p.a(this).a();
		} catch (Exception ex) {
			UtilityManager.reportError(
					"MessageActivity - onStop\n" + ex.getLocalizedMessage(),
					context, ex, "MessageActivity");
		}

	}
}
