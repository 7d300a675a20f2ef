package com.dravirio.android.util.constant;

import android.content.Context;
import android.net.Uri;

/**
 * Turns a picked content Uri into a local file path; the work is done by Utils.getPath.
 */
public class FilePath {

    public static String getPath(Context context, Uri uri) {
        return Utils.getPath(context, uri);
    }
}
