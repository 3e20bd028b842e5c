/*
 * Has a single constant, which AppConfig.showTwitterResult labels "Tweet".
 */
package com.sms.punch.collection.Utilities;

/**
 * The Twitter actions whose outcome AppConfig.showTwitterResult reports.
 */
public enum TwitterAction
{
	TWITTER_POST
}
