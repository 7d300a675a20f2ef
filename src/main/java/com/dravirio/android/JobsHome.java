/*
 * Shows the jobs home screen with four entry points and opens the screen for the one tapped. init
 * finds the views, setListner attaches the single shared listener mclick to all four, and mclick
 * switches on the view id to choose the target. The search button opens TalentCategory with a
 * "jobSearch" extra, while the three layouts all open AppliedShortListedRecomendedJobs. No request
 * is sent from this screen, so the AsyncTaskDual callbacks have no work.
 */
package com.dravirio.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dravirio.android.util.net.AsyncTaskDual;

public class JobsHome extends Activity implements AsyncTaskDual<String, String> {

    LinearLayout appliedLayout,shortlistedLayout,recommendedLayout;
    Button searchButton;

    public void init() {

        appliedLayout=(LinearLayout)findViewById(R.id.applied_for_layout);
        shortlistedLayout=(LinearLayout)findViewById(R.id.shortlished_jobs_layout);
        recommendedLayout=(LinearLayout)findViewById(R.id.recommended_jobs_layout);
        searchButton=(Button)findViewById(R.id.searchs_jobs_btn);

    }

    public void initData() {


    }

    /**
     * Must run after init, because before it the four view fields are still null.
     */
    public void setListner() {
        appliedLayout.setOnClickListener(mclick);
        shortlistedLayout.setOnClickListener(mclick);
        recommendedLayout.setOnClickListener(mclick);
        searchButton.setOnClickListener(mclick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.jobs_home_activity);
        init();
        initData();
        setListner();
    }

    private View.OnClickListener mclick=new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.searchs_jobs_btn:
                    Intent i1=new Intent(JobsHome.this,TalentCategory.class);
                    i1.putExtra("jobSearch","jobSearch");
                    startActivity(i1);
                    break;
                // The three list cases differ only in the "name" extra, for example "shortlisted
                // jobs" for the shortlisted layout, so a new list needs its own case with its own
                // name value.
                case R.id.recommended_jobs_layout:
                Intent i2=new Intent(JobsHome.this,AppliedShortListedRecomendedJobs.class);
                    i2.putExtra("name","jobs for you");
                startActivity(i2);
                break;
                case R.id.shortlished_jobs_layout:
                    Intent i3=new Intent(JobsHome.this,AppliedShortListedRecomendedJobs.class);
                    i3.putExtra("name","shortlisted jobs");
                    startActivity(i3);
                    break;
                case R.id.applied_for_layout:
                    Intent i4=new Intent(JobsHome.this,AppliedShortListedRecomendedJobs.class);
                    i4.putExtra("name","applied for");
                    startActivity(i4);
                    break;
            }


        }
    };


    @Override
    public void onTaskCompleteWithSuccess(String from_server, String status) {

    }

    @Override
    public void onTaskCompleteWithError(String result, String status) {
    }

}
