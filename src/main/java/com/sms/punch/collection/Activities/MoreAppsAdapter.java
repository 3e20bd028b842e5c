/*
 * List adapter that draws each MoreAppsActivity app entry as a row with an icon and a title.
 * getView reuses convertView when one is given, otherwise inflates moreappsrow, then sets the
 * image from the entry's drawable name and the text from its title.
 */
package com.sms.punch.collection.Activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sms.punch.collection.R;
import com.sms.punch.collection.Utilities.UtilityManager;

final class MoreAppsAdapter extends ArrayAdapter {

	final MoreAppsActivity activity;

	public MoreAppsAdapter(MoreAppsActivity moreAppsActivity) {
		// The activity's apps array backs the adapter, so it must be filled before construction.
		super(moreAppsActivity.context, R.layout.moreappsrow,
				moreAppsActivity.apps);
		activity = moreAppsActivity;
	}
	public final View getView(int position,View convertView, ViewGroup parent) {
		View view = null;
		try {
			if (convertView == null)
				view = activity.getLayoutInflater().inflate(
						R.layout.moreappsrow, parent, false);
			else
				view = convertView;
			((ImageView) view.findViewById(R.id.imgview_moresapps))
					.setImageResource(activity
							.getResources()
							.getIdentifier("drawable/" + activity.apps[position].iconName,
									null, activity.getPackageName()));
			((TextView) view.findViewById(R.id.txt_moreapps))
					.setText(activity.apps[position].title);

		} catch (Exception e) {
			UtilityManager.reportError(
					"MoreAppsAdapter - getView \n" + e.getLocalizedMessage(),
					activity.context, e, "MoreAppsActivity");
		}
		// If an exception occurs after inflation the partly filled row is returned; if inflation
		// itself throws, null is returned.
		return view;
	}
}
