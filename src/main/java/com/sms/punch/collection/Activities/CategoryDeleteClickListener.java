/*
 * Deletes a category when a dialog button is pressed, taking the row id from column 1 of the
 * activity's cursor. It then re-queries that cursor and notifies the adapter so the list redraws.
 */
package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

import com.sms.punch.collection.Utilities.UtilityManager;
import com.sms.punch.collection.database.LanguageLoader;

final class CategoryDeleteClickListener implements
		DialogInterface.OnClickListener {

	final CategoriesActivity activity;

	CategoryDeleteClickListener(
			final CategoriesActivity categoriesActivity) {
		activity = categoriesActivity;
	}

	@Override
	public final void onClick(final DialogInterface dialog,
			final int which) {
		activity.categoryDatabase = new LanguageLoader(
				activity.context);
		try {
			activity.categoryDatabase.deleteCategory(activity.cursor
					.getLong(1));
		} catch (final Exception exception) {
			UtilityManager.reportError(
					"CategoriesActivity - onContextItemSelected - OClick\n"
							+ exception.getLocalizedMessage(),
							activity.context, exception, "CategoriesActivity");
		}
		// The requery and notify run even if the delete threw, because that error is only
		// reported, so the list always shows what the database now holds.
		activity.categoryDatabase = null;
		activity.cursor.requery();
		activity.adapter.notifyDataSetChanged();
	}
}
