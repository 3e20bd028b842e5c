/*
 * Writes a fixed set of default display and speech settings into the given SharedPreferences when
 * its dialog button is clicked, then confirms with a short toast.
 */
package com.sms.punch.collection.Activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.Toast;

import com.sms.punch.collection.Utilities.PreferenceKeys;

final class SettingsDefaultsListener implements DialogInterface.OnClickListener
{

	final SettingsActivity activity;
	private final SharedPreferences prefs;

	SettingsDefaultsListener(SettingsActivity activity, SharedPreferences prefs)
	{
		this.activity = activity;
		this.prefs = prefs;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		// Each value is committed in its own edit, so a failure partway leaves the earlier keys
		// already saved.
		prefs.edit().putInt(PreferenceKeys.colorKey, Color.WHITE).commit();
		prefs.edit().putInt(PreferenceKeys.bgColorKey, -15783084).commit();
		prefs.edit().putInt(PreferenceKeys.speechRateKey, 19).commit();
		prefs.edit().putString(PreferenceKeys.styleKey, "2").commit();
		prefs.edit().putString(PreferenceKeys.fontKey, "MICROSS.TTF").commit();
		// The key "def" is written as a literal string rather than through PreferenceKeys.
		prefs.edit().putInt("def", 0).commit();
		Toast.makeText(activity, "Done default settings!!!", Toast.LENGTH_SHORT).show();
	}

}
