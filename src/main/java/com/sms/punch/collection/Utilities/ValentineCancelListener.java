/*
 * Cancel handler for the Valentine install dialog; a click does no work beyond the dialog closing.
 */
package com.sms.punch.collection.Utilities;

import android.content.DialogInterface;

final class ValentineCancelListener  implements DialogInterface.OnClickListener
{
	ValentineCancelListener()
	{
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		//Nothing need to do here
	}
}
