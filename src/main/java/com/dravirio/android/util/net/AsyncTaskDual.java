package com.dravirio.android.util.net;

/**
 * The listener interface for receiving an Async Task Dual callback.
 * <p>
 * When either success or error occurs, that object's appropriate from Async Task Dual is invoked.
 */
public interface AsyncTaskDual<T, K> {
    /**
     * On task complete with success.
     *
     * @param event       the event
     * @param requestCode the request code
     */
    void onTaskCompleteWithSuccess(T event, K requestCode);

    /**
     * On task complete with error.
     *
     * @param event       the event
     * @param requestCode the request code
     */
    void onTaskCompleteWithError(T event, K requestCode);
}
