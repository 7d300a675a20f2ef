/*
 * Runs the same POST call as an AsyncTask and routes the response to a success or an error
 * callback. doInBackground adds the security token when enabled, sends the body through the
 * WebServiceHandler singleton, and stores any returned access token. An empty response or an HTTP
 * status of 400 or more sets flag_error, which onPostExecute reads to pick the callback. After the
 * callback, a 401 clears stored settings, opens SignActivity and finishes the context, which must
 * therefore be an Activity.
 */
package com.dravirio.android.util.net;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.dravirio.android.SignActivity;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Utils;

import org.json.JSONObject;

public class FetchMyDataTask extends AsyncTask<String, Void, String> {

    private AsyncTaskDual<String, String> asyncTaskDualListener;
    private AsyncTaskCompleteListener<String> listener;

    private boolean flag_error = false;
    private Context context;
    String progressMessage, extraParam;
    private ProgressDialog mProgressDialog;
    private boolean secondParameter = false;
    String requestData = "", requestUrl = "";
    private String jsonString = null;
    public boolean isAddSecurityToken = true;
    private Dialog pDialog;

    /**
     * Single-listener form: the progress bar is shown later, in onPreExecute.
     */
    public FetchMyDataTask(Context context, String requestData, AsyncTaskCompleteListener<String> listener, boolean isShowProgressDialog) {
        if (isShowProgressDialog) {
            this.mProgressDialog = Utils.getProgressBar(context);
        }
        this.requestData = requestData;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Dual-listener form: pDialog is shown during construction, so this must run on the main
     * thread.
     */
    public FetchMyDataTask(Context context, String requestData, AsyncTaskDual<String, String> asyncTaskDualListener, boolean isShowProgressDialog, String extraParam, String progressMessage) {
        this.requestData = requestData;
        this.extraParam = extraParam;
        this.progressMessage = progressMessage;
        this.asyncTaskDualListener = asyncTaskDualListener;
        this.secondParameter = true;
        this.context = context;
        if (isShowProgressDialog) {
            pDialog = Utils.ProgressDialog(context);
            pDialog.show();
        }
    }

    @Override
    protected String doInBackground(String... param) {

        String responseStr = "";
        if (isAddSecurityToken)
            requestData = new AppSettings(context).addSecurityToken(context, requestData);
        WebServiceHandler webServiceHandler = WebServiceHandler.getInstance();
        responseStr = (String) webServiceHandler.CallHTTP(requestData.toString(), "POST");
        // Example: an HTTP 500 with a non-empty body still sets flag_error, so that body goes to
        // onTaskCompleteWithError.
        flag_error = !Utils.isNotEmpty(responseStr) || webServiceHandler.httpResponsecode >= 400;

        // Unlike APIHandler, the token is stored here even when isAddSecurityToken is false or the
        // status is an error. A body without accesstoken throws and is only logged.
        if (Utils.isNotEmpty(responseStr)) {
            try {

                JSONObject mainObj = new JSONObject(responseStr);

                AppSettings app_settings = new AppSettings(context);
                app_settings.saveString("access_token", mainObj.getString("accesstoken"));
                app_settings.saveString("ACCESS_TIME", mainObj.getString("accesstime"));

            } catch (Exception e) {
                Log.d("error", "JsonExec");
            }

        }
        return responseStr;
    }

    @Override
    protected void onPostExecute(final String jsonString) {
        if (pDialog != null)
            pDialog.dismiss();
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
        if (!flag_error) {
            if (!secondParameter)
                listener.onTaskCompleteWithSuccess(jsonString);
            else
                asyncTaskDualListener.onTaskCompleteWithSuccess(jsonString, extraParam);
        } else {
            if (!secondParameter)
                listener.onTaskCompleteWithError(jsonString);
            else
                asyncTaskDualListener.onTaskCompleteWithError(jsonString, extraParam);
        }

        WebServiceHandler webServiceHandler = WebServiceHandler.getInstance();
        // Checked after the callback, so the listener still receives the 401 body first.
        if (webServiceHandler.httpResponsecode == 401) {
            // Response Code 401 means Unauthorized user. So, now user need login manually for getting new token.
            new AppSettings(context).clearSharedpref();

            final Intent newIntent = new Intent(context, SignActivity.class);
            // No NEW_TASK flag is added, and the cast below needs context to be an Activity.
            context.startActivity(newIntent);
            ((Activity) context).finish();
        }
    }

    /**
     * Throws NullPointerException when pDialog was never created; the exception is caught and
     * printed.
     */
    public void close_progrsdialog() {
        try {
            if (pDialog.isShowing())
                pDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        try {
            if (mProgressDialog != null)
                mProgressDialog.dismiss();
            if (pDialog != null)
                pDialog.dismiss();
            this.cancel(true);
            if (!secondParameter)
                listener.onTaskCompleteWithError(null);
            else
                asyncTaskDualListener.onTaskCompleteWithError(null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mProgressDialog != null)
            mProgressDialog.show();
    }
}
