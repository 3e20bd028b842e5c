/*
 * Dialog button listener for CategoriesActivity whose onClick body is empty, so a click runs no
 * code of its own.
 */
package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

	final class CategoriesCancelListener implements
			DialogInterface.OnClickListener {

		final CategoriesActivity activity;

		CategoriesCancelListener(CategoriesActivity categoriesActivity) {
			this.activity = categoriesActivity;
		}

		public final void onClick(DialogInterface dialog, int which) {

		}

	}
