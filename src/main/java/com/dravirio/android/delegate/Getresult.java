/*
 * Package-private callback interface that passes one boolean to its implementer.
 */
package com.dravirio.android.delegate;

interface Getresult {

    void ba1ckData(boolean Data);
}
