package com.sms.punch.collection.Utilities;

/**
 * Texts of the listen dialog.
 */
public final class ListenMessages
{
	/** Title of the listen dialog when the device's own speech reads the message. */
	public static final String dialogTitle = "Listen SMS";
}
