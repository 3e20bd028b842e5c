/*
 * Plain holder of three public strings that the constructor fills. The fields stay writable
 * afterwards.
 */
package com.sms.punch.collection.model;

/**
 * One entry of the more-apps list: the title shown, the drawable name of its icon and the
 * package name its store page opens.
 */
public final class AppInfo
{
	public String title;
	public String iconName;
	public String packageName;

	public AppInfo(String title, String iconName, String packageName)
	{
		this.title = title;
		this.iconName = iconName;
		this.packageName = packageName;
	}
}
