package com.dravirio.android.scrollHeader;

/**
 * Hears ScrollableLayout's scroll: the new and old scrollY and the maximum scroll.
 */
public interface OnScrollChangedListener1 {
    void onScrollChanged(int y, int oldY, int maxY);
}
