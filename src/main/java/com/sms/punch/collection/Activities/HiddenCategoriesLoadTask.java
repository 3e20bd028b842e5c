/*
 * Loads the hidden categories off the UI thread and then shows them in the activity's list.
 * doInBackground opens a LanguageLoader, fetches the hidden-categories cursor and picks an icon
 * size from the screen density, writing both into activity fields. onPostExecute then wraps that
 * cursor in a HiddenCategoriesAdapter, sets up the empty view and context menu, and dismisses the
 * progress dialog. The adapter relies on iconLayoutParams, so the density step has to finish
 * before onPostExecute runs.
 */
package com.sms.punch.collection.Activities;

import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.sms.punch.collection.R;
import com.sms.punch.collection.Utilities.UtilityManager;
import com.sms.punch.collection.database.LanguageLoader;

final class HiddenCategoriesLoadTask extends AsyncTask<Object,Object,Object> {
    
    final HiddenCategoriesActivity activity;
    
    HiddenCategoriesLoadTask(HiddenCategoriesActivity activity) {
        this.activity = activity;
    }
    
    @Override
    protected final Object doInBackground(Object... params) {
		try {

	        
	        activity.categoryStore = new LanguageLoader(activity.appContext);
	        activity.cursor = activity.categoryStore.getHiddenCategories();
	        // startManagingCursor hands the cursor's lifecycle to the activity, which deactivates
	        // it when the activity stops and requeries it on restart.
	        activity.startManagingCursor(activity.cursor);
	        
	        
			// Icon sizes are raw pixels for each density bucket; any other bucket, for example one
			// above extra high, falls to the default of 48.
			switch (activity.metrics.densityDpi) {

			
			case DisplayMetrics.DENSITY_LOW:
				activity.iconLayoutParams = new RelativeLayout.LayoutParams(36, 36);
				break;

			case DisplayMetrics.DENSITY_MEDIUM:
				activity.iconLayoutParams = new RelativeLayout.LayoutParams(48, 48);
				break;

			case DisplayMetrics.DENSITY_HIGH:
				activity.iconLayoutParams = new RelativeLayout.LayoutParams(72, 72);
				break;

			case DisplayMetrics.DENSITY_XHIGH:
				activity.iconLayoutParams = new RelativeLayout.LayoutParams(96, 96);
				break;

			default:
				activity.iconLayoutParams = new RelativeLayout.LayoutParams(48, 48);

			}

			// The 13 pixel left margin and the left alignment apply to whichever size was chosen.
			activity.iconLayoutParams.setMargins(13, 0, 0, 0);
			activity.iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			
		} catch (Exception e) {
			UtilityManager.reportError("AsyncLoadHiddenList - doInBackGround \n"+ e.getLocalizedMessage(),activity.appContext,e,"HiddenCategoriesActivity");
		}
		return null;
    }   

	@Override
    protected final void onPostExecute(Object result) {  
        try{        
            activity.adapter = new HiddenCategoriesAdapter(activity, activity.appContext, activity.cursor,  new String[] { "CatId", "CatName", "Count","Image" }, new int[] { R.id.txt_catid, R.id.txt_catname, R.id.txt_count, R.id.img_catrow });
	        activity.setListAdapter(activity.adapter); 
	        View empty = activity.findViewById(R.id.empty_hide);
	        empty.setVisibility(View.VISIBLE);
	        activity.getListView().setEmptyView(empty);
	        // Only the field is cleared; the cursor it returned stays with the adapter.
	        activity.categoryStore = null;
	        activity.registerForContextMenu(activity.getListView()); 
	        activity.progressDialog.dismiss();
	        super.onPostExecute(result);
        }catch(Exception e){
              UtilityManager.reportError("AsyncLoadHiddenList - onPostExecute \n"+ e.getLocalizedMessage(),activity.appContext,e,"HiddenCategoriesActivity");
        }
    } 

	@Override
	protected final void onPreExecute() {
		try {
            super.onPreExecute();	
        }catch(Exception e){
              UtilityManager.reportError("AsyncLoadHiddenList - onPreExecute \n"+ e.getLocalizedMessage(),activity.appContext,e,"HiddenCategoriesActivity");
        }
	}
	
}
