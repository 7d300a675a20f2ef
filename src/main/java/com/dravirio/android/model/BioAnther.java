/*
 * Mutable key/value pair held in two public string fields.
 */
package com.dravirio.android.model;

public class BioAnther {
    public String Key;
    public String value;
}
