package com.dravirio.android.util.app;

import android.app.Activity;
import android.util.Log;

import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.net.WebServiceHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads one file as multipart/form-data (part "fileToUpload") on a background thread. The host
 * of the given url is replaced by Constant.BASE_URL; its path and query are kept. The result goes
 * to the Callback on that background thread: onSuccess(reply body) on HTTP 200, else onError.
 */
public class BackgroundUploader {

    private static final String BOUNDARY = "---------------------------boundary";

    private final String url;
    private final File file;
    private final Callback callback;

    public BackgroundUploader(String url, File file, Activity activity, Callback callback) {
        this.url = url;
        this.file = file;
        this.callback = callback;
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    body = postFile(serverUrl(url), file);
                } catch (Exception e) {
                    Log.e("BackgroundUploader", "upload failed", e);
                    callback.onError("Unable to upload the file. Please try again.");
                    return;
                }
                callback.onSuccess(body);
            }
        }).start();
    }

    /** Constant.BASE_URL plus the path and query of url ("https://host/a/b.php?x=1" gives BASE_URL + "a/b.php?x=1"). */
    static String serverUrl(String url) {
        int hostStart = url.indexOf("://");
        int pathStart = url.indexOf('/', hostStart < 0 ? 0 : hostStart + 3);
        return Constant.BASE_URL + (pathStart < 0 ? "" : url.substring(pathStart + 1));
    }

    /**
     * POSTs file to url as the multipart part "fileToUpload" and returns the reply text. Any
     * status but 200 throws.
     */
    public static String postFile(String url, File file) throws IOException {
        byte[] head = ("--" + BOUNDARY + "\r\n"
                + "Content-Disposition: form-data; name=\"fileToUpload\"; filename=\"" + file.getName() + "\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8");
        byte[] tail = ("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8");

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(120000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            connection.setFixedLengthStreamingMode(head.length + file.length() + tail.length);

            OutputStream out = connection.getOutputStream();
            out.write(head);
            InputStream input = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = input.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                input.close();
            }
            out.write(tail);
            out.close();

            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK)
                throw new IOException("upload answered HTTP " + code);
            return WebServiceHandler.readText(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }
}
