/*
 * Holds static texts for the device text to speech cases: settings that cannot be opened, missing
 * voice data, and an engine that is not ready.
 */
package com.sms.punch.collection.Utilities;

/**
 * Texts shown about the device's text to speech.
 */
public final class SpeechMessages
{
	public static final String settingsUnsupportedMessage = "Text to speech settings cannot be opened on this device.";
	public static final String speechDataMissingMessage = "The voice data for text to speech is not installed. Install it now, then press play again.";
	public static final String speechNotReadyMessage = "Text to speech is not ready yet. Please try again in a moment.";
}
