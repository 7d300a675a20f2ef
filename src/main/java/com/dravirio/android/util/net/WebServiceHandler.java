package com.dravirio.android.util.net;

import android.util.Log;

import com.dravirio.android.util.constant.Constant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The one client of the backend's JSON endpoint (Constant.BASE_URL + "api/Va5"). Keeps the status
 * of the last call in httpResponsecode (401 makes the callers sign the user out).
 */
public class WebServiceHandler {

    private static final WebServiceHandler instance = new WebServiceHandler();

    public int httpResponsecode;

    private WebServiceHandler() {
    }

    public static WebServiceHandler getInstance() {
        return instance;
    }

    /**
     * Sends body as JSON with the given method and returns the reply text, or "" when the call
     * fails.
     */
    public Object CallHTTP(String body, String method) {
        HttpURLConnection connection = null;
        httpResponsecode = 0;
        try {
            connection = (HttpURLConnection) new URL(Constant.BASE_URL + "api/Va5").openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();

            httpResponsecode = connection.getResponseCode();
            InputStream in = httpResponsecode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null)
                return "";
            return readText(in);
        } catch (Exception e) {
            Log.e("WebServiceHandler", "CallHTTP failed", e);
            return "";
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    /** Reads a reply stream as UTF-8 text. */
    public static String readText(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        StringBuilder text = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            text.append(line).append('\n');
        }
        reader.close();
        return text.toString().trim();
    }
}
