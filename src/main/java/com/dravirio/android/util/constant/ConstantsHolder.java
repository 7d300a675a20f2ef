/*
 * Declares a final class that has no fields or methods.
 */
package com.dravirio.android.util.constant;

public final class ConstantsHolder {
}
