/*
 * Runs the share action chosen from the activity's quick menu, always sharing
 * activity.pendingMessage. The switch uses the menu item's id, not its position. Id 1 opens the
 * system share chooser and id 2 the Twitter share dialog. Ids 3 and 4 first check that a given
 * messaging app is installed and then show a confirm dialog for it. Any other id does nothing.
 */
package com.sms.punch.collection.Activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.sms.punch.collection.Utilities.ItemSelectListener;
import com.sms.punch.collection.Utilities.ShareMessages;
import com.sms.punch.collection.Utilities.SharePackages;
import com.sms.punch.collection.Utilities.UtilityManager;

final class ShareMenuListener implements ItemSelectListener {
	
	final LatestSMSActivity activity;
	
	ShareMenuListener(LatestSMSActivity activity) {
		this.activity = activity;
	}
	
	public final void onItemSelected(int pos) {
	      int id = activity.quickMenu.getItem(pos).getId();
	      switch (id) {
	          case 1: try{
	          		  // ACTION_SEND with type text/plain lets any app that accepts plain text
	          		  // receive the message, through a chooser titled Share Text.
	          		  Intent shareIntent = new Intent(Intent.ACTION_SEND);
					  shareIntent.setType("text/plain");
					  shareIntent.putExtra(Intent.EXTRA_TEXT,activity.pendingMessage);
					  activity.startActivity(Intent.createChooser(shareIntent, "Share Text"));
					
        		  }catch(Exception e){
           			UtilityManager.reportError("MessageActivity - onItemclick - ShareVia\n"+ e.getLocalizedMessage(),activity.appContext,e,"MessageActivity");
         		  }
          	      break;
          case 2: 
	        	  activity.showTwitterShareDialog(activity.pendingMessage);  
	        	  break;	        		  
          case 3: try{
        		  // getPackageInfo throws NameNotFoundException when the package is absent, which
        		  // lands in the outer catch and shows the install toast; the inner try keeps
        		  // errors from the dialog from being reported as a missing app.
        		  activity.getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
        	      try{
        	    	  activity.busy = false;
        	    	  activity.showShareConfirmDialog(activity.pendingMessage,ShareMessages.promptWhatsAppShare, SharePackages.whatsAppPackage);
        	      }catch(Exception e){
        			  UtilityManager.reportError("MessageActivity - onItemclick - ShareVia\n"+ e.getLocalizedMessage(),activity.appContext,e,"MessageActivity");
        		  }	
        	  }catch(Exception e){
        		  Toast.makeText(activity.getApplicationContext(), "First Install WatsApp Please!!! ", Toast.LENGTH_LONG).show();
        	  }
        	  break;
          case 4: try{
        		  // This is the same installed-package check as in case 3, for a different
        		  // package.
        		  activity.getPackageManager().getPackageInfo("com.viber.voip", PackageManager.GET_META_DATA);
        	      try{
        	    	  activity.busy = true;
        	    	  activity.showShareConfirmDialog(activity.pendingMessage,ShareMessages.promptViberShare, SharePackages.viberPackage);
        	      }catch(Exception e){
        			  UtilityManager.reportError("MessageActivity - onItemclick - ShareVia\n"+ e.getLocalizedMessage(),activity.appContext,e,"MessageActivity");
        		  }
        	  }catch(Exception e){
        		  Toast.makeText(activity.getApplicationContext(), "First Install Viber Please!!! ", Toast.LENGTH_LONG).show();
        	  }
        	  break;	        		  
	      }
	}

}
