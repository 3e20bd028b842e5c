/*
 * Holds string constants only: the preference keys and, for the two auto-update checkboxes, the
 * summary texts for each state, plus an encoding seed part.
 */
package com.sms.punch.collection.Utilities;

/**
 * Keys of the entries of the settings screen (res/xml/prefernces.xml) and the summaries shown under
 * them.
 */
public final class PreferenceNames
{
	/**
	 * Judging by their wording, the Enable label fits the unchecked state and the Disable label
	 * fits the checked state.
	 */
	public static final String autoUpdateSmsKey = "autoupdatesms";
	public static final String autoUpdateSmsEnableLabel = "Check to download new SMS automatically";
	public static final String autoUpdateSmsDisableLabel = "New SMS are downloaded automatically. Uncheck to stop";

	public static final String autoUpdateAppKey = "autoupdateapp";
	public static final String autoUpdateAppEnableLabel = "Check to be told about new versions and news";
	public static final String autoUpdateAppDisableLabel = "You are told about new versions and news. Uncheck to stop";

	public static final String networkKey = "network";
	public static final String totalSmsKey = "totalsms";
	public static final String ttsLangKey = "ttssettings";
	/**
	 * SpeechPlayer reads this key for the web speech language and uses "en" when it is unset.
	 */
	public static final String langListKey = "list_selectlang";
	public static final String googleTtsKey = "chk_goolewebtts";
	public static final String defaultKey = "defaultsettings";
	/**
	 * This holds the same string as PreferenceKeys.fontKey, so both name one stored entry.
	 * Changing one without the other would split them.
	 */
	public static final String fontListKey = "fontlist";
	public static final String resetPreferenceKey = "Resetpreference";

	/**
	 * Second part of the seed of the AES key the stored message texts are encoded with.
	 */
	public static final String legacySecret = "Punch2013";
}
