package com.sms.punch.collection.Utilities;

/**
 * Kept by a QuickMenu for the screen that opened it; it declares no methods.
 */
public interface ShareCallback
{
}
