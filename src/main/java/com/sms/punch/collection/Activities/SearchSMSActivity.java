/*
 * Screen that takes a search phrase and opens the search-results activity with it, and also has
 * buttons to go home or to offer sharing the app on Facebook or Twitter. onCreate sets this
 * activity as the click listener for every button, so onClick picks the action from the view id;
 * the Twitter button is hidden as soon as it is wired. The lifecycle callbacks attach a banner and
 * an interstitial ad, and start analytics tracking in onStart. Each callback catches its
 * exceptions and passes them to UtilityManager.reportError instead of letting them escape.
 */
package com.sms.punch.collection.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.p;
import com.sms.punch.collection.R;
import com.sms.punch.collection.Utilities.AdManager;
import com.sms.punch.collection.Utilities.ShareMessages;
import com.sms.punch.collection.Utilities.UtilityManager;

public class SearchSMSActivity extends Activity implements View.OnClickListener
{
	EditText searchInput;
	AdManager adManager = new AdManager();
	Button searchButton;
	boolean active = false;
	Context appContext;
	ImageButton homeButton;
	ImageButton facebookButton = null;
	ImageButton twitterButton;
	private static final String[] permissions = { "publish_stream" };
	ProgressDialog progressDialog;

	@Override
	public void onClick(View v)
	{
		try
		{
			switch (v.getId())
			{
				case R.id.btn_search_search: 
				{
					// An empty field only shows a toast. Text made only of spaces, such as " ", is
					// not equal to "" and still goes on to the search.
					if(!searchInput.getText().toString().equals(""))
					{
						// The network check comes before the launch, so no results screen is
						// opened while offline.
						if(UtilityManager.isNetworkAvailable(this.getBaseContext())==false)
						{
							UtilityManager.showLongToast(getApplication().getApplicationContext(), "No network available");
						}
						else
						{
							// The target is started by an action string rather than a class, so it
							// must be declared with this exact action to resolve. The extras carry
							// the raw text under "search" and the flag "online" set to true.
							Intent resultActIntent = new Intent("com.sms.punch.collection.Activities.SearchResultSMSActivity");
							resultActIntent.putExtra("search", searchInput.getText().toString());
							resultActIntent.putExtra("online", true);
							startActivity(resultActIntent);
							break;
						}
					}
					else
					{
						UtilityManager.showLongToast(getApplication().getApplicationContext(), "Enter search value");
					}
					break;
				}
				case R.id.btn_home_search: 
				{
					Intent smsCollectionIntent = new Intent(getApplicationContext(), SMSCollectionActivity.class);
					// CLEAR_TOP reuses an existing collection screen in the back stack and
					// finishes the activities above it, including this one, instead of stacking a
					// second copy.
					smsCollectionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(smsCollectionIntent);
					break;
				}
				case R.id.btn_fashreapp_search:
				{
					String message = ShareMessages.promptFacebookAppShare;
					String text = ShareMessages.facebookShareText;
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("Share on Facebook");
					builder.setMessage(message);
					// The dialog shows the prompt text, but the Share listener receives the
					// separate share text.
					builder.setPositiveButton("Share",new SearchShareTextListener(this, text));
					builder.setNegativeButton("Cancel", new SearchNoOpClickListener(this));
					builder.show();
					break;
				}
				case R.id.btn_twittershreapp_srch:
				{
					String message = ShareMessages.promptTwitterAppShare;
					String text = ShareMessages.appShareText;
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("Share on Twitter");
					builder.setMessage(message);
					builder.setPositiveButton("Share",new SearchTwitterPostListener(this, text));
					builder.setNegativeButton("Cancel", new SearchTwitterCancelListener(this));
					builder.show();
					break;
				}
			}
		}
		catch (Exception e) 
		{
			UtilityManager.reportError("SearchSMSActivity - onClick\n"+e.getLocalizedMessage(), getApplication().getApplicationContext(),e, "SearchSMSActivity");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		try
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.searchsms);
			appContext = getApplication().getApplicationContext();
			LinearLayout searchSMSLayout = (LinearLayout)findViewById(R.id.ad_searchsms);
			adManager.addBannerAd(searchSMSLayout, this);
			
			// An interstitial failure is swallowed here so that the button wiring below still
			// runs.
			try
			{
			   adManager.loadInterstitial(this);
			}
			catch(Exception e)
			{}
			
			searchButton = (Button)findViewById(R.id.btn_search_search);
			searchButton.setOnClickListener(this);
			searchInput = (EditText) findViewById(R.id.edt_search_search);
			homeButton =  (ImageButton)findViewById(R.id.btn_home_search);
			homeButton.setOnClickListener(this);
			facebookButton =  (ImageButton)findViewById(R.id.btn_fashreapp_search);
			facebookButton.setOnClickListener(this);
			twitterButton = (ImageButton) findViewById(R.id.btn_twittershreapp_srch);
			twitterButton.setOnClickListener(this);
			twitterButton.setVisibility(View.GONE);
			progressDialog = new ProgressDialog(this);
			//Start focus on search button
			searchButton.requestFocus();
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			
		}
		catch (Exception e) 
		{
			UtilityManager.reportError("SearchSMSActivity - onCreate\n"+e.getLocalizedMessage(), getApplication().getApplicationContext(),e, "SearchSMSActivity");
		}
	}

	@Override
	protected void onDestroy()
	{
		try 
		{
			// The ad view is only torn down if one was created.
			if(adManager.getAdView()!=null)
			{
				adManager.getAdView().a();
				adManager=null;
			}
			super.onDestroy();
		}
		catch (Exception e)
		{
			UtilityManager.reportError("SearchSMSActivity - onDestroy \n"+e.getLocalizedMessage(),getApplication().getApplicationContext(), e,"HiddenCategoriesActivity");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back finishes this screen and consumes the key. Every other key falls through to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			try 
			{
				this.finish();
				return true;
			}
			catch (Exception e)
			{
				UtilityManager.reportError("SearchSMSActivity - onKeyDown\n"+e.getLocalizedMessage(), getApplication().getApplicationContext(),e, "SearchSMSActivity");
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
			// Tracking starts only after super.onStart() has run.
			UtilityManager.startTracking(this, this);
		} 
		catch (Exception e)
		{
			UtilityManager.reportError("SearchSMSActivity - onStart\n"+e.getLocalizedMessage(), getApplication().getApplicationContext(),e, "SearchSMSActivity");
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
			UtilityManager.reportError("SearchSMSActivity - onStop\n"+e.getLocalizedMessage(), getApplication().getApplicationContext(),e, "SearchSMSActivity");
		}

	}	
}
