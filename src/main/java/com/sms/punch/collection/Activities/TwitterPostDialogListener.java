/*
 * Handles the confirm button of the post dialog. With no network it only shows a toast, and when
 * logged out it opens LoginActivity without posting. Otherwise it shows an indeterminate progress
 * dialog and posts the current messageEdit text through TwitterPoster.
 */
package com.sms.punch.collection.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.sms.punch.collection.R;
import com.sms.punch.collection.Utilities.ShareMessages;
import com.sms.punch.collection.Utilities.UtilityManager;
import com.twitter.ezeesms.android.LoginActivity;
import com.twitter.ezeesms.android.TwitterPoster;

final class TwitterPostDialogListener implements DialogInterface.OnClickListener {

	final LatestSMSActivity activity;
	
	TwitterPostDialogListener(LatestSMSActivity activity) {
		this.activity = activity;
	}
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	if (UtilityManager.isNetworkAvailable(activity.appContext)) 
	    {
	    	if(LoginActivity.isLoggedIn(activity.appContext)){
	    		try{
	    		
	    			activity.progressDialog.setIndeterminate(true);
	    			activity.progressDialog.setIcon(R.drawable.icon);				
	    			activity.progressDialog.setTitle(R.string.please_wait_title);
	    			activity.progressDialog.show();
	    			
	    			// The callback gets this listener so it can reach the activity's progress
	    			// dialog and context once the post finishes.
	    			TwitterPoster.post(activity.appContext,activity,activity.messageEdit.getText().toString(), new TwitterPostCallback(TwitterPostDialogListener.this));
	    		
	    		}catch(Exception e){
	    			// If starting the post throws, the progress dialog shown above is dismissed
	    			// before the error toast.
	    			activity.progressDialog.dismiss();
	    			e.printStackTrace();
	    			Toast.makeText(activity.appContext, "ERROR", Toast.LENGTH_SHORT).show();
	    		}
	    	}else{
	    		activity.startActivity(new Intent(activity.appContext, LoginActivity.class));
	    	}
	    }else{
	    	UtilityManager.showShortToast(activity.appContext, ShareMessages.noInternetMessage);
	    }
    }
    
}
