package com.dravirio.android.model.biodata;

/**
 * Placeholder row type of the premium plans grid. No screen reads any of its members.
 */
public class ArraysvaluessPremium {
}
