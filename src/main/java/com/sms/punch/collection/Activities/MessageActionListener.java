/*
 * Runs the action picked from MessageActivity's quick menu, chosen by the id of the selected item
 * rather than by its position. Ids 1 to 7 send, share, copy, read aloud, post, or share through
 * one of two installed messaging apps the text currently shown in messageView; any other id
 * matches no case and does nothing. Several cases write state on the activity, such as
 * pendingText, isReady and the speech engine fields, before opening the activity's own dialogs.
 */
package com.sms.punch.collection.Activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.sms.punch.collection.Utilities.ItemSelectListener;
import com.sms.punch.collection.Utilities.PoemMessages;
import com.sms.punch.collection.Utilities.SharePackages;
import com.sms.punch.collection.Utilities.SpeechPlayer;
import com.sms.punch.collection.Utilities.TtsSpeaker;
import com.sms.punch.collection.Utilities.UtilityManager;

final class MessageActionListener implements ItemSelectListener {

	final MessageActivity activity;

	MessageActionListener(MessageActivity messageActivity) {
		activity = messageActivity;
	}

	@Override
	public final void onItemSelected(int position) {
		Intent intent;
		// Switching on the item's id keeps each action tied to its menu entry even if entries are
		// reordered.
		switch (activity.quickMenu.getItem(position).getId()) {
		case 1: // Send SMS
			try {
				// An sms URI with an empty number opens a compose screen with no recipient, and
				// the sms_body extra fills in the text.
				Uri smsUri = Uri.fromParts("sms", "", null);
				intent = new Intent(Intent.ACTION_VIEW, smsUri);
				intent.putExtra("sms_body", activity.messageView.getText());
				activity.startActivity(intent);
				break;
			} catch (Exception e) {
				UtilityManager.reportError(
						"MessageActivity - onItemclick - Send SMS\n"
								+ e.getLocalizedMessage(), activity.context,
						e, "MessageActivity");
				// When starting the sms intent throws, for example because no app handles it, a
				// web page is opened as a fallback.
				intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://link.example/sms"));
				activity.startActivity(intent);
				break;
			}
		case 2: // Share Via
			try {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_TEXT, activity.messageView
						.getText());
				// createChooser makes the user pick the target app on every share instead of using
				// a remembered default.
				activity.startActivity(Intent.createChooser(shareIntent,
						"Share Text"));
				break;
			} catch (Exception e) {
				UtilityManager.reportError(
						"MessageActivity - onItemclick - ShareVia\n"
								+ e.getLocalizedMessage(), activity.context,
						e, "MessageActivity");
				break;
			}

		case 3: // Copy text
			try {
				// This uses android.text.ClipboardManager, fetched by the service name string
				// clipboard.
				ClipboardManager clipboard = (ClipboardManager) activity
						.getSystemService("clipboard");
				clipboard.setText(activity.messageView.getText());
				UtilityManager.showLongToast(activity.context, "SMS Copied");
			} catch (Exception e) {
				UtilityManager
						.reportError(
								"MessageActivity - onItemclick - Copy text\n"
										+ e.getLocalizedMessage(),
								activity.context, e, "MessageActivity");
			}
			break;
		case 4: // Text to speech
			// The readertold preference picks the branch: while it is false the listen dialog is
			// shown and a speech engine is created; when it is true the flag is written true again
			// and a help dialog is shown.
			if (!PreferenceManager.getDefaultSharedPreferences(
					activity.context).getBoolean("readertold", false)) {
				activity.showListenDialog();
				// chk_goolewebtts picks the engine: true creates a SpeechPlayer, false creates a
				// TtsSpeaker and asks the platform to check its installed voice data.
				if (PreferenceManager.getDefaultSharedPreferences(
						activity.context).getBoolean("chk_goolewebtts",
						false)) {
					activity.googleTts = new SpeechPlayer(activity.context);
				} else {
					activity.localTts = new TtsSpeaker(activity.context);
					try {
						Intent checkIntent = new Intent();
						checkIntent
								.setAction("android.speech.tts.engine.CHECK_TTS_DATA");
						// Request code 555 identifies the reply to this voice data check when the
						// result comes back to the activity.
						activity.startActivityForResult(checkIntent, 555);
					} catch (Exception e) {
					}
				}
			} else {
				PreferenceManager.getDefaultSharedPreferences(
						activity.context).edit().putBoolean("readertold",
						true).commit();
				activity.showTextDialog(
						PoemMessages.listeningTitle,
						PoemMessages.listeningModesHelp,"OK Got it");
			}
			break;
		case 5:
			activity.showTwitterDialog(activity.messageView.getText()
					.toString());
			break;
		case 6: // Share on WhatsApp
			try {
				PackageManager packageManager = activity
						.getPackageManager();
				// getPackageInfo throws when the package is not installed, which lands in the
				// outer catch and shows the install toast instead of the share dialog.
				packageManager.getPackageInfo("com.whatsapp",
						PackageManager.GET_META_DATA);

				try {
					// The two messaging app cases differ only in the package, the dialog title and
					// isReady, which is false here and true in the next case.
					activity.isReady = false;
					activity.pendingText = activity.messageView.getText()
							.toString();
					activity.showShareDialog(
							activity.pendingText,
							"Share on WhatsApp",
							SharePackages.whatsAppPackage);
				} catch (Exception e) {
					UtilityManager
							.reportError(
									"MessageActivity - onItemclick - ShareVia\n"
											+ e.getLocalizedMessage(),
									activity.context, e, "MessageActivity");
				}
			} catch (Exception ex) {
				Toast.makeText(activity.getApplicationContext(),
						"First Install WatsApp Please!!! ", Toast.LENGTH_LONG).show();
			}

			break;
		case 7: // Share via Viber
			try {
				PackageManager packageManager = activity
						.getPackageManager();
				packageManager.getPackageInfo("com.viber.voip",
						PackageManager.GET_META_DATA);

				try {
					// Same flow as the case above, but with the other app's package and isReady
					// set to true before showShareDialog.
					activity.isReady = true;
					activity.pendingText = activity.messageView.getText()
							.toString();
					activity.showShareDialog(activity.pendingText,
							"Share on Viber", SharePackages.viberPackage);
				} catch (Exception e) {
					UtilityManager
							.reportError(
									"MessageActivity - onItemclick - ShareVia\n"
											+ e.getLocalizedMessage(),
									activity.context, e, "MessageActivity");
				}
			} catch (Exception ex) {
				Toast.makeText(activity.getApplicationContext(),
						"First Install Viber Please!!! ", Toast.LENGTH_LONG).show();
			}
			break;
		}

	}
}
