/*
 * Lists talent categories of one of two kinds, featured or platinum, chosen by whether the
 * launching Intent carries a "catlistfeature" extra. onCreate binds views and sets up the
 * inherited sliding menu. initData then sets the title and, when online, posts a request whose
 * JSON "apicall" names the list; otherwise it offers the Wi-Fi settings. The response arrives in
 * onTaskCompleteWithSuccess under the task name "one" and fills the list through
 * CategoryTypeAdapter. Tapping a category opens TalentCategoryCandidate with a prepared first-page
 * request of the matching kind.
 */
package com.dravirio.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dravirio.android.adapter.CategoryTypeAdapter;
import com.dravirio.android.model.CategoryListArraylist;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;

import org.json.JSONObject;

public class TalentCategory extends CommonSlidingMenuActivity{
	ListView categoryListView;
	CategoryTypeAdapter categoryAdapter;
	ImageView leftImage;
	ImageView signinImage;
	AppSettings settings;
	LinearLayout menuLayout;
	TextView titleView;
	CategoryListArraylist categoryListArraylist;
	/**
	 * Set by initData, which substitutes an empty Bundle when the Intent has no extras, so later
	 * containsKey calls need no null check.
	 */
	Bundle extras;
	/**
	 * Builds {"apicall":"CategoryListFeatured"} or {"apicall":"CategoryListPlatinum"}; the object
	 * stays empty only while extras is unset, which initData avoids by assigning it first.
	 */
	public void callserviceforfetchdata(){
		JSONObject object=new JSONObject();
		try{
			if(extras!=null){

			if(extras.containsKey("catlistfeature"))
				object.put("apicall","CategoryListFeatured");
			else
				object.put("apicall","CategoryListPlatinum");

			}

			update_on_server(object.toString());
		}catch (Exception e) {
		}
	}
	
	public void init(){
		categoryListView=(ListView)findViewById(R.id.listview_category);
		leftImage=(ImageView)findViewById(R.id.imageViewleft);
		signinImage=(ImageView)findViewById(R.id.imageview_signin);
		menuLayout=(LinearLayout)findViewById(R.id.menu_lin_layout);
		titleView=(TextView)findViewById(R.id.textView_hometitle);
	}
	public void initData(){

		 extras=getIntent().getExtras()!=null?getIntent().getExtras():new Bundle();

			// The same "catlistfeature" key picks the title here and the apicall in
			// callserviceforfetchdata, so the title and the data are always of the same kind.
			if(extras.containsKey("catlistfeature"))
				titleView.setText(""+getString(R.string.showcase_artist));
			else
				titleView.setText("platinum talents");


		 settings=new AppSettings(TalentCategory.this);
		// When offline, no request is sent; the dialog carries an Intent for the Wi-Fi settings
		// screen.
		if(Utils.checkConnectivity(TalentCategory.this))
		callserviceforfetchdata();
		else{
			Intent intent=new Intent(Settings.ACTION_WIFI_SETTINGS);
			Utils.alertwith_image_dialog_with_intent(TalentCategory.this,getString(R.string.no_internet), "",intent , R.drawable.cross);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_talent_category);
		
		// Order matters: initData writes to titleView, which init binds, and setListner attaches
		// handlers to views bound earlier.
		init();
		getSlidingMenu();
		getid();
		initData();
		setListner();
	}
	/**
	 * Closes an open sliding menu so it is not still showing when the user returns.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if(slidingMenu.isMenuShowing())
			slidingMenu.toggle();
	}
	
	public void setListner(){
		menuLayout.setOnClickListener(mclick);
		signinImage.setOnClickListener(mclick);
		categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				String name=categoryListArraylist.getCategoryList().get(position).getCatName();
				String catId=categoryListArraylist.getCategoryList().get(position).getCatId();
				try {
					
					// Category id "6" opens CreateNewCategories instead of a talent list and
					// passes no extras.
					if(catId.equalsIgnoreCase("6")){
						Intent intent =new Intent(TalentCategory.this,CreateNewCategories.class);
						startActivity(intent);
					}else{
					Intent intent=new Intent(TalentCategory.this,TalentCategoryCandidate.class);
					intent.putExtra("name", name);
					intent.putExtra("cat_id", catId);
					// Prepares the first talent page for the next screen; for example, cat_id "3"
					// from the featured list gives apicall "TalentListFeatured", cat_id "3" and
					// offset "1".
					intent.putExtra("request", new JSONObject().put("apicall", extras.containsKey("catlistfeature") ? "TalentListFeatured" : "TalentListPlatinum").put("cat_id", catId).put("offset", "1").toString());
						// Forwarded so the next screen can tell a featured list from a platinum
						// one.
						if(extras.containsKey("catlistfeature"))
							intent.putExtra("catlistfeature","CategoryListFeatured");
					startActivity(intent);}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private View.OnClickListener mclick=	new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.menu_lin_layout:
				slidingMenu.toggle();
				break;
			case R.id.imageview_signin:
				Utils.openDashBoard(TalentCategory.this);
				break;

			default:
				break;
			}
		}
	};
@Override
public void onTaskCompleteWithSuccess(String json_result, String task_name) {
	// Only results tagged "one", the tag that update_on_server uses, are handled.
	if(task_name.equalsIgnoreCase("one")){
	try {
		Gson gson=new Gson();
		categoryListArraylist=gson.fromJson(json_result, CategoryListArraylist.class);
		// An Error field of "true", in any letter case, shows the server message instead of a
		// list; any other value is treated as success.
		if(!categoryListArraylist.getError().equalsIgnoreCase("true")){
			// The third adapter argument is true only when the Intent carried a "search" extra.
			if(extras.containsKey("search")){
			categoryAdapter=new CategoryTypeAdapter(TalentCategory.this, categoryListArraylist,true);
			categoryListView.setAdapter(categoryAdapter);
			}
			else{
				categoryAdapter=new CategoryTypeAdapter(TalentCategory.this, categoryListArraylist,false);
				categoryListView.setAdapter(categoryAdapter);
			}
		}
		else{
			Utils.alertwith_image_dialog(TalentCategory.this,categoryListArraylist.getMessage(), "",R.drawable.cross);
		}
		Log.e("result", json_result);
	} catch (Exception e) {
		e.printStackTrace();
	}
	}
}

/**
 * Failures are only logged, and the list stays empty.
 */
@Override
public void onTaskCompleteWithError(String json_result, String task_name) {
	Log.e("result", ""+json_result);
}
public void update_on_server(String json_str){    

    // The "one" tag given here comes back as task_name in the completion callbacks.
    APIHandler loading = new APIHandler(TalentCategory.this, json_str, TalentCategory.this,true , "one","Please wait...");
	loading.execute("https://www.castingportal.example/api/Va5");
    // Closes the progress dialog after 30 seconds whether or not a response has arrived, so a
    // stalled request does not leave it showing.
    final Handler timeout = new Handler();
	timeout.postDelayed(new Runnable() { 			    
		public void run() {	loading.close_progrsdialog();  }			    
	}, 30000); // 30 seconds				
}
}
