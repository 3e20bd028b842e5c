/*
 * speak does not check ready or muted itself; those flags are only recorded for callers to read.
 */
package com.sms.punch.collection.Utilities;

import android.content.Context;
import android.speech.tts.TextToSpeech;

/**
 * Wraps an android.speech.tts.TextToSpeech engine and keeps track of whether
 * it is ready and whether speech is muted.
 */
public final class TtsSpeaker implements TextToSpeech.OnInitListener {

	private TextToSpeech tts;
	boolean ready =false;
	boolean muted =false;

	public TtsSpeaker(Context context) {
		// The engine starts asynchronously and calls onInit on this object, so ready stays false
		// until it does.
		tts = new TextToSpeech(context, this);
	}

	public TextToSpeech getTts() {
		return tts;
	}

	public void speak(final String text) {
		// stop plus QUEUE_FLUSH drop anything still queued, so only the newest text is heard.
		tts.stop();
		tts.setLanguage(tts.getLanguage());
		tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
	}

	public void setMuted(boolean muted) {
		this.muted = muted;
	}

	public boolean isReady() {
		return ready;
	}
	public boolean isMuted() {
		return muted;
	}


	@Override
	public final void onInit(final int status) {
		if (status == TextToSpeech.SUCCESS) {
			ready = true;
		} else {
			ready = false;
		}
	}
}
