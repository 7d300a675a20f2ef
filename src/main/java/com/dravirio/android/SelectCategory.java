/*
 * Shows the activity_select_category layout and adds no further behavior.
 */
package com.dravirio.android;

import android.app.Activity;
import android.os.Bundle;

public class SelectCategory extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_category);
    }
}
