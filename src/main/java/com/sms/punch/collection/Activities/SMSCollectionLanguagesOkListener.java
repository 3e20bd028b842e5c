package com.sms.punch.collection.Activities;

import android.content.DialogInterface;
import android.widget.Toast;

import com.sms.punch.collection.Utilities.UtilityManager;
import com.sms.punch.collection.database.LanguageLoader;

/**
 * Saves the selected languages, or asks for at least one when none is selected.
 */
final class SMSCollectionLanguagesOkListener implements DialogInterface.OnClickListener
{

	/** The activity. */
	final SMSCollectionActivity activity;

	/**
	 * Instantiates a new sMS collection languages ok listener.
	 * 
	 * @param smsCollectionActivity the sms collection activity
	 */
	SMSCollectionLanguagesOkListener(SMSCollectionActivity smsCollectionActivity)
	{
		activity = smsCollectionActivity;
	}

	/**
	 * On click.
	 * 
	 * @param dialog the dialog
	 * @param which the which
	 */
	public final void onClick(DialogInterface dialog, int which)
	{
		try
		{
			boolean isChecked = false;
			// Checks every entry instead of stopping early. Only whether any entry is checked
			// matters.
			for (int i = 0; i < activity.languages.length; i++)
			{
				if (activity.languages[i].isSelected())
				{
					isChecked = true;
				}
			}

			// Nothing is saved when no language is checked, so the stored selection stays as it
			// was until the user picks at least one.
			if (isChecked)
			{
				LanguageLoader loader = new LanguageLoader(activity.appContext);

				loader.saveLanguages(activity.languages);

			}
			else
			{
				Toast.makeText(activity.appContext, "Please select atleast one language.", Toast.LENGTH_LONG).show();
			}

		}
		catch (Exception e)
		{
			// Any exception, including one from a null languages array, is reported here and not
			// rethrown from the click.
			UtilityManager.reportError("SMSCollectionActivity - ShowLanguagesAlertDialog - OnOkClick" + "\n"
					+ e.getLocalizedMessage(), activity.appContext, e, "SMSCollectionActivity");
		}
	}

}
