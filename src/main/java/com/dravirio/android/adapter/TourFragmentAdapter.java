/*
 * Declares an empty class with no fields, methods or declared supertype.
 */
package com.dravirio.android.adapter;

public class TourFragmentAdapter {
}
