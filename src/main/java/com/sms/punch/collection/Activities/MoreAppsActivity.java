/*
 * Lists other apps and sends the user to the store page of the tapped one. onCreate builds the
 * layout, progress dialog and home button, then starts LoadMoreAppsTask with this activity. A row
 * tap reads the package name at the same index in apps, so apps must line up with the list rows.
 * Back finishes the screen, and the home button returns to the main screen with CLEAR_TOP.
 */
package com.sms.punch.collection.Activities;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.analytics.tracking.android.p;
import com.sms.punch.collection.R;
import com.sms.punch.collection.Utilities.UtilityManager;
import com.sms.punch.collection.database.LanguageLoader;
import com.sms.punch.collection.model.AppInfo;

public class MoreAppsActivity extends ListActivity implements View.OnClickListener
{
	ProgressDialog progressDialog;
	Context context;
	ImageButton homeButton;
	/**
	 * Starts null; nothing in this class assigns it.
	 */
	MoreAppsAdapter adapter=null;
	Cursor cursor=null;
	/**
	 * Indexed by list position in onListItemClick. If a row is tapped while it is still null, the
	 * resulting exception is caught and reported.
	 */
	AppInfo[] apps;
	LanguageLoader collectionStore = null;

	@Override
	public void onClick(View v) {
		
		try{
			switch(v.getId())
			{
			case R.id.btn_home_moreapps:
				Intent homeIntent = new Intent(getApplicationContext(), SMSCollectionActivity.class);
				homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(homeIntent);
				break;
			}
		}catch(Exception e){
			UtilityManager.reportError("MoreAppsActivity - onClick \n" + e.getLocalizedMessage(),context,e,"MoreAppsActivity");
		}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) { 
		try{
			// Set before super.onCreate so that error reports from the rest of onCreate already
			// have a context.
			this.context = getApplication().getApplicationContext();
			super.onCreate(savedInstanceState); 
	
	  		setContentView(R.layout.moreapps);
	  		
	  		progressDialog = new ProgressDialog(MoreAppsActivity.this);
	  		// The dialog is only configured here; nothing in this class shows it.
	  		progressDialog.setIndeterminate(true);
	  		progressDialog.setIcon(R.drawable.icon);
	  		homeButton = (ImageButton)findViewById(R.id.btn_home_moreapps);
	  		homeButton.setOnClickListener(this);
	  		
 	  		// Loading runs after the layout and button exist, with a single null argument.
 	  		new LoadMoreAppsTask(this).execute(new Object[]{null});
	  		
  		}catch(Exception e){
  			UtilityManager.reportError("MoreAppsActivity - onCreate \n" + e.getLocalizedMessage(),context,e,"MoreAppsActivity");
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try{
				// Returning true consumes the back key after finish, so super.onKeyDown never runs
				// for it.
				finish();
				return true;
			}catch(Exception e){
   				UtilityManager.reportError("MoreAppsActivity - onKeyDown \n"+e.getLocalizedMessage(),context,e,"MoreAppsActivity");
			}
		}
		
		return super.onKeyDown(keyCode, event);
		
	}
	
	@Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        try{
        	
 			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Builds a store link from the tapped app's package name. For position 0 it uses
			// apps[0].packageName.
			intent.setData(Uri.parse("market://details?id=" + apps[position].packageName));
			startActivity(intent);
        }
        catch(Exception e){
        	UtilityManager.reportError("MoreAppsActivity - onListItemClick\n" + e.getLocalizedMessage(),context,e,"MoreAppsActivity");
		}
	}
    @Override
	protected void onStart() {
    	
		try{
			super.onStart();
			// Starts tracking for this screen; onStop makes the matching call through p.
			UtilityManager.startTracking(this, this);
		}catch(Exception e){
			UtilityManager.reportError("MoreAppsActivity - onStart" + e.getLocalizedMessage(),context,e,"MoreAppsActivity");
		}
 	}
	@Override
	protected void onStop() {
		try{
			super.onStop();
			p.a(this).a();
		}catch(Exception e){
				UtilityManager.reportError("MoreAppsActivity - onStop\n" + e.getLocalizedMessage(),context,e,"MoreAppsActivity");
		}
  	}
	
  }
