/*
 * Mutable bean filled field by field. DatabaseReporting reads its getters to build a row, and
 * LanguageLoader.getExceptions sets every field from a row of the Exceptions table.
 */
package com.sms.punch.collection.model;

/**
 * An error report kept in the local database until it is sent to the service.
 */
public final class ExceptionReport
{
	/**
	 * This holds the row's _id when the report comes from getExceptions, and 0 for a report never
	 * read back.
	 */
	private int exceptionId;
	private String javaClass;
	private String message;
	private String debugInfo;
	private String appVersion;
	/**
	 * getExceptions fills this with the stored yyyy-MM-dd HH:mm:ss text. DatabaseReporting ignores
	 * it on insert and stamps its own time.
	 */
	private String creationDate;
	private String uuid;
	private String country;

	public int getExceptionId()
	{
		return exceptionId;
	}

	public void setExceptionId(int exceptionId)
	{
		this.exceptionId = exceptionId;
	}

	public String getJavaClass()
	{
		return javaClass;
	}

	public void setJavaClass(String javaClass)
	{
		this.javaClass = javaClass;
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public String getDebugInfo()
	{
		return debugInfo;
	}

	public void setDebugInfo(String debugInfo)
	{
		this.debugInfo = debugInfo;
	}

	public String getAppVersion()
	{
		return appVersion;
	}

	public void setAppVersion(String appVersion)
	{
		this.appVersion = appVersion;
	}

	public String getCreationDate()
	{
		return creationDate;
	}

	public void setCreationDate(String creationDate)
	{
		this.creationDate = creationDate;
	}

	public String getUuid()
	{
		return uuid;
	}

	public void setUuid(String uuid)
	{
		this.uuid = uuid;
	}

	public String getCountry()
	{
		return country;
	}

	public void setCountry(String country)
	{
		this.country = country;
	}
}
