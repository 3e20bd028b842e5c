/*
 * Holds static help texts for reading messages aloud. listeningModesHelp begins and ends with a
 * newline and separates its paragraphs with blank lines.
 */
package com.sms.punch.collection.Utilities;

/**
 * Texts of the help about listening to messages.
 */
public final class PoemMessages
{
	public static final String listeningTitle = "Listen SMS";
	public static final String listeningModesHelp = "\nEzee SMS can read a message aloud in two ways:\n\n- Device speech: the phone's own text to speech engine reads it. Its voice data must be installed.\n\n- Web speech: check Web Speech in Settings and select a language. It needs an internet connection.\n\nPlay reads the message, Stop stops it, Next and Previous read the next or previous message and Cancel closes the dialog.\n";
}
