/*
 * An activity registered as a network task callback whose success and error handlers both ignore
 * their results.
 */
package com.dravirio.android;

import android.app.Activity;

import com.dravirio.android.util.net.AsyncTaskDual;

public class DeleteAccountActivity extends Activity implements AsyncTaskDual<String,String> {
    @Override
    public void onTaskCompleteWithError(String result, String value) {

    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String value) {

    }
}
