/*
 * Preference screen built from an XML resource. onCreate looks up each preference by key,
 * registers this activity as its click listener, and sets summaries for the auto-update checkboxes
 * and the Facebook and Twitter login entries from stored state. onPreferenceClick uses the clicked
 * key to choose an action: refresh a summary, open email, the store, feedback or the system TTS
 * settings, toggle the Facebook login, show the language-filter dialog, or confirm a reset to
 * defaults. The shared preferences "updatetime" and "firsttime" control the summary text and the
 * progress message set before SettingsCountTask starts. When request 999 returns result 1111,
 * onActivityResult relabels the Twitter entry as logged in.
 */
package com.sms.punch.collection.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.analytics.tracking.android.p;
import com.sms.punch.collection.R;
import com.sms.punch.collection.Utilities.FacebookPoster;
import com.sms.punch.collection.Utilities.PreferenceNames;
import com.sms.punch.collection.Utilities.ShareMessages;
import com.sms.punch.collection.Utilities.SpeechMessages;
import com.sms.punch.collection.Utilities.UtilityManager;
import com.sms.punch.collection.database.LanguageLoader;
import com.sms.punch.collection.model.Language;
import com.twitter.ezeesms.android.LoginActivity;

public class SettingsActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener 
{

	Preference contactPreference;
	Preference ratePreference;
	Preference feedbackPreference;
	Preference aboutPreference;
	CheckBoxPreference updatePreference;
	CheckBoxPreference notifyPreference;
	CheckBoxPreference enablePreference;
	EditTextPreference totalSmsPreference;
	Preference resetPreference;
	Preference languagePreference;
	Preference facebookPreference;
	Preference twitterPreference;
	
	Preference ttsPreference;
	Preference dependentPreference;
	Preference masterPreference;
	
	Preference defaultSettingsPreference;
	Preference defaultFlagPreference;
	
	Context appContext;
	ProgressDialog progressDialog;
	
	/**
	 * These three arrays run in parallel: index i of the names and checked flags describes
	 * languages[i]. They are rebuilt each time the filter dialog opens.
	 */
	Language[] languages;
	CharSequence[] languageNames;
	boolean[] languageChecked;
	
