/*
 * Declares a public class that has no fields or methods.
 */
package com.dravirio.android.util.net;

public class GcmRegistration {
}
