/*
 * Passes every touch on the view to the message screen's gesture detector and reports the event as
 * consumed only when the detector handled it.
 */
package com.sms.punch.collection.Activities;

import android.view.MotionEvent;
import android.view.View;

final class MessageTouchListener implements View.OnTouchListener {

	final MessageActivity activity;

	MessageTouchListener(final MessageActivity messageActivity) {
		activity = messageActivity;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		return activity.gestureDetector.onTouchEvent(event);
	}
}
