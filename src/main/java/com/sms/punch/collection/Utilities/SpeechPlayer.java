/*
 * Owns at most one MediaPlayer at a time. speak releases any current player, builds a request
 * address from the saved language and the text, and prepares a new player asynchronously.
 * onPrepared starts playback, and onCompletion releases the player.
 */
package com.sms.punch.collection.Utilities;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;

import java.net.URLEncoder;

/**
 * Web speech: plays the speech of a text, fetched from a web text to speech address, through the
 * device's MediaPlayer in the language chosen in Settings.
 */
public final class SpeechPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener
{
	private static final String speechAddress = "http://tts.example/translate_tts?ie=UTF-8&tl=";

	private final Context context;
	private MediaPlayer player;

	public SpeechPlayer(Context context)
	{
		this.context = context;
	}

	/**
	 * Stops what is playing and starts playing the speech of the text once it has loaded.
	 */
	public void speak(String text)
	{
		// Stopping first means a new request always replaces the one playing rather than
		// overlapping it.
		stop();
		try
		{
			String language = PreferenceManager.getDefaultSharedPreferences(context).getString(PreferenceNames.langListKey, "en");
			// Both parts are URL-encoded as UTF-8, so the text "Hi there" is sent as Hi+there.
			String address = speechAddress + URLEncoder.encode(language, "UTF-8") + "&q=" + URLEncoder.encode(text, "UTF-8");
			player = new MediaPlayer();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setOnPreparedListener(this);
			player.setOnCompletionListener(this);
			player.setDataSource(address);
			// prepareAsync returns at once, and playback begins in onPrepared once enough of the
			// stream has loaded.
			player.prepareAsync();
		}
		catch (Exception e)
		{
			// This releases a player that was only partly set up when the exception happened.
			stop();
			UtilityManager.reportError("SpeechPlayer - speak\n" + e.getLocalizedMessage(), context, e, "SpeechPlayer");
		}
	}

	public void stop()
	{
		if (player != null)
		{
			try
			{
				// reset runs before release. Any exception is ignored and the field is cleared
				// regardless, so calling stop twice is harmless.
				player.reset();
				player.release();
			}
			catch (Exception e)
			{
				// the player is dropped anyway
			}
			player = null;
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp)
	{
		mp.start();
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		// A completion from a player other than the current one leaves the current player running.
		if (mp == player)
		{
			stop();
		}
	}
}