	/**
	 * Loads the languages fresh from LanguageLoader, copies each name and selected flag into the
	 * parallel arrays, and shows them as a multi-choice dialog. Both dialog listeners receive this
	 * activity, which gives them access to those arrays.
	 */
	private void showLanguageFilterDialog()
	{
		try 
		{
			LanguageLoader loader = new LanguageLoader(appContext);
			languages = loader.getLanguages();
			// Both arrays take their size from the loaded languages, so their indexes line up.
			// With zero languages the dialog simply lists nothing.
			languageNames = new String[languages.length];
			languageChecked = new boolean[languages.length];
			for(int i=0; i<languageNames.length; i++)
			{
				languageNames[i] = languages[i].getName();
				languageChecked[i] = languages[i].isSelected();
			}
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			
			builder.setPositiveButton("OK", new SettingsLanguagesOkListener(this));
			// languageChecked supplies the starting check state of each item, in the same order as
			// languageNames.
			builder.setMultiChoiceItems(languageNames, languageChecked,new SettingsLanguageChoiceListener(this));
			AlertDialog alert = builder.create();
			
			alert.setTitle("Select SMS Language Filter");
			alert.setIcon(R.drawable.icon);
			alert.show();
		
		} 
		catch (Exception e) 
		{
			UtilityManager.reportError("SMSCollectionActivity - ShowLanguagesAlertDialog\n"+e.getLocalizedMessage(), getApplication().getApplicationContext(),e, "SMSCollectionActivity");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only this request and result pair changes the Twitter label. Any other result is
		// ignored.
		if (requestCode == 999 && resultCode==1111)
		{
			try
			{
				twitterPreference.setSummary(ShareMessages.twitterLogoutPrompt);
				twitterPreference.setTitle("Logout (Twitter)");
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		try
		{
		
			super.onCreate(savedInstanceState);
			appContext = getApplication().getApplicationContext();
			// The preferences must be added from XML before any findPreference call, or those
			// lookups have nothing to find.
			addPreferencesFromResource(R.xml.prefernces);
			
			updatePreference = (CheckBoxPreference)findPreference(PreferenceNames.autoUpdateSmsKey);
			updatePreference.setOnPreferenceClickListener(this);
			
			notifyPreference = (CheckBoxPreference)findPreference(PreferenceNames.autoUpdateAppKey);
			notifyPreference.setOnPreferenceClickListener(this);
			
			enablePreference = (CheckBoxPreference)findPreference(PreferenceNames.networkKey);
			enablePreference.setOnPreferenceClickListener(this);
			
			// The total-SMS entry is looked up but gets no click listener, so it keeps its default
			// behaviour.
			totalSmsPreference = (EditTextPreference)findPreference(PreferenceNames.totalSmsKey);
			
			contactPreference = findPreference("contact");
			contactPreference.setOnPreferenceClickListener(this);
			

			ratePreference = findPreference("rate");
			ratePreference.setOnPreferenceClickListener(this);
			
			languagePreference = findPreference("language");
			languagePreference.setOnPreferenceClickListener(this);
	
			
			facebookPreference = findPreference("logout");
			facebookPreference.setOnPreferenceClickListener(this);
			
		
			aboutPreference = findPreference("about");
			aboutPreference.setOnPreferenceClickListener(this);
			
			feedbackPreference = findPreference("feedback");
			feedbackPreference.setOnPreferenceClickListener(this);
			
			
			ttsPreference = findPreference(PreferenceNames.ttsLangKey);
			ttsPreference.setOnPreferenceClickListener(this);
			
			// The dependent entry is enabled or disabled by the master checkbox in the click
			// handler below.
			dependentPreference = findPreference(PreferenceNames.langListKey);
			dependentPreference.setOnPreferenceClickListener(this);
			
			masterPreference = findPreference(PreferenceNames.googleTtsKey);
			masterPreference.setOnPreferenceClickListener(this);
			
			defaultSettingsPreference = findPreference(PreferenceNames.defaultKey);
			defaultSettingsPreference.setOnPreferenceClickListener(this);
			
			defaultFlagPreference = findPreference(PreferenceNames.fontListKey);
			defaultFlagPreference.setOnPreferenceClickListener(this);
			
			resetPreference = findPreference(PreferenceNames.resetPreferenceKey);
			resetPreference.setOnPreferenceClickListener(this);
			
			
			// Progress dialog settings for time taken operations
			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(true);
			progressDialog.setIcon(R.drawable.icon);
			progressDialog.setTitle("Please Wait");
			progressDialog.setCancelable(false);
			
			SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
			// "First" is the fallback meaning no update time has been stored yet.
			String nextUpdate = sharedPref.getString("updatetime", "First");

			
			// Example: when the box is checked and "updatetime" holds a value T, the summary
			// becomes the disable label followed by "\nNext update time: T". When nothing is
			// stored, only the label is shown.
			if(updatePreference.isChecked())
			{
				if(nextUpdate.equals("First"))
				{
					updatePreference.setSummary(PreferenceNames.autoUpdateSmsDisableLabel);
				}
				else
				{
					updatePreference.setSummary(PreferenceNames.autoUpdateSmsDisableLabel+"\nNext update time: "+nextUpdate);
				}
				
			}
			else
			{
			   updatePreference.setSummary(PreferenceNames.autoUpdateSmsEnableLabel);
			}
			
			if(notifyPreference.isChecked())
			{
				notifyPreference.setSummary(PreferenceNames.autoUpdateAppDisableLabel);
			}
			else
			{
				notifyPreference.setSummary(PreferenceNames.autoUpdateAppEnableLabel);
			}
			
			// The default "1" marks a first launch. It is overwritten with "2" through a
			// synchronous commit, so every later launch takes the "Loading..." branch. Both
			// branches start the same task and differ only in the message.
			String isFirst = sharedPref.getString("firsttime", "1");
			if(isFirst.equals("1"))
			{
				progressDialog.setMessage("Configuring for first time...");
				sharedPref.edit().putString("firsttime", "2").commit();
				SettingsCountTask settingsCountTask = new SettingsCountTask(this);
				// Casting null to Object makes the varargs call pass an array holding one null
				// element, rather than a null array.
				settingsCountTask.execute((Object)null);
			}
			else
			{
				progressDialog.setMessage("Loading...");
				SettingsCountTask settingsCountTask = new SettingsCountTask(this);
				settingsCountTask.execute((Object)null);
			}
			
		
			// Credentials are restored before isLoggedIn is asked, the same order the click
			// handler uses below.
			FacebookPoster poster = new FacebookPoster(appContext, this);
			poster.restoreCredentials();
			if(poster.isLoggedIn())
			{
				String logoutText = ShareMessages.facebookLogoutPrompt;
				facebookPreference.setSummary(logoutText);
				facebookPreference.setTitle("Logout (Facebook)");
			}
			else
			{
				String loginText = ShareMessages.facebookLoginPrompt;
				facebookPreference.setSummary(loginText);
				facebookPreference.setTitle("Login (Facebook)");
			}
			
			
			// The Twitter state is read through a static check on the application context, not
			// through an instance.
			if(LoginActivity.isLoggedIn(appContext))
			{
				twitterPreference.setSummary(ShareMessages.twitterLogoutPrompt);
				twitterPreference.setTitle("Logout (Twitter)");
			}
			else
			{
				twitterPreference.setSummary(ShareMessages.twitterLoginPrompt);
				twitterPreference.setTitle("Login (Twitter)");
			}
			
		}
		catch (Exception e) 
		{
			UtilityManager.reportError("SettingsActivity - onCreate\n"+e.getLocalizedMessage(), getApplication().getApplicationContext(),e, "SettingsActivity");
		}
	}	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			try 
			{
				this.finish();
				return true;
			}
			catch (Exception e)
			{
				UtilityManager.reportError("SettingsActivity - onKeyDown\n"+e.getLocalizedMessage(), getApplication().getApplicationContext(),e, "SettingsActivity");
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The key of the clicked preference selects the branch. The method returns true in every case,
	 * even after an exception has been reported.
	 */
	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		try 
		{
			SharedPreferences sharedPref = null;
			String nextUpdate = "";
			
			sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
			nextUpdate = sharedPref.getString("updatetime", "First");
			


			// For a checkbox, the click listener runs after the tap has toggled it, so isChecked()
			// gives the new state. The summary therefore describes the action the next tap would
			// take.
			if(preference.getKey().equals(PreferenceNames.autoUpdateSmsKey))
			{
				if(updatePreference.isChecked())
				{
					if(nextUpdate.equals("First"))
					{
						updatePreference.setSummary(PreferenceNames.autoUpdateSmsDisableLabel);
					}
					else
					{
						updatePreference.setSummary(PreferenceNames.autoUpdateSmsDisableLabel+"\nNext update time: "+nextUpdate);
					}
				}
				else
				{
					updatePreference.setSummary(PreferenceNames.autoUpdateSmsEnableLabel);
				}
			}
			else if(preference.getKey().equals(PreferenceNames.autoUpdateAppKey))
			{
				if(notifyPreference.isChecked())
				{
					notifyPreference.setSummary(PreferenceNames.autoUpdateAppDisableLabel);
				}
				else
				{
					notifyPreference.setSummary(PreferenceNames.autoUpdateAppEnableLabel);
				}
			}
			
			else if (preference.getKey().equals("contact"))
			{
				// A plain-text SEND intent goes through a chooser, so the user picks the mail app.
				Intent contactIntent = new Intent(Intent.ACTION_SEND);
				String aEmailList[] = {"contact@developer.example"};
				contactIntent.putExtra(Intent.EXTRA_EMAIL, aEmailList);
				contactIntent.putExtra(Intent.EXTRA_SUBJECT,"Android Ezee SMS");
				contactIntent.setType("text/plain");
                startActivity(Intent.createChooser(contactIntent, "Send Email..."));
			}
			
			else if (preference.getKey().equals("rate"))
			{
				Intent marketIntent = new Intent(Intent.ACTION_VIEW);
				// The market URI opens the store page for this package. If no app handles it,
				// startActivity throws and the outer catch reports the error.
				marketIntent.setData(Uri.parse("market://details?id=com.sms.punch.collection"));
				startActivity(marketIntent);
			}
			else if (preference.getKey().equals("feedback"))
			{
				Intent feedbackIntent = new Intent("com.sms.punch.collection.Activities.FeedBackActivity");
				startActivity(feedbackIntent);
			}
			else if (preference.getKey().equals("language"))
			{
				showLanguageFilterDialog();
			}
			else if(preference.getKey().equals("logout"))
			{
				// A network connection is required for both the logout and the login path.
				// Offline, only a toast is shown.
				if(UtilityManager.isNetworkAvailable(appContext))
				{
					FacebookPoster poster = new FacebookPoster(appContext, this);
					poster.restoreCredentials();
					if(poster.isLoggedIn())
					{
						poster.logout(facebookPreference);
						UtilityManager.showLongToast(appContext, ShareMessages.facebookLogoutSuccess);
					}
					else
					{
						poster.loginToFacebook(facebookPreference);
					}
				}
				else
				{
					UtilityManager.showLongToast(appContext, ShareMessages.noInternetMessage);
				}
				
			}
			else if(preference.getKey().equals("Resetpreference"))
			{
				if(UtilityManager.isNetworkAvailable(appContext))
				{
					FacebookPoster poster = new FacebookPoster(appContext, this);
					poster.restoreCredentials();
					poster.logout(facebookPreference);
					UtilityManager.showLongToast(appContext, "Facebook Account Reset Successfully. Login Again..");
				}
				else
				{
					UtilityManager.showLongToast(appContext, ShareMessages.noInternetMessage);
				}
			}			
			else if (preference.getKey().equals("about"))
			{
				TextView message = new TextView(this);
				// WEB_URLS linkify makes the address inside the text tappable.
				message.setAutoLinkMask(Linkify.WEB_URLS);
				message.setText("\nVersion  2.1.9\n\nEzee SMS Collection provides the largest offline collection of sms in different langauages to entertain its users. \n\nEzee SMS is android version of website \n\nhttp://www.website.example\n");
				message.setPadding(10,0,10,0);
				message.setTextSize(17);
				message.setTextColor(ColorStateList.valueOf(Color.parseColor("#4372AA")));
				message.setBackgroundColor(Color.WHITE);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				AlertDialog alert = builder.create();
				alert.setButton("OK",new SettingsNoOpClickListener(this));
				alert.setIcon(R.drawable.icon);
				alert.setTitle("About Ezee SMS");
				alert.setView(message);
				alert.show();
						
				
			}
			else if(preference.getKey().equals(PreferenceNames.fontListKey))
			{
				
				// Tapping the font list entry stores the int 1 under "def" and does nothing else
				// here.
				sharedPref.edit().putInt("def", 1).commit();
				
			}
			else if(preference.getKey().equals(PreferenceNames.defaultKey))
			{
				
				// The confirmation cannot be cancelled, so the user has to answer Yes or No. The
				// Yes listener receives the shared preferences that it will reset.
				sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Default Settings");
				builder.setMessage("Are you sure to set default settings!")
				       .setCancelable(false)
				       .setPositiveButton("Yes",new SettingsDefaultsListener(this, sharedPref))
				       .setNegativeButton("No",new SettingsCancelListener(this));
				
				AlertDialog alert = builder.create();
				alert.show();
			}
			
			else if(preference.getKey().equals(PreferenceNames.ttsLangKey))
			{
				
				try 
				{
					// Names the system TTS settings screen by its explicit component. Devices
					// without that component make startActivity throw, which the inner catch turns
					// into a toast instead of an error report.
					ComponentName cn = new ComponentName("com.android.settings",
			                                "com.android.settings.TextToSpeechSettings");

					Intent settingsintent = new Intent();

					settingsintent.addCategory(Intent.CATEGORY_LAUNCHER);

					settingsintent.setComponent(cn);

					settingsintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					startActivity(settingsintent);		
				} 
				catch (Exception e) 
				{
					UtilityManager.showLongToast(appContext,SpeechMessages.settingsUnsupportedMessage);
				}
				
				
			}
			else if(preference.getKey().equals(PreferenceNames.googleTtsKey))
			{
				// The cast expects the entry under this key to be a CheckBoxPreference in the XML.
				// If it is not, the ClassCastException is reported by the outer catch.
				CheckBoxPreference checkBoxPreference = (CheckBoxPreference)preference;
				if(checkBoxPreference.isChecked())
				{
					dependentPreference.setEnabled(true);
				}
				else
				{
					dependentPreference.setEnabled(false);
				}
			}
		} 
		catch (Exception e) 
		{
			UtilityManager.reportError("SettingsActivity - onPreferenceClick\n"+e.getLocalizedMessage(), getApplication().getApplicationContext(),e, "SettingsActivity");		}
		return true;
	}

	@Override
	protected void onStart()
	{
		try 
		{
			super.onStart();
			// Tracking starts only after super.onStart() has run.
			UtilityManager.startTracking(this, this);
		} 
		catch (Exception e)
		{
			UtilityManager.reportError("SettingsActivity - onStart\n"+e.getLocalizedMessage(), getApplication().getApplicationContext(),e, "SettingsActivity");

		}

	}

	@Override
	protected void onStop()
	{
		try 
		{
			super.onStop();
			// Stop the analytics tracking
			p.a(this).a();
		} 
		catch (Exception e)
		{
			UtilityManager.reportError("SettingsActivity - onStop\n"+e.getLocalizedMessage(), getApplication().getApplicationContext(),e, "SettingsActivity");

		}

	}
		

	
	
}
