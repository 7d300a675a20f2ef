/*
 * Shows the choice-selection dialog layout and nothing else: onCreate sets the content view and
 * then calls init, initData and setListner in that order, but all three are empty. The network
 * result callbacks are empty too, and the click listener's switch has no cases, so no action
 * happens anywhere on this screen.
 */
package com.dravirio.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dravirio.android.util.net.AsyncTaskDual;

public class AlertForChoiceData extends Activity implements AsyncTaskDual<String, String>{

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog_for_select_choice);
        init();
        initData();
        setListner();
    }

    public void init()
    {

    }
    public void initData()
    {

    }
    public void setListner()
    {
    }

    @Override
    public void onTaskCompleteWithSuccess(String results, String type) {
    }

    @Override
    public void onTaskCompleteWithError(String error, String exception) {

    }


    private View.OnClickListener mclick=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            }
        }
    };
}
