/*
 * Declares an empty final class that has no fields, constructors or methods.
 */
package com.dravirio.android.messaging;

public final class FcmStubEpsilon {
}
