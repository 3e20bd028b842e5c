package com.sms.punch.collection.Utilities;

/**
 * The credentials WebServiceClient sends with every call to the message service.
 */
public final class SecretKeys {

	/** Sent as authUser. */
	public static final String secretPrimary = "ezeesms";

	/** Sent as authPassword. */
	public static final String secretSecondary = "ezeesms-android";
}
