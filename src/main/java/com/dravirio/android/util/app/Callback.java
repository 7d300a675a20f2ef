package com.dravirio.android.util.app;

/**
 * Result of a BackgroundUploader (onSuccess with the reply body, onError, both off the UI thread)
 * and the item action an adapter reports to its screen (onSuccess with a position and tag).
 */
public interface Callback {

    void onSuccess(String response);

    void onSuccess(int position, String tag);

    void onError(String message);
}
