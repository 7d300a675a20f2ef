package com.dravirio.android.util.constant;

/**
 * Listener type handed to service.SMSBReceiver; the receiver keeps no reference and calls
 * nothing on it.
 */
public interface IMessageReceiver {
}
