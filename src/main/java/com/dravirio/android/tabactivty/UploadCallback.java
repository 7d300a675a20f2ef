/*
 * Callback that BackgroundUploader uses for document uploads. On error it posts a
 * ShowErrorRunnable, and on success an AddMenuScriptRunnable, so the fragment's dialog and
 * server-record code run on the UI thread. When deleteFile is set, the local file is removed in
 * both cases.
 */
package com.dravirio.android.tabactivty;

import android.app.Activity;

import com.dravirio.android.util.app.Callback;

import java.io.File;

class UploadCallback implements Callback{
    final GellaryFragment fragment;
    final boolean deleteFile;
    final File file;

    UploadCallback(GellaryFragment fragment, boolean deleteFile, File file) {
        this.fragment=fragment;
        this.deleteFile=deleteFile;
        this.file=file;
    }

    @Override
    public void onError(String errorMessage) {
        // A detached fragment gives a null getActivity(); the error is then not shown.
        Activity activity=fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ShowErrorRunnable(this, errorMessage));
        }
        if (deleteFile) {
            file.delete();
        }
    }

    @Override
    public void onSuccess(int pos, String tag) {

    }

    @Override
    public void onSuccess(String response) {
        try {
            if (deleteFile) {
                file.delete();
            }
            fragment.getActivity().runOnUiThread(new AddMenuScriptRunnable(this, response));
        } catch (Exception e) {
        }
    }
}
