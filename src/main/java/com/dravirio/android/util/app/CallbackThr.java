package com.dravirio.android.util.app;

/**
 * A Launchpad contest like toggle, reported by the list adapter to its screen.
 */
public interface CallbackThr {

    void onSuceses(String contestId, String contestType, String contestLike);
}
