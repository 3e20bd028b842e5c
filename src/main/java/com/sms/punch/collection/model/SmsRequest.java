/*
 * Holder of one sync request, set only through setters. versionCode takes
 * LanguageLoader.getVersionCode, so a store holding MessageIds up to 3 asks for the messages past
 * 3. The four category fields are ints that stay 0 until their setters run.
 */
package com.sms.punch.collection.model;

/**
 * The sync's request for new messages: the newest message id held (versionCode) and, per
 * language filter, the value the service knows it by or -2 when it is not asked for. It goes to
 * the service as its fields.
 */
public final class SmsRequest
{
	private long versionCode;
	private String androidId;
	private String appVersion;
	private String systemInfo;
	/**
	 * The suffixes are the LangIds 1000 to 1003 that LanguageLoader seeds.
	 */
	private int category1000;
	private int category1001;
	private int category1002;
	private int category1003;

	public void setVersionCode(long versionCode)
	{
		this.versionCode = versionCode;
	}

	public void setAndroidId(String androidId)
	{
		this.androidId = androidId;
	}

	public void setAppVersion(String appVersion)
	{
		this.appVersion = appVersion;
	}

	public void setSystemInfo(String systemInfo)
	{
		this.systemInfo = systemInfo;
	}

	public void setCategory1000(int category1000)
	{
		this.category1000 = category1000;
	}

	public void setCategory1001(int category1001)
	{
		this.category1001 = category1001;
	}

	public void setCategory1002(int category1002)
	{
		this.category1002 = category1002;
	}

	public void setCategory1003(int category1003)
	{
		this.category1003 = category1003;
	}
}
