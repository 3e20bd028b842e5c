/*
 * The class has two sets of fields. The service's are messageId, message and senderName. The
 * stored ones, id, text and sender, are read by LanguageLoader.addMessages. prepare copies the
 * first set into the second, so it must run after the setters and before addMessages; without it
 * id stays 0 and text null. categoryId, language, length and favorite serve both sides unchanged.
 */
package com.sms.punch.collection.model;

import com.sms.punch.collection.Utilities.UtilityManager;

/**
 * A message. What the service sends comes in as messageId, message, senderName, categoryId,
 * language and length; prepare() makes of it what is stored and shown: the id, the text in its
 * stored (encrypted) form and the sender. Search results keep the plain message.
 */
public final class SmsMessage
{
	private long messageId;
	private String message;
	private String senderName;
	private long categoryId;
	private int language;
	private int length;
	private String title;
	/**
	 * emptyMessage and title can only be written through their setters.
	 */
	private boolean emptyMessage;
	/**
	 * favorite starts false, so a new message is stored with Favorite 0 unless setFavorite is
	 * called.
	 */
	private boolean favorite;
	private long id;
	private String text;
	private String sender;

	/**
	 * Makes the stored form of a message the service sent. The screens show a stored text
	 * through UtilityManager.decrypt, whose reverse is UtilityManager.encrypt.
	 */
	public void prepare()
	{
		id = messageId;
		// message is passed as it stands, so setMessage must come first. Example: decrypt of the
		// stored form of "Love you" gives back "Love you".
		text = UtilityManager.encrypt(message);
		sender = senderName;
	}

	public void setMessageId(long messageId)
	{
		this.messageId = messageId;
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public void setSenderName(String senderName)
	{
		this.senderName = senderName;
	}

	public long getCategoryId()
	{
		return categoryId;
	}

	public void setCategoryId(long categoryId)
	{
		this.categoryId = categoryId;
	}

	public int getLanguage()
	{
		return language;
	}

	public void setLanguage(int language)
	{
		this.language = language;
	}

	public int getLength()
	{
		return length;
	}

	public void setLength(int length)
	{
		this.length = length;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setEmptyMessage(boolean emptyMessage)
	{
		this.emptyMessage = emptyMessage;
	}

	public boolean isFavorite()
	{
		return favorite;
	}

	public void setFavorite(boolean favorite)
	{
		this.favorite = favorite;
	}

	public long getId()
	{
		return id;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public String getSender()
	{
		return sender;
	}

	public void setSender(String sender)
	{
		this.sender = sender;
	}
}
