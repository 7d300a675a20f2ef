package com.dravirio.android.util.net;

/**
 * The listener interface for receiving an AsyncTask callback.
 * <p>
 * When the  Async Task event occurs, that object's appropriate method is invoked.
 */

public interface AsyncTaskCompleteListener<T> {
    /**
     * On task complete with success.
     *
     * @param object the result
     */
    void onTaskCompleteWithSuccess(T object);

    /**
     * On task complete with error.
     *
     * @param object the object
     */
    void onTaskCompleteWithError(T object);
}
