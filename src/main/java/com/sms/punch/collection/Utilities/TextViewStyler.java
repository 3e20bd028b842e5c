/*
 * Applies the text colour, background colour, style and font saved in Settings to a TextView,
 * reading each value from the default SharedPreferences.
 */
package com.sms.punch.collection.Utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.widget.TextView;

/**
 * Shows a message in the text colour, background colour, style and font chosen in Settings.
 */
public final class TextViewStyler
{
	/**
	 * Applies the settings PreferenceKeys name to the view; a setting never made gives the value
	 * SettingsDefaultsListener resets it to.
	 */
	public static void applyTextStyle(TextView view, Context context)
	{
		try
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			view.setTextColor(prefs.getInt(PreferenceKeys.colorKey, Color.WHITE));
			view.setBackgroundColor(prefs.getInt(PreferenceKeys.bgColorKey, -15783084));

			// The style is stored as text and parsed here. A non-numeric value throws, which skips
			// the font step. A missing entry gives 2, which is italic.
			int style = Integer.parseInt(prefs.getString(PreferenceKeys.styleKey, "2"));
			Typeface font;
			try
			{
				// The font is looked up by file name in assets, so MICROSS.TTF is used when no
				// font was chosen.
				font = Typeface.createFromAsset(context.getAssets(), prefs.getString(PreferenceKeys.fontKey, "MICROSS.TTF"));
			}
			catch (Exception e)
			{
				// A font that is not in assets leaves the system font.
				font = Typeface.DEFAULT;
			}
			// When the font lacks the requested style, setTypeface with a style synthesizes bold
			// or slant.
			view.setTypeface(font, style);
		}
		catch (Exception e)
		{
			// Colours set before a failure stay applied, and only the rest of the styling is
			// skipped.
			UtilityManager.reportError("TextViewStyler - applyTextStyle\n" + e.getLocalizedMessage(), context, e, "TextViewStyler");
		}
	}
}
