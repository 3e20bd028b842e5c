/*
 * Sends the feedback form in the background and then returns to the main screen. onPreExecute
 * shows the activity's progress dialog. doInBackground builds a FeedbackData from the two input
 * fields, the system info and the device id, and stores the send result in activity.sending.
 * onPostExecute dismisses the dialog, shows a success or failure toast based on that flag, and
 * starts SMSCollectionActivity.
 */
package com.sms.punch.collection.Activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.provider.Settings;

import com.sms.punch.collection.Utilities.UtilityManager;
import com.sms.punch.collection.model.FeedbackData;
import com.sms.punch.collection.Utilities.WebServiceClient;

final class FeedbackTask extends AsyncTask<Object,Object,Object> {
	
	final FeedBackActivity activity;
	
	FeedbackTask(FeedBackActivity activity) {
		this.activity = activity;
	}
    
    @Override
    protected final Object doInBackground(Object... params){
    	try{
	    	final FeedbackData feedback = new FeedbackData();
	        final WebServiceClient client = new WebServiceClient();
	        feedback.setSystemInfo(UtilityManager.getSystemInfo(activity.appContext));
	        feedback.setMessage(activity.messageInput.getText().toString());
	        feedback.setVersion("Android 2.1.9 - 22");
	        feedback.setDeviceId(Settings.System.getString(activity.appContext.getContentResolver(),Settings.Secure.ANDROID_ID));	
	        feedback.setEmail(activity.emailInput.getText().toString());
	            
	        // If building or sending throws, sending is left unchanged, so the later toast
	        // reflects whatever value the flag held before.
	        activity.sending = client.sendFeedback(feedback);
    	}catch(Exception e){
    		UtilityManager.reportError("AsyncTask - doInBackgorud\n"+ e.getLocalizedMessage(),activity.appContext,e,"FeedBackActivity");
    	}
        return null;
    }	
    
	@Override
    protected final void onPostExecute(Object result) {
    	try{
	    	activity.progressDialog.dismiss();
	        if(activity.sending){
	        	UtilityManager.showLongToast(activity.appContext, "Thank your for your feedback!");
	        }else{
	        	UtilityManager.showLongToast(activity.appContext, "Sorry! Could not send feedback! Please try again");
	        }
	    	super.onPostExecute(result);
	    	Intent tempIntent = new Intent(activity.getApplicationContext(), SMSCollectionActivity.class);
			// CLEAR_TOP closes every activity above an existing SMSCollectionActivity in the task,
			// including this feedback screen.
			tempIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(tempIntent);

    	}catch(Exception e){
    		UtilityManager.reportError("AsyncTask - onPostExecute\n"+ e.getLocalizedMessage(),activity.appContext,e,"FeedBackActivity");
    	}
    }

	@Override
	protected final void onPreExecute() {
		try{
			activity.progressDialog.show();
			super.onPreExecute();
		}catch(Exception e){
			UtilityManager.reportError("AsyncTask - onPreExecute\n"+ e.getLocalizedMessage(),activity.appContext,e,"FeedBackActivity");
		}
    }
        
}
