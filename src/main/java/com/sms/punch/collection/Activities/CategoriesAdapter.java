/*
 * Fills category rows from a cursor into the categoryrow layout, reading the id, name, count and
 * image name from cursor columns 1 to 4. getView first moves the adapter's cursor to the requested
 * row and reuses a recycled view when one is passed. It then fills each widget, using image layout
 * params taken from the owning activity. Any failure is reported through UtilityManager, and the
 * view is returned as it stands.
 */
package com.sms.punch.collection.Activities;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.sms.punch.collection.R;
import com.sms.punch.collection.Utilities.UtilityManager;

final class CategoriesAdapter extends SimpleCursorAdapter
{
    /**
     * Supplies the inflater, resources, package name, shared image layout params and the context
     * used for error reports.
     */
    final CategoriesActivity categoriesActivity;
    public CategoriesAdapter(CategoriesActivity activity, Context context, Cursor cursor, 
            String from[], int to[])
    {
        super(context, R.layout.categoryrow, cursor, from, to);
        categoriesActivity = activity;
    }
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = convertView;
        try
        {
        	// The adapter's cursor is shared by all rows, so every column read below depends on
        	// this move coming first.
        	getCursor().moveToPosition(position);
            // A row layout is inflated only when no recycled view is passed, so scrolling reuses
            // existing rows.
            if (v == null)
            {
               LayoutInflater inflater = categoriesActivity.getLayoutInflater();
               v = inflater.inflate(R.layout.categoryrow, parent, false);
            }
            TextView textCategoryId = (TextView)v.findViewById(R.id.txt_catid);
            textCategoryId.setText(String.valueOf(getCursor().getLong(1)));
            
            TextView textcategoryName = (TextView)v.findViewById(R.id.txt_catname);
            textcategoryName.setText(getCursor().getString(2));
            
            String count = null;
            // Rows whose column 1 id is 786 or 787 show "->" in the count field; every other id
            // shows the column 3 value.
            if (getCursor().getLong(1) != 786 && getCursor().getLong(1) != 787)
            {
                TextView textCount = (TextView)v.findViewById(R.id.txt_count);
                count = getCursor().getString(3);
                textCount.setText(count);
            } else
            {
                ((TextView)v.findViewById(R.id.txt_count)).setText("->");
            }
            
           ImageView imgView = (ImageView)v.findViewById(R.id.img_catrow);
           // Looks up the image by the name in column 4. The "drawable/" prefix supplies the
           // resource type because defType is null.
           imgView.setImageResource(categoriesActivity.getResources().getIdentifier("drawable/" + getCursor().getString(4), null, categoriesActivity.getPackageName()));
           imgView.setLayoutParams(categoriesActivity.layoutParams);    
           // The shade alternates by row position, so it stays put as rows are redrawn.
           if (position % 2 == 0)
           {
         	  v.setBackgroundColor(Color.parseColor("#f6f6f6"));
           } else
           {
         	  v.setBackgroundColor(Color.parseColor("#f1f1f1"));
           }
        }
        catch (Exception exception)
        {
            // On failure the error is reported under "CategoriesActivity" and the view is still
            // returned, possibly only partly filled.
            UtilityManager.reportError("CategoriesAdapter - getView \n" + exception.getLocalizedMessage(),
                categoriesActivity.context, exception, "CategoriesActivity");
        }
        return v;
    }
    
}
