package com.sms.punch.collection.Utilities;

/**
 * Keys of the reader's display and speech settings (TextViewStyler reads them,
 * SettingsDefaultsListener resets them).
 */
public final class PreferenceKeys
{
	/** Text colour, an int colour (default -1, white). */
	public static final String colorKey = "textcolor";
	/** Background colour, an int colour (default -15783084, dark blue). */
	public static final String bgColorKey = "bgcolor";
	/** Speech rate, an int (default 19). */
	public static final String speechRateKey = "speechrate";
	/** Text style, a Typeface style number as text: "0" normal, "1" bold, "2" italic, "3" bold italic. */
	public static final String styleKey = "fontstyle";
	/** Font file name in assets (default MICROSS.TTF); the same entry as PreferenceNames.fontListKey. */
	public static final String fontKey = "fontlist";
}
