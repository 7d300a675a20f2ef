/*
 * Runnable that UploadCallback.onError posts to the UI thread; it shows an upload error message in
 * an alert over the fragment's activity.
 */
package com.dravirio.android.tabactivty;

import com.dravirio.android.R;
import com.dravirio.android.util.constant.Utils;

class ShowErrorRunnable implements Runnable{

    final UploadCallback callback;
    final String message;

    ShowErrorRunnable(UploadCallback callback, String message) {
        this.callback=callback;
        this.message=message;
    }

    @Override
    public void run() {
        Utils.alertwith_image_dialog(callback.fragment.getActivity(), message, "showcase", R.drawable.rights);
    }
}
