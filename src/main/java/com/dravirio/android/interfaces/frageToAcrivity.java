/*
 * Callback passing a string value together with a string type.
 */
package com.dravirio.android.interfaces;

public interface frageToAcrivity {
    void showText(String value,String type);
}
