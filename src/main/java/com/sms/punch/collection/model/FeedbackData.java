/*
 * Holder of five strings for one feedback. It has setters but no getters, so nothing in this code
 * reads the values back.
 */
package com.sms.punch.collection.model;

/**
 * The feedback the user sends; it goes to the service as its fields.
 */
public final class FeedbackData
{
	private String message;
	private String email;
	private String version;
	private String deviceId;
	private String systemInfo;

	public void setMessage(String message)
	{
		this.message = message;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public void setVersion(String version)
	{
		this.version = version;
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
