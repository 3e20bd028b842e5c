/*
 * Binds the latest-messages cursor to list rows and handles the buttons on each row. getView fills
 * a row from cursor columns 1, 2, 4 and 6, decrypting the message text. It sets the favourite icon
 * from the activity's positions array and attaches one LatestMessageTag to all five buttons.
 * onClick reads that tag back to toggle a favourite in the database, open the share menu, start a
 * Facebook share, copy to the clipboard or hand the text to an SMS app. positions is indexed by
 * row position, so it needs an entry for every cursor row.
 */
package com.sms.punch.collection.Activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.ClipboardManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.sms.punch.collection.R;
import com.sms.punch.collection.Utilities.UtilityManager;
import com.sms.punch.collection.database.LanguageLoader;

final class LatestMessagesAdapter extends SimpleCursorAdapter
		implements View.OnClickListener {

	final LatestSMSActivity activity;

	/**
	 * Passes the row layout and the column-to-view mapping to SimpleCursorAdapter; the getView
	 * override below fills the views itself and never calls the superclass to bind them.
	 */
	public LatestMessagesAdapter(final LatestSMSActivity latestSMSActivity,
			final Context context, final Cursor cursor, final String[] from,
			final int[] to) {
		super(context, R.layout.latestmessagerow, cursor, from, to);
		activity = latestSMSActivity;
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		// Reuses the recycled row when the list supplies one and inflates a new row only when
		// convertView is null.
		View customView = convertView;
		try {
			final Cursor cur = getCursor();
			// Moves the shared cursor to this row before reading any column; every getString below
			// depends on this position.
			cur.moveToPosition(position);
			if (customView == null) {
				customView = activity.getLayoutInflater().inflate(
						R.layout.latestmessagerow, parent, false);
			}
			((TextView) customView.findViewById(R.id.txt_msgid_latest))
					.setText(cur.getString(1));
			((TextView) customView.findViewById(R.id.txt_msg_latest))
					.setText(UtilityManager.decrypt(cur
							.getString(2)));
			((TextView) customView.findViewById(R.id.txt_latest_cat))
					.setText(cur.getString(4));
			((TextView) customView.findViewById(R.id.txt_msg_latest_sender))
					.setText("(" + cur.getString(6) + ")");

			final LatestMessageTag tag = new LatestMessageTag(
					activity);
			final ImageButton btnShare = (ImageButton) customView
					.findViewById(R.id.btn_share_latest);
			final ImageButton btnShareOnFB = (ImageButton) customView
					.findViewById(R.id.btn_fbshare_latest);
			final ImageButton btnSend = (ImageButton) customView
					.findViewById(R.id.btn_send_latest);
			final ImageButton btnCopy = (ImageButton) customView
					.findViewById(R.id.btn_copy_latest);
			final ImageButton btnFav = (ImageButton) customView
					.findViewById(R.id.btn_img_latest_fav);

			btnFav.setOnClickListener(this);
			btnShare.setOnClickListener(this);
			btnShareOnFB.setOnClickListener(this);
			btnSend.setOnClickListener(this);
			btnCopy.setOnClickListener(this);

			// positions holds 1 for a favourite row, as loaded from cursor column 3 and updated in
			// onClick; any other value means not a favourite. Recycled rows therefore always get
			// their icon reset here.
			if (activity.positions[position] == 1) {
				btnFav.setImageResource(activity.getResources()
						.getIdentifier("drawable/ico_fav_msg", null,
								activity.getPackageName()));
			} else {
				btnFav.setImageResource(activity.getResources()
						.getIdentifier("drawable/ico_unfav_msg", null,
								activity.getPackageName()));
				activity.categoryStore = null;
			}

			final TextView messageView = (TextView) customView
					.findViewById(R.id.txt_msg_latest);

			final TextView lengthView = (TextView) customView
					.findViewById(R.id.txt_msg_latest_length);

			// The count is taken from the text as displayed, that is after UtilityManager.decrypt.
			LatestSMSActivity.updateCharacterCount(messageView
					.getText().length(), lengthView);

			// The tag captures the decrypted text as shown on screen, so sharing, copying and
			// sending all use that text rather than the raw column value.
			tag.text = messageView.getText().toString();

			// The id is parsed back from the text view filled from column 1. A non-numeric value
			// throws NumberFormatException, the catch below reports it, and the setTag calls are
			// then skipped for this row.
			tag.messageId = Long
					.parseLong(((TextView) customView
							.findViewById(R.id.txt_msgid_latest))
							.getText().toString());

			tag.position = position;

			// All five buttons share one tag object, so onClick can tell which row was pressed
			// whichever button it was.
			btnShare.setTag(tag);
			btnShareOnFB.setTag(tag);
			btnSend.setTag(tag);
			btnCopy.setTag(tag);
			btnFav.setTag(tag);
		} catch (final Exception e) {
			// Any failure while binding is reported and the row is still returned, possibly only
			// partly filled.
			UtilityManager.reportError(
					"LatestAdapter - getView\n"
							+ e.getLocalizedMessage(), activity.appContext, e,
							"LatestSMSActivity");
		}

		return customView;
	}

	/**
	 * Dispatches on the pressed button's id; every branch reads its row data from the tag that
	 * getView attached.
	 */
	@Override
	public final void onClick(final View v) {
		try {
			final LatestMessageTag theTag = (LatestMessageTag) v
					.getTag();
			switch (v.getId()) {
			case R.id.btn_img_latest_fav:
				// A new database helper is created for each toggle and cleared again in both
				// branches.
				activity.categoryStore = new LanguageLoader(
						activity.appContext);
				final ImageButton btnFav = (ImageButton) v
						.findViewById(R.id.btn_img_latest_fav);
				// Toggles the favourite state. For example, if positions[3] is 1, the unfavourite
				// icon is set, removeFavorite(id) runs and positions[3] becomes 0. The icon and
				// flag change even if the database call throws, since that error is only reported.
				if (activity.positions[theTag.position] == 1) {
					btnFav.setImageResource(activity.getResources()
							.getIdentifier("drawable/ico_unfav_msg", null,
									activity.getPackageName()));

					try {
						activity.categoryStore
								.removeFavorite(theTag.messageId);
					} catch (final Exception e) {
						UtilityManager.reportError(
								"onClick\n" + e.getLocalizedMessage(),
								activity.appContext, e, "LatestAdapter");
					}
					activity.positions[theTag.position] = 0;
					activity.categoryStore = null;
					UtilityManager.showShortToast(activity.appContext, "UnFavorite!!!!!");
				} else {
					btnFav.setImageResource(activity.getResources()
							.getIdentifier("drawable/ico_fav_msg", null,
									activity.getPackageName()));

					try {
						activity.categoryStore
								.addFavorite(theTag.messageId);
					} catch (final Exception e) {
						UtilityManager.reportError(
								"onClick\n" + e.getLocalizedMessage(),
								activity.appContext, e, "LatestAdapter");
					}
					activity.positions[theTag.position] = 1;
					activity.categoryStore = null;
					UtilityManager.showShortToast(activity.appContext, "Favorite!!!!!");
				}
				break;
			case R.id.btn_share_latest:
				try {
					// Stores the text on the activity before showing the quick menu, so the menu's
					// later choice knows which message to share.
					activity.pendingMessage = theTag.text;
					activity.quickMenu.show(v);
				} catch (final Exception e) {
					UtilityManager.reportError(
							"LatestAdapter - onClick - btn_share_latest\n"
									+ e.getLocalizedMessage(),
									activity.appContext, e,
									"LatestSMSActivity");
				}
				break;
			case R.id.btn_fbshare_latest:
				// Records the row position on the activity before the share dialog opens.
				activity.count = theTag.position;
				activity.showFacebookShareDialog(theTag.text);
				break;
			case R.id.btn_copy_latest:
				try {
					// Uses the older text-only android.text.ClipboardManager, which takes the text
					// through setText.
					final ClipboardManager manager = (ClipboardManager) activity
							.getSystemService(Context.CLIPBOARD_SERVICE);
					manager.setText(theTag.text);
					UtilityManager.showShortToast(activity.appContext, "SMS Copied");
				} catch (final Exception e) {
					UtilityManager.reportError(
							"LatestAdapter - onClick - btn_copy_latest\n"
									+ e.getLocalizedMessage(),
									activity.appContext, e,
									"LatestSMSActivity");
				}
				break;
			case R.id.btn_send_latest:
				try {
					// Builds an sms: URI with an empty recipient and puts the text in the sms_body
					// extra, so the messaging app opens with the text filled in and the user picks
					// the recipient.
					final Intent sendIntent = new Intent(
							Intent.ACTION_VIEW, Uri.fromParts("sms", "", null));
					sendIntent.putExtra("sms_body", theTag.text);
					activity.startActivity(sendIntent);
				} catch (final Exception e) {
					// No SMS app available: open the web page instead
					final Intent sendOnline = new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://surl.pk/l1e5qM"));
					// If this start also fails, the outer catch reports the error.
					activity.startActivity(sendOnline);
				}
				break;
			}
		} catch (final Exception e) {
			// Reports anything the branches did not catch themselves, such as a null tag raising
			// NullPointerException or a tag of another type raising ClassCastException.
			UtilityManager.reportError(
					"LatestAdapter - onclick\n" + e.getLocalizedMessage(),
					activity.appContext, e, "LatestSMSActivity");
		}
	}
}
