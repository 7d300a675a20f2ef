/*
 * Sends error messages, with or without a throwable, to Android's log under one fixed tag.
 */
package com.dravirio.android.crop;

@SuppressWarnings("UnusedDeclaration")
class Log {

    private static final String TAG = "android-crop";

    public static void e(String message) {
        android.util.Log.e(TAG, message);
    }

    public static void e(String message, Throwable th) {
        android.util.Log.e(TAG, message, th);
    }
}
