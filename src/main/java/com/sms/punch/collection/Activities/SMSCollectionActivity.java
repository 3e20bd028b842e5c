/*
 * Main menu screen: onCreate binds the layout's buttons to the single onClick handler. It then
 * reads the default shared preferences to show one-time dialogs, start the user-log, SMS-update
 * and notification services, and decide whether to show the rate prompt. Each one-time flag is
 * written back before its dialog is shown, so the dialog does not come back on the next launch.
 * onClick opens other screens by intent action, opens another app or its market listing, or shows
 * the share and rate dialogs. appContext is set in onCreate and then used by showLanguageDialog
 * and onClick's preference edits, so onCreate must run first.
 */
package com.sms.punch.collection.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.p;
import com.sms.punch.collection.R;
import com.sms.punch.collection.Utilities.AdManager;
import com.sms.punch.collection.Utilities.NotificationService;
import com.sms.punch.collection.Utilities.SMSService;
import com.sms.punch.collection.Utilities.ShareMessages;
import com.sms.punch.collection.Utilities.UserLogService;
import com.sms.punch.collection.Utilities.UtilityManager;
import com.sms.punch.collection.Utilities.WebServiceClient;
import com.sms.punch.collection.model.Language;
import com.sms.punch.collection.database.LanguageLoader;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SMSCollectionActivity extends Activity implements View.OnClickListener
{

  ProgressDialog progressDialog;
  AdManager adManager = new AdManager();
  Button collectionButton = null;
  Button latestSmsButton = null;
  Button searchButton = null;
  Button ratingButton = null;
  Button unusedButton1 = null;
  Button wallButton = null;
  Button settingsButton = null;
  Button favoriteButton = null;
  Button moreAppsButton = null;
  Button unusedButton2 = null;
  Button unusedButton3 = null;
  Button quotesButton = null;
  Button gamesButton = null;
  Context appContext;
  ImageButton facebookShareButton = null;
  ImageButton twitterShareButton = null;
  WebServiceClient webServiceClient = null;
  /**
   * Parallel arrays rebuilt on each showLanguageDialog call: index i in all three refers to the
   * same language.
   */
  Language[] languages;
  CharSequence[] languageNames;
  boolean[] languageChecked;
  /**
   * Created by showRateDialog and cancelled by the rate and no-thanks cases of onClick; those two
   * buttons get this listener only inside showRateDialog, so the field is set whenever they fire.
   */
  Dialog rateDialog;

  // Language setup dialog
  private void showLanguageDialog()
  {
    // Any failure is passed to UtilityManager.reportError with this method's tag, and no dialog is
    // shown.
    try
    {
      //load languages
      LanguageLoader languageLoader = new LanguageLoader(appContext);
      // Uses appContext, so this needs onCreate to have assigned it first.
      languages = languageLoader.getLanguages();

      //format list
      languageNames = new String[languages.length];
      languageChecked = new boolean[languages.length];
      // Copies each language's name and current selection, e.g. three languages with only the
      // second selected give languageChecked {false, true, false}, so the dialog opens with the
      // second row ticked.
      for (int i = 0; i < languageNames.length; i++)
      {
        languageNames[i] = languages[i].getName();
        languageChecked[i] = languages[i].isSelected();
      }

      //display languages
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setPositiveButton("OK", new SMSCollectionLanguagesOkListener(this));
      // The choice listener and the OK listener are both built with this activity.
      builder.setMultiChoiceItems(languageNames, languageChecked, new SMSCollectionLanguageChoiceListener(this));
      AlertDialog alert = builder.create();
      alert.setTitle("Select SMS Language Filter");
      alert.setIcon(R.drawable.icon);
      alert.show();
    }
    catch (Exception e)
    {
      UtilityManager.reportError("SMSCollectionActivity - ShowLanguagesAlertDialog" + "\n" + e.getLocalizedMessage(), getApplication().getApplicationContext(), e, "SMSCollectionActivity");
    }
  }

  // Message Dialog with auto linkify
  private void showMessageDialog(String title, String message, String okbuttontext)
  {
    TextView messageView = new TextView(this);
    // Web addresses in the message become tappable links, such as the website named in the
    // instructions text.
    messageView.setAutoLinkMask(Linkify.WEB_URLS);
    messageView.setText(message);
    messageView.setPadding(10, 0, 10, 0);
    messageView.setTextSize(17);
    messageView.setTextColor(ColorStateList.valueOf(Color.parseColor("#4372AA")));
    messageView.setBackgroundColor(Color.WHITE);
    AlertDialog alert = new AlertDialog.Builder(this).create();
    alert.setButton(okbuttontext, new SMSCollectionNoOpClickListener(this));
    alert.setIcon(R.drawable.icon);
    alert.setTitle(title);
    alert.setView(messageView);
    alert.show();
  }

  //show rate dialog
  private void showRateDialog()
  {
    // The dialog's two buttons route to this activity's onClick, where the rate and no-thanks
    // cases handle them.
    rateDialog = new Dialog(SMSCollectionActivity.this);
    rateDialog.setContentView(R.layout.ratedialog);
    rateDialog.setTitle("Please Rate Us");
    Button btnRate = (Button) rateDialog.findViewById(R.id.btn_rate_dialog);
    btnRate.setOnClickListener(this);
    Button btnCancel = (Button) rateDialog.findViewById(R.id.btn_nothanks_dialog);
    btnCancel.setOnClickListener(this);
    rateDialog.show();
  }

  @Override
  public void onClick(View v)
  {
    try
    {
      Intent intent;
      // A view id not listed here matches no case and does nothing.
      switch (v.getId())
      {
        case R.id.btn_sms_collection:
          // Each of these screens is started by an action string, which has to match an intent
          // filter declared for that activity.
          startActivity(new Intent("com.sms.punch.collection.Activities.CATEGORIESACTIVITY"));
          break;

        case R.id.btn_latest_sms:
          startActivity(new Intent("com.sms.punch.collection.Activities.LATESTSMSACTIVITY"));
          break;

        case R.id.btn_search:
          startActivity(new Intent("com.sms.punch.collection.Activities.SEARCHSMSACTIVITY"));
          break;

        case R.id.btn_favorite:
          startActivity(new Intent("com.sms.punch.collection.Activities.FAVORITESMSACTIVITY"));
          break;

        case R.id.btn_sms_settings:
          startActivity(new Intent("com.sms.punch.collection.Activities.SettingsActivity"));
          break;

        case R.id.btn_games:
          // ACTION_VIEW on an http address hands it to whatever app handles web links.
          startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://ad2games.com/widgets/YOUR_WIDGET_ID/4/")));
          break;

        case R.id.btn_sms_moreapps:
          startActivity(new Intent("com.sms.punch.collection.Activities.MoreAppsActivity"));
          break;

        case R.id.btn_sms_rating:
          try
          {
            // getPackageInfo throws when the package is not installed, which lands in the catch
            // below and opens its market listing instead of launching it.
            getPackageManager().getPackageInfo("jokes.fun.collection", PackageManager.GET_META_DATA);
            startActivity(getPackageManager().getLaunchIntentForPackage("jokes.fun.collection"));
          }
          catch (Exception ee)
          {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.setData(Uri.parse("market://details?id=jokes.fun.collection"));
            startActivity(marketIntent);
          }
          break;

        case R.id.btn_wall:
          try
          {
            // Same pattern as the case above: launch the app if it is installed, otherwise open
            // its market listing.
            getPackageManager().getPackageInfo("is.christmas.santaclaus.games", PackageManager.GET_META_DATA);
            startActivity(getPackageManager().getLaunchIntentForPackage("is.christmas.santaclaus.games"));
          }
          catch (Exception ee)
          {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.setData(Uri.parse("market://details?id=is.christmas.santaclaus.games"));
            startActivity(marketIntent);
          }
          break;

        case R.id.btn_quotes:
          try
          {
            // Same pattern again for another package.
            getPackageManager().getPackageInfo("best.quotes.sayings.free", PackageManager.GET_META_DATA);
            startActivity(getPackageManager().getLaunchIntentForPackage("best.quotes.sayings.free"));
          }
          catch (Exception ee)
          {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.setData(Uri.parse("market://details?id=best.quotes.sayings.free"));
            startActivity(marketIntent);
          }
          break;

        case R.id.btn_rate_dialog:
          // Storing "rate" as true makes onCreate stop showing the rate prompt. The app's own
          // market listing is then opened before the dialog is cancelled.
          SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
          editor.putBoolean("rate", true);
          editor.commit();
          intent = new Intent(Intent.ACTION_VIEW);
          intent.setData(Uri.parse("market://details?id=com.sms.punch.collection"));
          startActivity(intent);
          rateDialog.cancel();
          break;

        case R.id.btn_shareapp_twitter:
          // The share text goes to the confirm dialog's Share listener. onCreate hides this
          // button, so it only shows the dialog if something makes the button visible again.
          String promptTwitterShare = ShareMessages.promptTwitterAppShare;
          final String twitterShareText = ShareMessages.appShareText;
          AlertDialog.Builder builder = new AlertDialog.Builder(this);
          builder.setTitle("Share on Twitter");
          builder.setMessage(promptTwitterShare);
          builder.setPositiveButton("Share", new SMSCollectionTwitterPostListener(this, twitterShareText));
          builder.setNegativeButton("Cancel", new SMSCollectionTwitterCancelListener(this));
          builder.show();
          break;

        case R.id.btn_fashreapp:
          // Same confirm-dialog pattern as the Twitter case, using the Facebook prompt and text.
          String promptFacebookShare = ShareMessages.promptFacebookAppShare;
          final String facebookShareText = ShareMessages.facebookShareText;
          AlertDialog.Builder facebookDialogBuilder = new AlertDialog.Builder(this);
          facebookDialogBuilder.setTitle("Share on Facebook");
          facebookDialogBuilder.setMessage(promptFacebookShare);
          facebookDialogBuilder.setPositiveButton("Share", new SMSCollectionShareTextListener(this, facebookShareText));
          facebookDialogBuilder.setNegativeButton("Cancel", new SMSCollectionFacebookCancelListener(this));
          facebookDialogBuilder.show();
          break;

        case R.id.btn_nothanks_dialog:
          SharedPreferences.Editor nothanks_editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
          // Resetting ratecount to 1 delays the prompt. onCreate then raises it by one per launch
          // through 2, 3, 4 and 5, and shows the dialog again on the fifth launch after this.
          nothanks_editor.putInt("ratecount", 1);
          nothanks_editor.commit();
          rateDialog.cancel();
          break;
      }
    }
    catch (Exception e)
    {
      // Failures from starting activities or building dialogs in any case are reported here, not
      // thrown.
      UtilityManager.reportError("SMSCollectionActivity - onClick" + "\n" + e.getLocalizedMessage(), getApplication().getApplicationContext(), e, "SMSCollectionActivity");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    try
    {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.main);
      // Application context kept for later preference edits and the language loader.
      appContext = getApplication().getApplicationContext();
      progressDialog = new ProgressDialog(this);
      collectionButton = (Button) findViewById(R.id.btn_sms_collection);
      collectionButton.setOnClickListener(this);
      latestSmsButton = (Button) findViewById(R.id.btn_latest_sms);
      latestSmsButton.setOnClickListener(this);
      searchButton = (Button) findViewById(R.id.btn_search);
      searchButton.setOnClickListener(this);
      favoriteButton = (Button) findViewById(R.id.btn_favorite);
      favoriteButton.setOnClickListener(this);
      settingsButton = (Button) findViewById(R.id.btn_sms_settings);
      settingsButton.setOnClickListener(this);
      wallButton = (Button) findViewById(R.id.btn_wall);
      wallButton.setOnClickListener(this);
      twitterShareButton = (ImageButton) findViewById(R.id.btn_shareapp_twitter);
      twitterShareButton.setOnClickListener(this);
      // The Twitter button is wired but hidden, so only the Facebook share button is visible on
      // this screen.
      twitterShareButton.setVisibility(View.GONE);
      moreAppsButton = (Button) findViewById(R.id.btn_sms_moreapps);
      moreAppsButton.setOnClickListener(this);
      ratingButton = (Button) findViewById(R.id.btn_sms_rating);
      ratingButton.setOnClickListener(this);
      quotesButton = (Button) findViewById(R.id.btn_quotes);
      quotesButton.setOnClickListener(this);
      gamesButton = (Button) findViewById(R.id.btn_games);
      gamesButton.setOnClickListener(this);
      facebookShareButton = (ImageButton) findViewById(R.id.btn_fashreapp);
      facebookShareButton.setOnClickListener(this);

      //Get shared Preferences
      final boolean langitem;
      String whatnew_instructions;
      Intent intent;
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

      // check for what new dialog
      if (!"2.1.9".equals(prefs.getString("whatnew", "1")))
      {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("whatnew", "2.1.9");
        editor.commit();
        whatnew_instructions = "\nVersion 2.1.9\n\n- More sharing options added\n\nVersion 1.0.0\n\n- First release of application\n\n- Please rate our application in market\n";
        showMessageDialog("Whats New !!!", whatnew_instructions, "OK");
      }

      // check for instructions dialog
      if (!(prefs.getString("inst", "1").equals("ins")))
      {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("inst", "ins");
        editor.commit();
        whatnew_instructions = "\nHide Categories:\n\n- Hide: To hide/delete sms category, long click on category.\n\n- UnHide: To unhide category, select hide option from system menu on sms collection page. Use long click on hidden categories to unhide.\n\nLatest SMS:\n\n- Go on Latest SMS page to see latest sms.\n\nFavorite SMS:\n\n- You can add sms to favorite list.\n\n- Go on Favorite SMS page to see favorite sms.\n\nSearch SMS:\n\n- Go on Search SMS page to search new sms from \nwebsite http://www.textcollection.example .\n\nSettings:\n\n -Go on settings page and change settings according to your choice.\n";
        showMessageDialog("Instructions", whatnew_instructions, "OK, Got it !");
      }

      //show pending notification
      try
      {
        // Errors here are swallowed so that the rest of onCreate still runs.
        UtilityManager.showPendingNotification(appContext, this);
      }
      catch (Exception ee)
      {
      }

      //start talking to web log service
      boolean userlogitem = prefs.getBoolean("userlog", true);
      if (userlogitem)
      {
        intent = new Intent(this, UserLogService.class);
        startService(intent);
      }

      //check for firsttime
      final String firsttime = prefs.getString("firsttime", "1");
      if (firsttime.equals("2"))
      {
        //get preference settings
        String lastupdate = prefs.getString("updatetime", "First");
        // With no stored update time, the SMS service is started straight away.
        if (lastupdate.equals("First"))
        {
          //first time user
          intent = new Intent(this, SMSService.class);
          this.startService(intent);
        }
        else
        {
          //existing user
          Calendar currentTime = Calendar.getInstance();
          // The stored text must match this pattern. If parsing fails, the outer catch reports it
          // and returns, which skips the banner and interstitial ads.
          long oldtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(lastupdate).getTime();
          // The service starts when the stored time is earlier than now; a stored time in the
          // future skips this update.
          if (oldtime < currentTime.getTimeInMillis())
          {
            //update SMS
            intent = new Intent(this, SMSService.class);
            this.startService(intent);
          }
        }

        //check language flag 
        langitem = prefs.getBoolean("language", false);
        if (!langitem)
        {
          SharedPreferences.Editor editor = prefs.edit();
          // The flag is set before the dialog opens, so the language filter is offered only once.
          editor.putBoolean("language", true);
          editor.commit();
          showLanguageDialog();
        }

        //check last notification
        String lastnotification = prefs.getString("notifytime", "First");
        // Same rule as the SMS update: no stored time, or a stored time already passed, starts the
        // notification service.
        if (lastnotification.equals("First"))
        {
          intent = new Intent(this, NotificationService.class);
          this.startService(intent);
        }
        else
        {
          Calendar currentTime = Calendar.getInstance();
          long oldtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(lastnotification).getTime();
          if (oldtime < currentTime.getTimeInMillis())
          {
            //show notification
            intent = new Intent(this, NotificationService.class);
            this.startService(intent);
          }
        }

        final boolean rateItem = prefs.getBoolean("rate", false);
        if (firsttime.equals("2") && !rateItem)
        {
          // With ratecount 0 the dialog shows and the count becomes 1. Counts 1 to 4 just
          // increment. At 5 the count stops rising and the dialog shows on every launch until
          // "rate" is stored or no-thanks resets the count.
          if (prefs.getInt("ratecount", 0) == 0)
          {
            showRateDialog();
          }

          if (prefs.getInt("ratecount", 0) < 5)
          {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("ratecount", prefs.getInt("ratecount", 0) + 1);
            editor.commit();
          }
          else
          {
            showRateDialog();
          }
        }
      }
      // The banner is added only if every step above succeeded.
      LinearLayout adLayout = (LinearLayout) findViewById(R.id.ad_mainmenu);
      this.adManager.addBannerAd(adLayout, this);
    }
    catch (Exception ee)
    {
      UtilityManager.reportError("SMSCollectionActivity - onCreate" + "\n" + ee.getLocalizedMessage(), getApplication().getApplicationContext(), ee, "SMSCollectionActivity");
      // Returning here also skips the interstitial load below.
      return;
    }
    try
    {
      // Interstitial failures are ignored, so they never reach the error report.
      this.adManager.loadInterstitial(this);
    }
    catch (Exception ee)
    {
    }
  }

  @Override
  protected void onDestroy()
  {
    try
    {
      // Releases the banner's ad view if one was created; without a view, the ad manager is left
      // as it is.
      if (adManager.getAdView() != null)
      {
        adManager.getAdView().destroy();
        adManager = null;
      }
      super.onDestroy();
    }
    catch (Exception e)
    {
      UtilityManager.reportError("SMSCollectionActivity - onDestroy" + " \n" + e.getLocalizedMessage(), appContext, e, "HiddenCategoriesActivity");
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Back finishes this screen and consumes the key; every other key goes to the default
    // handling.
    if ((keyCode == KeyEvent.KEYCODE_BACK))
    {
      try
      {
        finish();
        return true;
      }
      catch (Exception e)
      {
        UtilityManager.reportError("SMSCollectionActivity - onKeyDown" + "\n" + e.getLocalizedMessage(), getApplication().getApplicationContext(), e, "SMSCollectionActivity");
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onStart()
  {
    try
    {
      super.onStart();
      // Tracking starts after super.onStart, inside the same try, so a failure is reported rather
      // than thrown.
      UtilityManager.startTracking(this, this);
    }
    catch (Exception e)
    {
      UtilityManager.reportError("SMSCollectionActivity - onStart" + "\n" + e.getLocalizedMessage(), getApplication().getApplicationContext(), e, "SMSCollectionActivity");
    }
  }

  @Override
  protected void onStop()
  {
    try
    {
      super.onStop();
      p.a(this).a();
    }
    catch (Exception e)
    {
      UtilityManager.reportError("SMSCollectionActivity - onStop" + "\n" + e.getLocalizedMessage(), getApplication().getApplicationContext(), e, "SMSCollectionActivity");
    }
  }

}
