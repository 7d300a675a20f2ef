/*
 * Declares an enum with no constants, so values() returns an empty array.
 */
package com.dravirio.android.enums;

public enum PortfolioOperation {
}
