/*
 * Cancel handler for the pending-notification dialog; a click does no work beyond the dialog
 * closing.
 */
package com.sms.punch.collection.Utilities;

import android.content.DialogInterface;

final class NotificationCancelListener  implements DialogInterface.OnClickListener
{
	NotificationCancelListener()
	{
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
	}
}
