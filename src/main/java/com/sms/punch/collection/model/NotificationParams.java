/*
 * Gathers what one notification request carries: eight strings set by their setters and two longs.
 * initialize turns any unset string into an empty one. A setter called after it overrides the
 * value, and passing null to a setter puts null back.
 */
package com.sms.punch.collection.model;

/**
 * What the notification service is asked with; it goes to the service as its fields.
 */
public final class NotificationParams
{
	private String systemInfo;
	private String appVersion;
	private String device;
	private String country;
	private String firmwareVersion;
	private String sdkVersion;
	private String clientDate;
	private String androidId;
	/**
	 * These are primitives, so they start at 0 when never set, and initialize leaves them alone.
	 */
	private long requestCode;
	private long notificationId;

	/**
	 * Gives every text not set yet an empty value, so that each field goes out with a value
	 * even when one of the later setters is skipped.
	 */
	public void initialize()
	{
		// Only null fields are touched, so calling initialize after the setters keeps the values
		// they gave.
		if (systemInfo == null)
			systemInfo = "";
		if (appVersion == null)
			appVersion = "";
		if (device == null)
			device = "";
		if (country == null)
			country = "";
		if (firmwareVersion == null)
			firmwareVersion = "";
		if (sdkVersion == null)
			sdkVersion = "";
		if (clientDate == null)
			clientDate = "";
		if (androidId == null)
			androidId = "";
	}

	public void setSystemInfo(String systemInfo)
	{
		this.systemInfo = systemInfo;
	}

	public void setAppVersion(String appVersion)
	{
		this.appVersion = appVersion;
	}

	public void setDevice(String device)
	{
		this.device = device;
	}

	public void setCountry(String country)
	{
		this.country = country;
	}

	public void setFirmwareVersion(String firmwareVersion)
	{
		this.firmwareVersion = firmwareVersion;
	}

	public void setSdkVersion(String sdkVersion)
	{
		this.sdkVersion = sdkVersion;
	}

	public void setClientDate(String clientDate)
	{
		this.clientDate = clientDate;
	}

	public void setAndroidId(String androidId)
	{
		this.androidId = androidId;
	}

	public void setRequestCode(long requestCode)
	{
		this.requestCode = requestCode;
	}

	public void setNotificationId(long notificationId)
	{
		this.notificationId = notificationId;
	}
}
