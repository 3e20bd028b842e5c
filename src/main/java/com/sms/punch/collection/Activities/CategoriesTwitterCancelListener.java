/*
 * Keeps a CategoriesActivity reference that no shown code reads, and its onClick body is empty, so
 * choosing the button starts no app action.
 */
package com.sms.punch.collection.Activities;

import android.content.DialogInterface;

/**
 * Button listener that does nothing when clicked.
 */
final class CategoriesTwitterCancelListener implements DialogInterface.OnClickListener
{

	final CategoriesActivity activity;

	CategoriesTwitterCancelListener(CategoriesActivity categoriesActivity)
	{
		activity = categoriesActivity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
	}

}
