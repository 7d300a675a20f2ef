/*
 * Shows the outcome of a payment passed in through the launching Intent and lets the user either
 * continue or retry. onCreate reads the "transStatus", "title" and "transStatuscode" extras. It
 * stores the premium flag in AppSettings according to whether the code is "1", and shows or hides
 * the continue, retry and congratulations views to match. The continue button routes by the stored
 * FLAG_LOGIN and IMAGE_INFO values. The retry button copies the static checkpaidReg into GoPremium
 * and reopens RenewalMemberActivityNew with the static job_idss. A rating dialog may appear once
 * setup ends.
 */
package com.dravirio.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.analytics.Tracker;
import com.dravirio.android.fragment.RatingFragment;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;

public class StatusActivity extends AppCompatActivity {
	LinearLayout menuLayout;
	TextView titleView, subtitleView, processButton, retryView, congratsView;
	Intent intent;
	/**
	 * Static, so this screen reads it without it being passed in the Intent; the retry button
	 * forwards it as the "job_id" extra.
	 */
	public static String job_idss = "";
	/**
	 * Read and then reset to false by the retry button, which copies it into
	 * GoPremium.paidRegistrationValue.
	 */
	public static boolean checkpaidReg;
	AppSettings settings;

	String emptyText = "";

	/**
	 * Binds the views from activity_status and hides the menu area; it must run after
	 * setContentView, since findViewById returns null before the layout is set.
	 */
	private void getides() {
		menuLayout = (LinearLayout)findViewById(R.id.menu_lin_layout);
		titleView = (TextView) findViewById(R.id.textView_hometitle);
		subtitleView = (TextView) findViewById(R.id.textView1);
		processButton = (TextView) findViewById(R.id.processtodashb_txt);
		retryView = (TextView) findViewById(R.id.retry_txt);
		congratsView = (TextView) findViewById(R.id.congratu_txt);


		menuLayout.setVisibility(View.INVISIBLE);
		titleView.setVisibility(View.VISIBLE);
	}

	/**
	 * Lets the superclass finish this screen first, then opens the dashboard through
	 * Utils.openDashBoard.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Utils.openDashBoard(StatusActivity.this);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
			// Must come before setContentView, because Android rejects window feature requests
			// once content has been added.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_status);
		settings=new AppSettings(StatusActivity.this);
		getides();
		
		intent = getIntent();
		
		subtitleView.setText(intent.getStringExtra("transStatus")+".");
		titleView.setText(intent.getStringExtra("title"));
		
		// A code of "1", in any letter case, marks a successful payment; every other value is
		// handled as a failure.
		if(intent.getStringExtra("transStatuscode").equalsIgnoreCase("1")){
			processButton.setVisibility(View.VISIBLE);
			// Resets the stored MENU_UPDATE_CALL value to 0 after a successful payment.
			new AppSettings(StatusActivity.this).saveLong("MENU_UPDATE_CALL", 0L);
			
			// Both analytics steps swallow their exceptions, so a tracker that cannot be obtained
			// stays null and setup still continues.
			Tracker tracker = null;
			try {
				AppController application = (AppController)getApplication();
		    	tracker = application.getDefaultTracker();}
			catch (Exception e) {}
				
			try {
				Utils.gaVisitScreen(tracker, getString(R.string.ga_ccavenue_premiun_done), "StatusActivity");
			} catch (Exception e) {	}
				retryView.setVisibility(View.GONE);
			// The failure branch stores "no" under the same key, so the flag follows the latest
			// result shown on this screen.
			new AppSettings(StatusActivity.this).saveString("IS_PREMIMUM", "yes");
			
		}
		else{
			new AppSettings(StatusActivity.this).saveString("IS_PREMIMUM", "no");
			processButton.setVisibility(View.VISIBLE);
			retryView.setVisibility(View.VISIBLE);
			congratsView.setVisibility(View.GONE);
		}
		
		// Routing depends only on stored login state, not on the payment outcome: FLAG_LOGIN "0"
		// opens BioPersonalContact; "1" with IMAGE_INFO "0" opens MainActivityNew with the saved
		// UserId; anything else opens the dashboard.
		processButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Constant.ViaCard="";
				AppSettings settings=new AppSettings(StatusActivity.this);
				// Clears the paid_registration flag before leaving, whatever the payment result.
				settings.saveBoolean("paid_registration", false);
				if(intent.getStringExtra("transStatuscode").equalsIgnoreCase("1")){
					
				
					if(settings.getString("FLAG_LOGIN").equalsIgnoreCase("0")){
						startActivity(new Intent(StatusActivity.this,BioPersonalContact.class));
						StatusActivity.this.finish();
					}
					else if(settings.getString("FLAG_LOGIN").equalsIgnoreCase("1")){
					
						if(settings.getString("IMAGE_INFO").equalsIgnoreCase("0")){
							Intent intent=new Intent(StatusActivity.this,MainActivityNew.class);
							intent.putExtra("user_id",settings.getString("UserId"));
							startActivity(intent);
							StatusActivity.this.finish();
							
						}else{
							Utils.openDashBoard(StatusActivity.this);
						}
					}
					else{
						Utils.openDashBoard(StatusActivity.this);
					}
				}
				else{

					if(settings.getString("FLAG_LOGIN").equalsIgnoreCase("0")){
						startActivity(new Intent(StatusActivity.this,BioPersonalContact.class));
						StatusActivity.this.finish();
					}
					else if(settings.getString("FLAG_LOGIN").equalsIgnoreCase("1")){
					
						if(settings.getString("IMAGE_INFO").equalsIgnoreCase("0")){
							Intent intent=new Intent(StatusActivity.this,MainActivityNew.class);
							intent.putExtra("user_id",settings.getString("UserId"));
							startActivity(intent);
							StatusActivity.this.finish();
							
						}else{
							Utils.openDashBoard(StatusActivity.this);
						}
					}
					else{
						Utils.openDashBoard(StatusActivity.this);
					}
					
					
				}
			}
		});
		
		// Resets goPremimum and the GoPremium dialog flag, then restarts renewal for the same job
		// and closes this screen.
		retryView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Constant.goPremimum="";

				if(checkpaidReg){
					GoPremium.paidRegistrationValue=true;
				}
				else{
					GoPremium.paidRegistrationValue=false;
				}
				// Consumed once: after the copy, the static flag falls back to false for the next
				// visit.
				checkpaidReg=false;
				
				

				GoPremium.isOpenDailog=false;
				Intent intent=new Intent(StatusActivity.this,RenewalMemberActivityNew.class);
				intent.putExtra("job_id",job_idss);
				startActivity(intent);
				StatusActivity.this.finish();
			}
		});
		
		// Runs after both buttons are wired; RatingPopCond decides from the stored settings
		// whether the rating dialog appears.
		if(Utils.RatingPopCond(settings,true)){
			FragmentManager fm = getSupportFragmentManager();
			RatingFragment fragment=RatingFragment.newInstance("Some Title",null);
			fragment.show(fm, "fragment_edit_name");
		}

	
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_status, menu);
		return true;
	}

	/**
	 * The settings item is consumed without any action; other items go to the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	
}
