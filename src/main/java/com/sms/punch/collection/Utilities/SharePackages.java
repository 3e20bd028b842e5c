/*
 * Application package ids. An intent limited to one of them with setPackage fails when that app is
 * absent.
 */
package com.sms.punch.collection.Utilities;

/**
 * Packages of the messengers a message can be sent to.
 */
public final class SharePackages
{
	public static final String whatsAppPackage = "com.whatsapp";
	public static final String viberPackage = "com.viber.voip";
}
