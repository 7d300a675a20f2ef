/*
 * Runs one POST request off the main thread and hands the response string to a callback on the
 * main thread. execute starts a new cached thread pool and posts showProgress to the main looper.
 * It then runs callServer in the background and posts deliverResult with the response. callServer
 * prepares the JSON body and sends it through the WebServiceHandler singleton, whose last HTTP
 * status deliverResult reads to handle 401. secondParameter, fixed by the constructor that was
 * used, selects which listener gets the result.
 */
package com.dravirio.android.util.net;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dravirio.android.SignActivity;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class APIHandler {

    /**
     * Used instead of listener when secondParameter is true; it receives extraParam along with the
     * response.
     */
    private AsyncTaskDual<String, String> asyncTaskDualListener;

    private AsyncTaskCompleteListener<String> listener;
    Context context;
    String progressMessage, extraParam;
    /**
     * Set only by the dual-listener constructor; deliverResult and onCancelled read it to choose
     * the listener.
     */
    private boolean secondParameter = false;
    String requestData = "";
    private ProgressDialog mProgressDialog;
    /**
     * Read on the background thread in callServer, so it must be set before execute.
     */
    public boolean isAddSecurityToken = true;
    private Dialog pDialog;


    /**
     * Single-listener form: the optional progress bar is kept in mProgressDialog and dismissed in
     * deliverResult or onCancelled.
     */
    public APIHandler(Context context, String requestData, AsyncTaskCompleteListener<String> listener, boolean isShowProgressDialog) {
        if (isShowProgressDialog)
            this.mProgressDialog = Utils.getProgressBar(context);
        this.context = context;
        this.requestData = requestData;
        this.listener = listener;
    }


    /**
     * Dual-listener form: it shows pDialog at once, so it must be constructed on the main thread.
     */
    public APIHandler(Context context, String requestData, AsyncTaskDual<String, String> asyncTaskDualListener, boolean isShowProgressDialog, String extraParam, String progressMessage) {
        this.context = context;
        this.requestData = requestData;
        this.extraParam = extraParam;
        this.progressMessage = progressMessage;
        this.asyncTaskDualListener = asyncTaskDualListener;
        this.secondParameter = true;

        if (isShowProgressDialog) {
            pDialog = Utils.ProgressDialog(context);
            pDialog.show();
        }
    }

    /**
     * Runs on the executor thread. In device-field mode requestData must be a JSON object; if
     * parsing fails the exception is swallowed and the body is sent unchanged.
     */
    protected String callServer(String apiURL) {
        if (isAddSecurityToken) {
            requestData = new AppSettings(context).addSecurityToken(context, requestData);
        } else {
            try {
                JSONObject mainObj = new JSONObject(requestData);

                String devicevalue = new AppSettings(context).getDeviceID(context);
                String reg_id_gcm = "";

                reg_id_gcm = new AppSettings(context).getString("REG_ID_GCM");

                // JSONObject.put replaces any existing keys of these names in the caller's body.
                mainObj.put("device_info", devicevalue);
                mainObj.put("device_id", reg_id_gcm);
                mainObj.put("os_type", "2");
                mainObj.put("app_version", "130");
                requestData = mainObj.toString();
            } catch (Exception ignored) {
            }
        }

        long startTime =  Utils.getTimeInMili();

        String responseStr = "";
        WebServiceHandler webServiceHandler = WebServiceHandler.getInstance();
        // The singleton also records httpResponsecode, which deliverResult reads after this call
        // returns.
        responseStr = (String) webServiceHandler.CallHTTP(requestData.toString(), "POST");

       // A body missing accesstoken or accesstime throws JSONException and is only logged. When
       // only accesstime is missing, the new token is saved but the old time is kept.
       if(isAddSecurityToken  && Utils.isNotEmpty(responseStr)){
            try {

                JSONObject mainObj = new JSONObject(responseStr);

                AppSettings app_settings = new AppSettings(context);
                app_settings.saveString("access_token", mainObj.getString("accesstoken"));
                app_settings.saveString("ACCESS_TIME", mainObj.getString("accesstime"));


            } catch (Exception e) {
                Log.d("error", "JsonExec");
            }

        }

        long endTime =  Utils.getTimeInMili();
        Log.e("apicall time taken",""+(endTime-startTime));

        return responseStr;
    }

    /**
     * When no pDialog was created, the NullPointerException is caught and ignored.
     */
    public void close_progrsdialog() {
        try {
            if (pDialog.isShowing())
                pDialog.dismiss();
        } catch (Exception ignored) {
        }
    }

    /**
     * Posted to the main thread by execute; both dialogs are dismissed before any listener runs.
     */
    protected void deliverResult(String jsonString) {
        try {
            if (pDialog != null)
                pDialog.dismiss();
            if (mProgressDialog != null)
                mProgressDialog.dismiss();
            try {
                // An exception from the listener is logged and does not skip the 401 check below.
                if (!secondParameter)
                    listener.onTaskCompleteWithSuccess(jsonString);
                else
                    asyncTaskDualListener.onTaskCompleteWithSuccess(jsonString, extraParam);
            } catch (Exception e) {
                Log.e("APIHandler", "listener failed", e);
            }

            WebServiceHandler webServiceHandler = WebServiceHandler.getInstance();
            // On 401, stored settings are wiped and the user is sent to sign-in. The current
            // screen is finished only when context is an Activity. Exceptions are logged.
            if (webServiceHandler.httpResponsecode == 401) {
                // Response Code 401 means Unauthorized user. So, now user need login manually for getting new token.
                new AppSettings(context).clearSharedpref();

                final Intent newIntent = new Intent(context, SignActivity.class);
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity))
                    newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(newIntent);
                if (context instanceof Activity)
                    ((Activity) context).finish();
            }
        } catch (Exception e) {
            Log.e("APIHandler", "deliverResult failed", e);
        }
    }

    /**
     * Shows pDialog only; it may already be showing from the dual-listener constructor.
     */
    protected void showProgress() {
      if(pDialog != null) {
        pDialog.show();
      }
    }


    /**
     * Returns at once, and the response arrives later through deliverResult on the main looper.
     */
    public void execute(String apiURL) {

        Executor executor = Executors.newCachedThreadPool();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            handler.post(this::showProgress);

            final String response = callServer(apiURL);

            // Posted only after callServer returns; if callServer throws, no result is delivered.
            handler.post(() -> deliverResult(response));
        });
    }

    /**
     * Reports an error with null arguments to whichever listener is set. pDialog is dismissed
     * afterwards in its own try block, while a listener exception is not caught.
     */
    public void onCancelled() {
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
        if (!secondParameter)
            listener.onTaskCompleteWithError(null);
        else
            asyncTaskDualListener.onTaskCompleteWithError(null, null);

        try {
            if (pDialog != null)
                pDialog.dismiss();
        } catch (Exception ignored) {
        }
    }
}
