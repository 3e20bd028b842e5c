/*
 * Holder of one search: the query and three strings that describe the caller. It is set one field
 * at a time and has no getters to read the values back.
 */
package com.sms.punch.collection.model;

/**
 * A search of the service's messages; it goes to the service as its fields.
 */
public final class SearchParams
{
	private String query;
	private String platform;
	private String deviceId;
	private String systemInfo;

	public void setQuery(String query)
	{
		this.query = query;
	}

	public void setPlatform(String platform)
	{
		this.platform = platform;
	}

	public void setDeviceId(String deviceId)
	{
		this.deviceId = deviceId;
	}

	public void setSystemInfo(String systemInfo)
	{
		this.systemInfo = systemInfo;
	}
}
