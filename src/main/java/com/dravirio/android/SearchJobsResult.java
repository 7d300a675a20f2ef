/*
 * Runs a job search whose request body is built by the caller. It reads a JSON string from the
 * launching intent, sends it to the API, and lists the parsed SearchJobArrayList under its
 * category heading. onTaskCompleteWithSuccess handles the reply under the tag "one". Tapping a row
 * opens HowAboutPrivacy with that job's id. It extends Activity directly and implements
 * AsyncTaskDual itself.
 */
package com.dravirio.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dravirio.android.adapter.SearchJobResultAdapter;
import com.dravirio.android.model.SearchJob;
import com.dravirio.android.model.SearchJobArrayList;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Alert_return_interface;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

public class SearchJobsResult extends Activity implements AsyncTaskDual<String,String>,Alert_return_interface{
	
	ListView resultList;
	TextView categoryView;
	SearchJobResultAdapter jobAdapter;
	SearchJobArrayList searchJobs;
	Bundle extras;
	AppSettings appSettings;
	
        
        private void init(){
        	resultList =  (ListView) findViewById(R.id.listview_searchjbs_result);
        	categoryView = (TextView) findViewById(R.id.textView_search_name_categry);

        }
        
        /**
         * Required by AsyncTaskDual; here it always returns null.
         */
        @Override
        public String Data(String url,String data){
    		return null;
    	}
        
        /**
         * Sends the jsonstring extra unchanged, but only when the intent also has a
         * jobSearchresult key. With no extras or no such key, nothing is requested and the list
         * stays empty.
         */
        public void callserviceforfetchdata(){
        	extras = getIntent().getExtras();
    		if (extras != null) {
    			if (extras.containsKey("jobSearchresult")) {
    				update_on_server(extras.getString("jsonstring"),"one");
    			}
    		}
        }
        
        public void initData(){
        	appSettings = new AppSettings(SearchJobsResult.this);
        	 if (Utils.checkConnectivity(SearchJobsResult.this)) {
        	 	callserviceforfetchdata();
        	 }else{
             	Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
				Utils.alertwith_image_dialog_with_intent(SearchJobsResult.this, getString(R.string.no_internet),"",i,R.drawable.cross);

             }
        }
	  
   	 	/**
   	 	 * init must run before initData and setListner, because the reply handler and the click
   	 	 * listener use resultList and categoryView.
   	 	 */
   	 	@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.searchjobslistview_activity);
			init();
	        initData();
	        setListner();
		}
		
		@Override
		public void onTaskCompleteWithError(String result, String serviceType) {

		}
		@Override
		public void onTaskCompleteWithSuccess(String result, String serviceType) {
			if (serviceType.equalsIgnoreCase("one")) {
				try {
					searchJobs = new Gson().fromJson(result, SearchJobArrayList.class);
	               // Any error value other than "true", in any letter case, counts as success. A
	               // null error field or a parse failure falls to the catch and shows the fixed
	               // retry message.
	               if (!searchJobs.getError().equalsIgnoreCase("true")) {
	            	   categoryView.setText(searchJobs.getCategory());
	            	   jobAdapter=new SearchJobResultAdapter(SearchJobsResult.this, searchJobs,false);
	            	   resultList.setAdapter(jobAdapter);
	               } else {
	                   Utils.alertwith_image_dialog(SearchJobsResult.this, searchJobs.getMessage(), "",R.drawable.cross);
	               }
	           } catch (Exception e) {
	        	   Utils.alertwith_image_dialog(SearchJobsResult.this, "Could not load the search results. Please try again.", "",R.drawable.cross);
	           }
			}
		}
		public void setListner(){
			resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// position indexes getSearchJob() directly, so the adapter's rows must keep
					// the same order as that list. searchJobs is assigned when a reply is parsed.
					String jobID=((SearchJob) searchJobs.getSearchJob().get(position)).getJobId();
					Intent intent=new Intent(SearchJobsResult.this, HowAboutPrivacy.class);
					intent.putExtra("job_id", jobID);
					startActivity(intent);
				}
			});
		}
		/**
		 * Has no connectivity check of its own; initData makes that check first. The anonymous
		 * Runnable calls close_progrsdialog 30 seconds after sending, whatever state the request
		 * is in.
		 */
		public void update_on_server(final String request_message,String param_name) {

	        APIHandler asyncTask = new APIHandler(this, request_message, this, true, param_name,"Please wait...");
	        asyncTask.execute("https://www.profilehub.example/api/Va5");

	        Handler handler = new Handler();
	        handler.postDelayed(new Runnable() {
	            @Override
	            public void run() {
	                asyncTask.close_progrsdialog();
	            }
	        }, 30000L);
	    }
}
