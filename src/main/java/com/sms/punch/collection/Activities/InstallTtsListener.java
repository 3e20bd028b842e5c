/*
 * Handles a dialog button on MessageActivity by launching the platform's text to speech voice-data
 * installer through ACTION_INSTALL_TTS_DATA.
 */
package com.sms.punch.collection.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import com.sms.punch.collection.Utilities.UtilityManager;

/**
 * Starts the installer of the text to speech voice data.
 */
final class InstallTtsListener implements DialogInterface.OnClickListener
{
	final MessageActivity activity;

	InstallTtsListener(MessageActivity messageActivity)
	{
		activity = messageActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		try
		{
			Intent installIntent = new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
			activity.startActivity(installIntent);
		}
		catch (Exception e)
		{
			// If no installed app handles the install action, startActivity throws, and the
			// failure is reported through UtilityManager under the MessageActivity tag instead of
			// crashing.
			UtilityManager.reportError("MessageActivity - InstallTts\n" + e.getLocalizedMessage(), activity.context, e, "MessageActivity");
		}
	}
}
