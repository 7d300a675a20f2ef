package com.dravirio.android.model;

/**
 * One row of the "MessageList" reply. No screen reads any of its keys.
 */
public class MessageList {
}
