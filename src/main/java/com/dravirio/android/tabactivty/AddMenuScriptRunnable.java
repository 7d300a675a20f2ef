/*
 * Runnable that passes an upload response and the callback's file to the fragment's addMenuScript;
 * UploadCallback posts it to the UI thread.
 */
package com.dravirio.android.tabactivty;

class AddMenuScriptRunnable implements Runnable{
    final UploadCallback callback;
    final String response;

    AddMenuScriptRunnable(UploadCallback callback, String response) {
        this.callback=callback;
        this.response=response;
    }


    @Override
    public void run() {
        callback.fragment.addMenuScript(response, callback.file);
    }
}
