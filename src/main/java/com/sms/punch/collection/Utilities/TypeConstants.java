package com.sms.punch.collection.Utilities;

/**
 * The types WebServiceClient declares for the credentials it sends.
 */
public final class TypeConstants {

	/** The type of authUser. */
	public static final Class<String> stringClass = String.class;

	/** The type of authPassword. */
	public static final Class<String> stringClassAlias = String.class;
}
