/*
 * The four outcomes that AppConfig.showTwitterResult maps one to one onto toast texts.
 */
package com.sms.punch.collection.Utilities;

/**
 * The outcome of a Twitter post, as the callbacks map it from the poster's result text.
 */
public enum PostResult
{
	SUCCESS,
	FAILED,
	DUPLICATE,
	CANCELLED
}
