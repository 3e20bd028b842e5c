/*
 * Handles a dialog button by sending the dialog's edited message to one specific app as an
 * ACTION_SEND plain-text intent. The dialog must contain an EditText with id R.id.edt_usermsg.
 */
package com.sms.punch.collection.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.sms.punch.collection.R;
import com.sms.punch.collection.Utilities.UtilityManager;

/**
 * Sends the text of the share dialog's box (R.id.edt_usermsg), as the user left it, as plain text
 * to the app with the given package.
 */
final class ShareTextListener implements DialogInterface.OnClickListener
{
	final Activity activity;
	private final String packageName;

	ShareTextListener(Activity activity, String packageName)
	{
		this.activity = activity;
		this.packageName = packageName;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		try
		{
			// The view is looked up on the clicked dialog itself. A dialog that is not a Dialog,
			// or has no edt_usermsg view, fails on the cast or on getText, and the catch reports
			// it.
			EditText messageEdit = (EditText) ((Dialog) dialog).findViewById(R.id.edt_usermsg);
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_TEXT, messageEdit.getText().toString());
			// setPackage skips the app chooser and targets only that app. If it is not installed,
			// startActivity throws and the error is reported.
			sendIntent.setPackage(packageName);
			activity.startActivity(sendIntent);
		}
		catch (Exception e)
		{
			// The report uses the activity's local class name, which identifies the screen that
			// opened the dialog.
			UtilityManager.reportError("ShareTextListener - onClick\n" + e.getLocalizedMessage(), activity, e, activity.getLocalClassName());
		}
	}
}
