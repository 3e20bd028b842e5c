/*
 * Cancel handler for the install dialog; a click needs no work, since the dialog closes itself.
 */
package com.sms.punch.collection.Utilities;

import android.content.DialogInterface;

final class InstallCancelListener  implements DialogInterface.OnClickListener
{
	InstallCancelListener()
	{
		
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		//Nothing need to do here
	}
}
