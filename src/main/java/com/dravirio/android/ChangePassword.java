/*
 * Lets a signed-in user change their password inside the sliding-menu screen. Tapping next
 * validates the three trimmed fields, checks connectivity (or offers Wi-Fi settings), builds a
 * JSON request and posts it through APIHandler with the tag "chnagepass". The response arrives in
 * onTaskCompleteWithSuccess, which shows the server's Message in either a success dialog or an
 * error dialog. The analytics screen visit is logged on create, and an open menu is closed on
 * stop.
 */
package com.dravirio.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;

import org.json.JSONObject;

public class ChangePassword extends CommonSlidingMenuActivity {
	private Tracker mTracker;
	private  AppController application;
	AppSettings appSettings6;
	EditText oldPassword, newPassword, repeatPassword;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_change_password);
		// init must run after setContentView because it looks up views in that layout.
		init();
		getSlidingMenu();
		getid();

		// Analytics is wrapped in a try block so that a tracker failure cannot stop the screen
		// from opening.
		try {
			/**
			 * Start Google Analytics
			 * */
			application = (AppController) getApplication();
			mTracker = application.getDefaultTracker();
			Utils.gaVisitScreen(mTracker, getString(R.string.ga_change_password), "ChangePassword");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void init ()
	{
		appSettings6 = new AppSettings(this);
		oldPassword = (EditText) findViewById(R.id.edittext_oldpassword);
		newPassword = (EditText) findViewById(R.id.edittext_newpassword);
		repeatPassword = (EditText) findViewById(R.id.edittext_repetpassword);

		/*******Sliding Menu left image******/
		LinearLayout menuLayout = (LinearLayout) findViewById(R.id.menu_lin_layout);
		menuLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				slidingMenu.toggle();
			}
		});

		/*********************Next Button *********************/
		Button next = (Button) findViewById(R.id.button_next);
		next.setOnClickListener(new View.OnClickListener() {
			/************** On next click button *****************/
			@Override
			public void onClick(View view) {
				// All three inputs are trimmed before validation and before sending, so
				// surrounding spaces never count toward the length rule.
				if(checkforgotPassValidation(oldPassword.getText().toString().trim(),newPassword.getText().toString().trim(),repeatPassword.getText().toString().trim()))
				{
					if(Utils.checkConnectivity(ChangePassword.this)){
						callserviceforfetchdata(oldPassword.getText().toString().trim(),newPassword.getText().toString().trim());
					}else{
						Intent intent = new Intent(
								android.provider.Settings.ACTION_WIFI_SETTINGS);
						Utils.alertwith_image_dialog_with_intent(ChangePassword.this, ChangePassword.this.getString(R.string.no_internet), "", intent,R.drawable.cross);
					}
				}
			}
		});
	}

	public void callserviceforfetchdata(String s1, String s2) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("apicall", "changepassword");
			// user_id is read under the key UserId. Any JSON or lookup exception is swallowed
			// silently, and no request is sent in that case.
			jsonObject.put("user_id", z.getString("UserId"));
			jsonObject.put("current_password", s1);
			jsonObject.put("new_password", s2);
			// The tag "chnagepass" must match the string checked in onTaskCompleteWithSuccess, or
			// the response is ignored.
			update_on_server(jsonObject.toString(),"chnagepass");
		} catch (Exception e) {

		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (slidingMenu.isMenuShowing()) {
			slidingMenu.toggle();
		}
	}

	private boolean checkforgotPassValidation(String s1, String s2, String s3) {
		// Only the first failing check shows a dialog: empty old password, then a new password
		// shorter than 8 characters (for example "abc1234" has 7 and fails), then a mismatched
		// repeat.
		boolean flag = false;
		if (!Utils.isNotEmpty(s1))
		{
			Utils.alertwith_image_dialog(this,"please enter old password","",R.drawable.cross);
		}
		else if(s2.length() < 8)
		{
			Utils.alertwith_image_dialog(this,"please enter minimum 8 character password","",R.drawable.cross);
		}
		else if (!Utils.isSame(s2, s3))
		{
			Utils.alertwith_image_dialog(this,"confirm password does not match","",R.drawable.cross);
		}
		else
		{
			flag = true;
		}
		return flag;
	}

	public void update_on_server(String jsonobject, String tag) {

		// The progress dialog is closed after 30 seconds whether or not the request has finished.
		final APIHandler hitURl = new APIHandler(this, jsonobject,this, true,tag, "Please wait...");
		hitURl.execute("https://service.example/api/Va5");
		new Handler().postDelayed(new Runnable() {
			public void run() {
				hitURl.close_progrsdialog();
			}
		}, 30000L);
	}

	@Override
	public void onTaskCompleteWithSuccess(String lastresponse, String serviceType) {
		// A null or empty response means the server gave no reply, and a toast is shown instead.
		if(lastresponse!=null && !lastresponse.equalsIgnoreCase(""))
		{
				if(serviceType.equalsIgnoreCase("chnagepass"))
				{
					try
					{
						JSONObject jsonobject_=new JSONObject(lastresponse);
						String Error=jsonobject_.getString("Error");
						// "Error" is read as a string and compared case-insensitively with "true";
						// any other value counts as success, and that dialog also finishes the
						// activity.
						if (!Error.equalsIgnoreCase("true")) {
							Utils.alertwith_image_dialog_with_finish(this, jsonobject_.getString("Message"), "Brightstage", R.drawable.rights);
						}
						else
						{
							Utils.alertwith_image_dialog(this, jsonobject_.getString("Message"), "Brightstage",R.drawable.cross);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
		}
		else
		{
			Toast.makeText(this, "Server not responding....",Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onTaskCompleteWithError(String lastresponse, String serviceType) {

	}
}
