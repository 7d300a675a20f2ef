/*
 * Callback passing one int position; TestimonialFragment implements it.
 */
package com.dravirio.android.interfaces;

public interface RecycleItemClick {
    void itemClick(int position);
}
