package com.sms.punch.collection.Utilities;

/**
 * Told which item of a QuickMenu was tapped.
 */
public interface ItemSelectListener
{
	/**
	 * @param position
	 *            the position of the tapped item, in the order the items were added
	 */
	void onItemSelected(int position);
}
