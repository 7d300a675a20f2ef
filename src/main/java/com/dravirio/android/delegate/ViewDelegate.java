package com.dravirio.android.delegate;

import android.view.View;

/**
 * The delegate that the LayoutMOve will use to determine whether or not the
 * mView we are interested in pulling is in a state that will allow our drag to
 * take precedence over scrolling actions or not.
 */
public interface ViewDelegate {

    /**
     * Implemented by derivative classes to return whether the mView in their
     * delegate can be pulled.
     *
     * @param mView            The mView being used in the pull gesture.
     * @param touchX           The X coordinate where the drag started.
     * @param touchY           The Y coordinate where the drag started.
     * @return true if LayoutMove should be allowed to start, false if not.
     */
    boolean isReadyForPull(View mView, float touchX, float touchY);

}
