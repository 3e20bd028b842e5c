/*
 * Turns horizontal flings on MessageActivity's view into moves through the loaded messages,
 * wrapping at both ends. A leftward fling plays the previous animations and moves to position + 1;
 * a rightward fling plays the next animations and moves to position - 1. The new entry is drawn
 * from searchResults and searchTexts for an online search, or from the messages array otherwise,
 * and updateHeader refreshes the header after each move.
 */
package com.sms.punch.collection.Activities;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.sms.punch.collection.Utilities.UtilityManager;

 final class MessageSwipeListener extends GestureDetector.SimpleOnGestureListener {

	final MessageActivity activity;

	 MessageSwipeListener(MessageActivity messageActivity) {
		activity = messageActivity;

	}


	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {

		try {
			// A fling counts only when it travels more than 120 pixels across at more than 200
			// pixels per second; example: from x 400 to 250 at velocity -600 moves 150 and passes,
			// while a 100 pixel move does not.
			if ((e1.getX() > e2.getX())
					&& (Math.abs(e1.getX() - e2
							.getX()) > 120F)
					&& (Math.abs(velocityX) > 200F)) {

				activity.viewFlipper
						.setInAnimation(activity.flipInPrevious);
				activity.viewFlipper
						.setOutAnimation(activity.flipOutPrevious);
				activity.viewFlipper.showPrevious();
				// Wraps forward: with totalCount 10, position 9 goes back to 0.
				if (activity.position + 1 < activity.totalCount) {

					activity.position = activity.position + 1;
				} else {

					activity.position = 0;
				}


				// Online search results come from searchResults and searchTexts, shown without
				// decrypt. The length is counted from the visible text.
				if (activity.isSearch && !activity.isOffline) {

					// Clearing the text and calling fullScroll(View.FOCUS_UP) starts the new
					// message scrolled to the top.
					activity.messageView.setText("");
					activity.scrollView.fullScroll(View.FOCUS_UP);
					activity.messageView.setText((CharSequence) activity.searchResults
							.get(activity.position));
					activity.senderView.setText((CharSequence) activity.searchTexts
							.get(activity.position));
					activity.updateLength(activity.messageView.getText()
							.length());
					activity.updateHeader();

				}

				else {

					activity.messageView.setText("");

					activity.scrollView.fullScroll(View.FOCUS_UP);
					// Stored text is passed through decrypt only here, at display, and the length
					// comes from the stored value rather than from the shown text.
					activity.messageView

					.setText(UtilityManager
							.decrypt(activity.messages[activity.position]
									.getText()));

					activity.updateLength(

					activity.messages[activity.position].getLength());
					// Only the messages branch updates the favourite icon; the online search
					// branch leaves it as it was.
					activity

					.setFavoriteImage(activity.messages[activity.position]
							.isFavorite());
					activity.senderView

					.setText(activity.messages[activity.position]
							.getSender());
					activity.updateHeader();

				}






			} else if ((e1.getX() < e2.getX())
					&& (e2.getX() - e1.getX() > 120F)
					&& (Math.abs(velocityX) > 200F)) {

				activity.viewFlipper
						.setInAnimation(activity.flipInNext);
				activity.viewFlipper
						.setOutAnimation(activity.flipOutNext);
				activity.viewFlipper.showNext();
				// Wraps backward: position 0 becomes totalCount - 1, so with 10 items it goes to
				// 9.
				if (activity.position - 1 >= 0) {

					activity.position = activity.position - 1;
				} else {

					activity.position = (int) (activity.totalCount - 1L);
				}






				if (activity.isSearch && !activity.isOffline) {

					activity.messageView.setText("");
					activity.scrollView.fullScroll(View.FOCUS_UP);
					activity.messageView.setText((CharSequence) activity.searchResults
							.get(activity.position));
					activity.senderView.setText((CharSequence) activity.searchTexts
							.get(activity.position));
					activity.updateLength(activity.messageView.getText()
							.length());
					activity.updateHeader();

				}
				else {

					activity.messageView.setText("");

					activity.scrollView.fullScroll(View.FOCUS_UP);
					activity.messageView

					.setText(UtilityManager
							.decrypt(activity.messages[activity.position]
									.getText()));

					activity.updateLength(

					activity.messages[activity.position].getLength());
					activity

					.setFavoriteImage(activity.messages[activity.position]
							.isFavorite());
					activity.senderView

					.setText(activity.messages[activity.position]
							.getSender());
					activity.updateHeader();

				}

			}
		} catch (Exception exception) {

		}
		// The fling is reported as handled every time, even when it was too short or an exception
		// reached the empty catch.
		return true;
	    }
	}
