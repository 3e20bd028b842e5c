/*
 * Holds per-row data that the latest-messages adapter attaches to a row's buttons as their view
 * tag.
 */
package com.sms.punch.collection.Activities;

final class LatestMessageTag {
	public String text;
	public long messageId;
	public int position;

	final LatestSMSActivity activity;

	LatestMessageTag(final LatestSMSActivity latestSMSActivity) {
		activity = latestSMSActivity;
	}
}
