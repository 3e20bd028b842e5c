/*
 * Shows the list of SMS texts for one category, whose id and name arrive as the "CatId" and
 * "CatName" extras of the launching intent. onCreate wires the banner ad, interstitial, progress
 * dialog and buttons, then hands this activity to LoadMessagesTask to fill the list. A row tap
 * opens the single-message screen with the category and the tapped position, a long press offers
 * "Delete" behind a confirm dialog, and the options menu moves to the other screens. Every handler
 * catches its own exceptions and passes them to UtilityManager.reportError, so no failure here
 * ends the activity.
 */
package com.sms.punch.collection.Activities;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.p;
import com.sms.punch.collection.R;
import com.sms.punch.collection.Utilities.AdManager;
import com.sms.punch.collection.Utilities.Constants;
import com.sms.punch.collection.Utilities.UtilityManager;
import com.sms.punch.collection.database.LanguageLoader;

import java.util.ArrayList;

public class MessagesActivity extends ListActivity implements
		View.OnClickListener {
	
	ImageButton homeButton;
	ImageButton facebookShareButton=null;
	ImageButton twitterShareButton;
	String categoryName;
	TextView categoryHeader;
	ProgressDialog progressDialog;
	ArrayList items;
	ArrayAdapter  adapter;
	Context context;
	/**
	 * The back key closes this cursor if it is still open before finishing.
	 */
	Cursor cursor=null;
	/**
	 * Read from the "CatId" extra in onCreate and passed on as "catid" when a row is tapped.
	 */
	long categoryId=0;
	/**
	 * Passed unchanged as the "count" extra to the message screen; it holds "0" until something
	 * assigns it.
	 */
	String count = "0";
	LanguageLoader  collectionStore;
	int pageSize = 10;
	/**
	 * Set to null in onDestroy, but only when it holds an ad view.
	 */
	AdManager adHelper = new AdManager();
	boolean active = true;
	
	/**
	 * Chooses the action by the id of the clicked view; both share buttons ask for confirmation
	 * before anything is posted.
	 */
	@Override
	public void onClick(View v) {
		try{
			switch (v.getId())
			{
			case R.id.btn_twittershreapp_msgs:
				String body = Constants.TWITTER_SHARE_MESSAGE;
				String tweet = Constants.TWITTER_SHARE_TEXT;
				AlertDialog.Builder twitterDialog = new AlertDialog.Builder(this);
				twitterDialog.setTitle("Share on Twitter");
				twitterDialog.setMessage(body);
				// The tweet text goes to the positive-button listener, while the dialog body shows
				// the separate share message.
				twitterDialog.setPositiveButton("Share", new MessagesTwitterListener(this, tweet));
				twitterDialog.setNegativeButton("Cancel", new MessagesNoOpListener(this));
				twitterDialog.show();
				break;
			
			case R.id.btn_fashreapp_msgs:
				
				String facebookmessage = Constants.FACEBOOK_SHARE_MESSAGE;
				String facebooktext = Constants.FACEBOOK_SHARE_TEXT;
				AlertDialog.Builder facebookDialog = new AlertDialog.Builder(this);
				facebookDialog.setTitle("Share on Facebook");
				facebookDialog.setMessage(facebookmessage);
				facebookDialog.setPositiveButton("Share", new MessagesSendListener(this, facebooktext));
				facebookDialog.setNegativeButton("Cancel", new MessagesDismissListener(this));
				facebookDialog.show();
				break;
			
			case R.id.btn_home_msgs:				
				Intent homeIntent = new Intent(getApplicationContext(), SMSCollectionActivity.class);
				// CLEAR_TOP brings back a running home screen and closes the activities above it
				// instead of stacking another copy.
				homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(homeIntent);
				break;
			}
			
		}
		catch(Exception e){
			UtilityManager.reportError("AsyncLoadMessages - onClick\n" + e.getLocalizedMessage(),context,e,"MessagesActivity");
		}
			
	}
	
	/**
	 * Returns false if the menu info cannot be cast or the title is not "Delete", so other
	 * handlers may take the item. Otherwise it returns true, even when an exception was reported.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		try{
			int id=0;
			AdapterView.AdapterContextMenuInfo info =null;
			try{
				 info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
			}catch(Exception cce){
				UtilityManager.reportError("MessagesActivity - onContextItemSelected - classcastexception\n" + cce.getLocalizedMessage(),context,cce,"MessagesActivity");
				return false;
			}
			// This is the row position in the list, not a database id; DeleteMessageListener
			// receives it when the user confirms.
			id = info.position;
			
			if (item.getTitle() == "Delete")
			{
				AlertDialog.Builder confirmbox = new AlertDialog.Builder(this);
				confirmbox.setTitle("Delete Selected SMS");
				confirmbox.setMessage("Confirm Delete?");
				confirmbox.setPositiveButton("Confirm", new DeleteMessageListener(this, id));
				confirmbox.setNegativeButton("Cancel", new MessagesCancelListener(this));
				confirmbox.show();
			}
			else
			{
				return false;
			}
		}
		catch(Exception e)
		{
			UtilityManager.reportError("MessagesActivity - onContextItemSelected\n" + e.getLocalizedMessage(),context,e,"MessagesActivity");
		}
		return true;
	}
		
	/**
	 * The layout must be set before any findViewById call. If the intent has no extras, bundle is
	 * null and getLong throws, so the catch reports the error and the load task never starts.
	 */
	@Override
    public void onCreate(Bundle icicle) {
    	try{
    		super.onCreate(icicle);
    		setContentView(R.layout.messages);
    		LinearLayout adLayout = (LinearLayout) findViewById(R.id.ad_msgs);
			adHelper.addBannerAd(adLayout, this);
			// An interstitial failure is swallowed, so the list still loads without it.
			try{
				adHelper.loadInterstitial(this);
			}catch(Exception e){}
    		progressDialog = new ProgressDialog(MessagesActivity.this);  
    		progressDialog.setIndeterminate(true);
    		progressDialog.setIcon(R.drawable.icon);
    		progressDialog.setTitle("Please Wait");
    		progressDialog.setMessage("Loading...");
    		// The user cannot dismiss the loading dialog while messages are being fetched.
    		progressDialog.setCancelable(false);
    		facebookShareButton = (ImageButton) findViewById(R.id.btn_fashreapp_msgs);
    		facebookShareButton.setOnClickListener(this);
    		homeButton = (ImageButton)findViewById(R.id.btn_home_msgs);
    		homeButton.setOnClickListener(this);
    		twitterShareButton = (ImageButton) findViewById(R.id.btn_twittershreapp_msgs);
    		twitterShareButton.setOnClickListener(this);
    		// The Twitter button is wired like the others but hidden, so only the Facebook share
    		// and home buttons are visible.
    		twitterShareButton.setVisibility(View.GONE);
    		context = this.getApplication().getApplicationContext();
     		Bundle bundle = this.getIntent().getExtras();
     		categoryHeader = (TextView)findViewById(R.id.txt_msgcatheader);
    		categoryId = bundle.getLong("CatId");
    		categoryName = bundle.getString("CatName");
    		// The task gets a single null argument; it works from this activity rather than from
    		// its parameters.
    		new LoadMessagesTask(this).execute(new Object[]{null});
     	}
    	catch(Exception e)
   		{
    		UtilityManager.reportError("MessagesActivity - onCreate\n" + e.getLocalizedMessage(),context,e,"MessagesActivity");
   		}
	}
   	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		try{
			super.onCreateContextMenu(menu, v, menuInfo);
			menu.setHeaderTitle("SMS Option");
		 	// Adds one item that uses the long-pressed view's id as its item id;
		 	// onContextItemSelected checks the title, not this id.
		 	menu.add(0, v.getId(), 0, "Delete");
		}
		catch(Exception e){
			UtilityManager.reportError("MessagesActivity - onCreateContextMenu\n" + e.getLocalizedMessage(),context,e,"MessagesActivity");
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try{
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.menu_message, menu);
		}
		catch(Exception e){
			
			UtilityManager.reportError("MessagesActivity - onCreateOptionsMenu\n" + e.getLocalizedMessage(),context,e,"MessagesActivity");
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		try{
  			// The ad view is destroyed before super.onDestroy. An exception here skips
  			// super.onDestroy, because that call sits inside the same try.
  			if (adHelper.getAdView() != null)
  			{
  				adHelper.getAdView().destroy();
  				adHelper = null;
  			}
  			super.onDestroy();
  			
		}catch(Exception e){
 			UtilityManager.reportError("MessagesActivity - onDestroy \n"+e.getLocalizedMessage(),context,e,"HiddenCategoriesActivity");
		}
 	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back closes the cursor and finishes, and returning true consumes the key. If closing
		// throws, the error is reported and the key falls through to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try{
				if (cursor!=null && !cursor.isClosed()) {
					cursor.close();
				}
				finish();
				return true;
			}catch(Exception e){
				UtilityManager.reportError("MessagesActivity - onCreateContextMenu\n" + e.getLocalizedMessage(),context,e,"MessagesActivity");
			}
		}
		return  super.onKeyDown(keyCode, event);
		
	}
	
	@Override
   public void onListItemClick(ListView l, View v, int pos, long id) {
   		try{
   			Bundle bundle = new Bundle();
   			// The target activity is resolved by this action string rather than by a class.
   			Intent intent = new Intent("com.sms.punch.collection.Activities.MESSAGEACTIVITY");
   			v.findViewById(R.id.txt_msg);
   			bundle.putLong("catid", categoryId);
   			bundle.putString("catname", categoryName);
			bundle.putString("count", count);
			// The tapped position is stored as a long. For example, tapping the third row sends 2
			// together with the current category id and name.
			bundle.putLong("position", pos);
			intent.putExtras(bundle);
			startActivity(intent); 
   		}
   		catch(Exception e){
   			UtilityManager.reportError("MessagesActivity - onListItemClick\n" + e.getLocalizedMessage(),context,e,"MessagesActivity");
   		}
   		

	}

   	/**
   	 * Returns true for every item, including ids that match no case.
   	 */
   	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try{
			switch(item.getItemId()){
			
				case R.id.itm_col_msgs:
					Intent intent = new Intent(getApplicationContext(), CategoriesActivity.class);
	        		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        		// NEW_TASK is added only on this route, together with CLEAR_TOP, when
	        		// returning to the categories screen.
	        		intent .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        		startActivity(intent);
					break;
				case R.id.itm_latest_msgs:
					final Intent latestIntent = new Intent(getApplicationContext(), LatestSMSActivity.class);
		        	startActivity(latestIntent);
					break;
				case R.id.itm_search_msgs:
					final Intent searchIntent = new Intent(getApplicationContext(), SearchSMSActivity.class);
		        	startActivity(searchIntent);
					break;
				case R.id.itm_fav_msgs:
					final Intent favoriteIntent = new Intent(getApplicationContext(), FavoriteSMSActivity.class);
		        	startActivity(favoriteIntent);
					break;
				case R.id.itm_setting_msgs:
					final Intent settingsIntent = new Intent("com.sms.punch.collection.Activities.SettingsActivity");
		            startActivity(settingsIntent);
					break;
				case R.id.itm_rating_msgs:
					Intent webIntent = new Intent(Intent.ACTION_VIEW);
					// The market: scheme opens this app's store page and needs a store app to
					// handle it; if none can, startActivity throws and the error is reported.
					webIntent.setData(Uri.parse("market://details?id=com.sms.punch.collection"));
		        	startActivity(webIntent);
					break;
			}
		}
		
		catch (Exception e) { 
			UtilityManager.reportError("MessagesActivity - onOptionsItemSelected\n" + e.getLocalizedMessage(),context,e,"MessagesActivity");
	}
		return true;
	}
   	@Override
	protected void onStart() {
		try{
			super.onStart();
			// Tracking starts on every onStart; onStop makes the matching call through p.
			UtilityManager.startTracking(this, this);
		}
		catch(Exception e){
			UtilityManager.reportError("MessagesActivity - onStart\n" + e.getLocalizedMessage(),context,e,"MessagesActivity");
		}
 	}
	@Override
	protected void onStop() {
		try{
			super.onStop();
			p.a(this).a();
		}
		catch(Exception e){
			UtilityManager.reportError("MessagesActivity - onStop\n" + e.getLocalizedMessage(),context,e,"MessagesActivity");
		}
   	}
}
