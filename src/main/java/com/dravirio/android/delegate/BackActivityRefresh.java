/*
 * Callback interface through which an implementer receives a single boolean value.
 */
package com.dravirio.android.delegate;

public interface BackActivityRefresh {
    void backData(boolean Data);
}
