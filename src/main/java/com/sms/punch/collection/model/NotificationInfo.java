/*
 * Holder filled one field per setter and read through getters. getNote returns the notification
 * field. linkEmpty can only be written, through setLinkEmpty.
 */
package com.sms.punch.collection.model;

/**
 * A notification from the notice service: its id, the note shown, the link its button opens
 * ("." when there is none) and the address of its icon.
 */
public final class NotificationInfo
{
	private long notificationId;
	private String notification;
	private String link;
	private String iconLink;
	private boolean linkEmpty;

	public long getNotificationId()
	{
		return notificationId;
	}

	public void setNotificationId(long notificationId)
	{
		this.notificationId = notificationId;
	}

	public String getNote()
	{
		return notification;
	}

	public void setNotification(String notification)
	{
		this.notification = notification;
	}

	public String getLink()
	{
		return link;
	}

	public void setLink(String link)
	{
		this.link = link;
	}

	public String getIconLink()
	{
		return iconLink;
	}

	public void setIconLink(String iconLink)
	{
		this.iconLink = iconLink;
	}

	public void setLinkEmpty(boolean linkEmpty)
	{
		this.linkEmpty = linkEmpty;
	}
}
