/*
 * List adapter for hidden categories that draws each row itself from the cursor rather than
 * through the from/to mapping. getView positions the cursor and fills the id, name and icon from
 * columns 1, 2 and 4. It also sizes the icon with activity.iconLayoutParams and alternates the row
 * background. setViewImage turns a stored image name into the drawable resource of the same name.
 */
package com.sms.punch.collection.Activities;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.sms.punch.collection.R;
import com.sms.punch.collection.Utilities.UtilityManager;

/**
 *         This is a custom list adapter for the activity for which display
 *         message category names from data base
 */
final class HiddenCategoriesAdapter extends SimpleCursorAdapter implements
		Filterable {
	
	final HiddenCategoriesActivity activity;

	public HiddenCategoriesAdapter(HiddenCategoriesActivity activity, Context context, Cursor c,
			String[] from, int[] to) {
		super(context, R.layout.categoryrow, c, from, to);
		this.activity = activity;
	}
	
	@Override
	public final void setViewImage(ImageView v, String value) {
		try{
	        // The value is a drawable name looked up at run time with getIdentifier, so the image
	        // names stored in the database must match resource names.
	        v.setImageResource(activity.getResources().getIdentifier("drawable/" + value, null, activity.getPackageName()));
		}catch(Exception e){
			UtilityManager.reportError("HiddenCategoriesAdapter - setViewImage \n"+ e.getLocalizedMessage(),activity.appContext,e,"HiddenCategoriesActivity");
		}
    }

	@Override
	public final int getCount() {
		return super.getCount();
	}

	@Override
	public final View getView(final int position, View inView, ViewGroup parent) {
	    View v = inView;
	    try{
		    getCursor().moveToPosition(position);
		    if (v == null) {
		    	LayoutInflater inflater = activity.getLayoutInflater();
		        v = inflater.inflate(R.layout.categoryrow, parent, false);
		    }
		
		
			((TextView)v.findViewById(R.id.txt_catid)).setText(String.valueOf(getCursor().getLong(1)));
			((TextView)v.findViewById(R.id.txt_catname)).setText(getCursor().getString(2));

			ImageView img = (ImageView)v.findViewById(R.id.img_catrow);
			img.setImageResource(activity.getResources().getIdentifier("drawable/" + getCursor().getString(4), null, activity.getPackageName()));
			// iconLayoutParams is set by HiddenCategoriesLoadTask, for the screen density, before
			// that task creates this adapter, so every icon gets the same pixel size.
			img.setLayoutParams(activity.iconLayoutParams);
		
			// The background alternates between two greys by row position.
			if(position % 2 == 0)
			{
				// Example: position 3 gives 3 % 2 = 1, so that row gets #f1f1f1, while positions
				// 0, 2 and 4 get #f6f6f6.
				v.setBackgroundColor(Color.parseColor("#f6f6f6"));
			}else{
				v.setBackgroundColor(Color.parseColor("#f1f1f1"));
			}

	    }catch(Exception e){
	        UtilityManager.reportError("HiddenCategoriesAdapter - getView \n"+ e.getLocalizedMessage(),activity.appContext,e,"HiddenCategoriesActivity");
        }

		return v;
	}

}
