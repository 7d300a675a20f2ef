/*
 * Callback passing two positions: a sub position, then a list position.
 */
package com.dravirio.android.interfaces;

public interface RecycleItemClickPos {

    void itemClick(int subPosition, int listPosition);

}
