package com.dravirio.android.scrollHeader;

/**
 * Tells ScrollableLayout whether its content can still scroll in a direction (negative: up,
 * positive: down), as View.canScrollVertically does.
 */
public interface CanScrollVerticallyDelegate {
    boolean canScrollVertically(int direction);
}
