/*
 * Shows search results as a list. onCreate sets up the banner and interstitial ads, reads the
 * "search" query and the "online" flag from the launching intent's extras, and starts
 * SearchResultLoadTask with this activity. Tapping a row opens the message screen, sending the
 * tapped text and the count of messages. In online mode it also sends the whole message list; in
 * offline mode it sends the query instead. The home button returns to the main menu and the share
 * button asks before sharing.
 */
package com.sms.punch.collection.Activities;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.p;
import com.sms.punch.collection.R;
import com.sms.punch.collection.Utilities.AdManager;
import com.sms.punch.collection.Utilities.ShareMessages;
import com.sms.punch.collection.Utilities.UtilityManager;
import com.sms.punch.collection.Utilities.WebServiceClient;
import com.sms.punch.collection.model.SmsMessage;
import com.sms.punch.collection.database.LanguageLoader;

import java.util.ArrayList;

public class SearchResultSMSActivity extends ListActivity implements View.OnClickListener
{

  String searchQuery;
  /**
   * onListItemClick reads its size and passes it on as a string list, so it must be set before a
   * row is tapped.
   */
  ArrayList messages;
  /**
   * Closed on Back if it is still open, before the screen finishes.
   */
  Cursor cursor;
  Context appContext;
  ProgressDialog searchProgressDialog;
  ArrayAdapter resultAdapter;
  SmsMessage[] smsItems;
  WebServiceClient webServiceClient;
  ImageButton homeButton = null;
  ImageButton facebookShareButton = null;
  LanguageLoader languageLoader;
  AdManager adManager = new AdManager();
  /**
   * Overwritten in onCreate from the extras; Bundle.getBoolean gives false when the key is absent,
   * which selects the offline branch of onListItemClick.
   */
  boolean online = true;

  @Override
  public void onClick(View v)
  {
    Intent intent;
    try
    {
      switch (v.getId())
      {
        case R.id.btn_home_sresult:
          intent = new Intent(getApplicationContext(), SMSCollectionActivity.class);
          // CLEAR_TOP finishes any activities above the main menu in the task, so Home does not
          // stack another copy above this screen.
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(intent);
          break;

        case R.id.btn_fashreapp_searchresult:
          String promptMsg = ShareMessages.promptFacebookAppShare;
          final String shareText = ShareMessages.facebookShareText;
          AlertDialog.Builder builder;
          builder = new AlertDialog.Builder(this);
          builder.setTitle("Share on Facebook");
          builder.setMessage(promptMsg);
          // Share text reaches the Share listener; Cancel is handled by the no-op listener.
          builder.setPositiveButton("Share", new SearchResultShareTextListener(this, shareText));
          builder.setNegativeButton("Cancel", new SearchResultNoOpClickListener(this));
          builder.show();
          break;
      }
    }
    catch (Exception e)
    {
      // Errors in either case are reported with this class's tag, using appContext.
      UtilityManager.reportError("SearchResultSMSActivity - onClick" + "\n" + e.getLocalizedMessage(), appContext, e, "SearchResultSMSActivity");
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    try
    {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.searchsmsresult);
      LinearLayout ad_main = (LinearLayout) findViewById(R.id.ad_searchresult);
      this.adManager.addBannerAd(ad_main, this);
      // The interstitial failing to load does not stop the search from starting.
      try
      {
        this.adManager.loadInterstitial(this);
      }
      catch (Exception e)
      {
      }
      // Indeterminate and not cancelable by the user, so it cannot be dismissed while the search
      // runs.
      searchProgressDialog = new ProgressDialog(this);
      searchProgressDialog.setIndeterminate(true);
      searchProgressDialog.setIcon(R.drawable.icon);
      searchProgressDialog.setTitle("Please Wait");
      searchProgressDialog.setMessage("Searching...");
      searchProgressDialog.setCancelable(false);
      homeButton = (ImageButton) findViewById(R.id.btn_home_sresult);
      homeButton.setOnClickListener(this);
      facebookShareButton = (ImageButton) findViewById(R.id.btn_fashreapp_searchresult);
      facebookShareButton.setOnClickListener(this);

      appContext = getApplication().getApplicationContext();
      // The launcher is expected to supply "search" and "online".
      Bundle extras = getIntent().getExtras();
      searchQuery = extras.getString("search");
      online = extras.getBoolean("online");
      // The task gets a single null argument.
      new SearchResultLoadTask(this).execute(new Object[]{null});
    }
    catch (Exception e)
    {
      UtilityManager.reportError("SearchResultSMSActivity - onCreate" + "\n" + e.getLocalizedMessage(), appContext, e, "SearchResultSMSActivity");
    }
  }

  @Override
  protected void onDestroy()
  {
    try
    {
      if (adManager.getAdView() != null)
      {
        adManager.getAdView().destroy();
        adManager = null;
      }
      super.onDestroy();
    }
    catch (Exception e)
    {
      UtilityManager.reportError("SearchResultSMSActivity - onDestroy" + " \n" + e.getLocalizedMessage(), appContext, e, "HiddenCategoriesActivity");
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if ((keyCode == KeyEvent.KEYCODE_BACK))
    {
      try
      {
        if (cursor != null)
        {
          if (!cursor.isClosed())
          {
            cursor.close();
          }
        }
        finish();
        return true;
      }
      catch (Exception e)
      {
        UtilityManager.reportError("SearchResultSMSActivity - onKeyDown" + "\n" + e.getLocalizedMessage(), appContext, e, "SearchResultSMSActivity");
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onListItemClick(ListView l, View v, int position, long id)
  {
    try
    {
      Bundle bundle = new Bundle();
      Intent intent = new Intent("com.sms.punch.collection.Activities.MESSAGEACTIVITY");
      if (online)
      {
        TextView txt_msg = (TextView) v.findViewById(R.id.txt_search_msg);
        bundle.putString("Message", (String) txt_msg.getText());
        // Online: the full message list goes along, with catid -99 and the count taken from that
        // list.
        bundle.putString("count", String.valueOf(messages.size()));
        bundle.putStringArrayList("array", messages);
        bundle.putLong("catid", -99L);
      }
      else
      {
        TextView txt_msg = (TextView) v.findViewById(R.id.txt_search_msg);
        bundle.putString("Message", (String) txt_msg.getText());
        bundle.putString("count", String.valueOf(messages.size()));
        // Offline: the query goes along instead of the list.
        bundle.putString("search", searchQuery);
      }
      // Row position is stored as a long; catname "searchsms" and the online flag are added in
      // both modes.
      bundle.putLong("position", position);
      bundle.putString("catname", "searchsms");
      bundle.putBoolean("online", online);
      intent.putExtras(bundle);
      startActivity(intent);
    }
    catch (Exception e)
    {
      // A failed lookup or start is reported rather than crashing the list.
      UtilityManager.reportError("SearchResultSMSActivity - onListItemClick" + "\n" + e.getLocalizedMessage(), appContext, e, "SearchResultSMSActivity");
    }
  }

  @Override
  protected void onStart()
  {
    try
    {
      super.onStart();
      UtilityManager.startTracking(this, this);
    }
    catch (Exception e)
    {
      UtilityManager.reportError("SearchResultSMSActivity - onStart" + "\n" + e.getLocalizedMessage(), getApplication().getApplicationContext(), e, "SearchResultSMSActivity");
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
      UtilityManager.reportError("SearchResultSMSActivity - onStop" + "\n" + e.getLocalizedMessage(), getApplication().getApplicationContext(), e, "SearchResultSMSActivity");
    }
  }
}
