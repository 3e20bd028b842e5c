/*
 * Refreshes the categories list whenever a broadcast arrives, reporting any failure instead of
 * throwing.
 */
package com.sms.punch.collection.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sms.punch.collection.Utilities.UtilityManager;

final class CategoriesReloadReceiver extends BroadcastReceiver{

	final CategoriesActivity activity;
	
	CategoriesReloadReceiver(CategoriesActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent){
		try{
			
			
				// The cursor is requeried before notifyDataSetChanged so that the redraw reads the
				// new rows.
				activity.adapter.getCursor().requery();
			    activity.adapter.notifyDataSetChanged();
				
		
		}catch(Exception e){
			UtilityManager.reportError("CategoriesActivity  OnReceive \n "+ e.getLocalizedMessage(),activity.context,e,"CategoriesActivity");
		}
	}
	
}
