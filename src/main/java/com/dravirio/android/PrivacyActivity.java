/*
 * Shows one privacy checkbox, loads its state from a remote API when the screen opens, and changes
 * it only through a confirmation dialog that sends the new value to the server. Both requests go
 * through update_on_server with a tag, GETDATA or PRIVACY, and the shared callback
 * onTaskCompleteWithSuccess branches on that tag. The code sets the checkbox only from successful
 * server replies, so it tracks the server's value. getidss assigns settings and privacyCheckBox,
 * and it must run before either request is built.
 */
package com.dravirio.android;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import org.json.JSONObject;

public class PrivacyActivity extends FragmentActivity implements AsyncTaskDual<String, String> {
	CheckBox privacyCheckBox;
	AppSettings settings;
	/**
	 * The second button sends choice unchanged to callserviceforfetchdata, and the first button
	 * only closes the dialog.
	 */
	private void alert_for_for_two_button(final Activity context, boolean cancelable,
										  String alert_btn_first, String alert_btn_second, String message, final String choice) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alert_with_two_button);
		dialog.setCancelable(false);
		Button cancel = (Button) dialog.findViewById(R.id.textView_cancel);
		Button send = (Button) dialog.findViewById(R.id.textView_send);
		TextView text = (TextView) dialog.findViewById(R.id.textView1);
		cancel.setText(Utils.getCapitalize(alert_btn_first).toUpperCase());
		// The message is rendered as HTML only when the second label contains "con". With the
		// "yes" label used here, the plain-text branch runs.
		if (alert_btn_second.contains("con")) {
			text.setText(Html
							.fromHtml(Utils.getCapitalize(message)),
					TextView.BufferType.SPANNABLE);
		} else {
			text.setText(Utils
					.getCapitalize(message));
		}
		send.setText(Utils.getCapitalize(alert_btn_second).toUpperCase());
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		send.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				callserviceforfetchdata(choice);
			}

		});
		dialog.show();


	}
	private void getidss() {
		settings = new AppSettings(PrivacyActivity.this);
		privacyCheckBox = findViewById(R.id.privacy_chk);
		findViewById(R.id.privacy_chk_lyt).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The value sent is the opposite of the current state: a checked box sends "no"
				// and an unchecked one sends "yes". These are the same crawlEnabled values that
				// the GETDATA branch reads back.
				if(privacyCheckBox.isChecked()){
					alert_for_for_two_button(PrivacyActivity.this, false, "no", "yes","Are you sure you want to change privacy setting?","no");
				}else{
					alert_for_for_two_button(PrivacyActivity.this, false, "no", "yes","Are you sure you want to change privacy setting?","yes");
				}
			}
		});
	}

	/**
	 * This reads UserId from settings, so getidss must have run first. If building the JSON
	 * throws, the exception is swallowed and no request is sent.
	 */
	public void callserviceforfetchPrivacydata() {
		JSONObject object = new JSONObject();
		try {
			object.put("apicall", "getPrivacyValue");
			object.put("user_id", settings.getString("UserId"));
			update_on_server(object.toString(), "GETDATA");
		} catch (Exception e) {

		}
	}
	public void callserviceforfetchdata(String choice) {
		JSONObject object = new JSONObject();
		try {
			object.put("apicall", "crawlStatusUpdate");
			object.put("user_id", settings.getString("UserId"));
			object.put("crawlEnabled", choice);
			update_on_server(object.toString(), "PRIVACY");
		} catch (Exception e) {
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_privacy);
		// getidss has to come before the fetch because the request needs the settings object it
		// creates.
		getidss();
		callserviceforfetchPrivacydata();
	}

	@Override
	public void onTaskCompleteWithSuccess(String result, String Tag) {

		// For either tag, a null or empty reply only shows the toast.
		if (null != result && !result.equalsIgnoreCase("")) {

			if (Tag.equalsIgnoreCase("PRIVACY")) {
				try {

					JSONObject j = new JSONObject(result);
					// Any "Error" value other than "true" counts as success. A missing key throws,
					// and the catch shows a toast instead of a dialog.
					if (!j.getString("Error").equalsIgnoreCase("true")) {
						// The server accepted the change, so flip the checkbox to match
						if(privacyCheckBox.isChecked()){
							privacyCheckBox.setChecked(false);
						}else{
							privacyCheckBox.setChecked(true);
						}
						Utils.alertwith_image_dialog(PrivacyActivity.this, j.getString("Message"), "stagehub", R.drawable.rights);
						return;
					}
					Utils.alertwith_image_dialog(PrivacyActivity.this, j.getString("Message"), "stagehub", R.drawable.cross);
				} catch (Exception e) {
					Toast.makeText(this, "Server not responding....",
							Toast.LENGTH_SHORT).show();
				}
			} else if (Tag.equalsIgnoreCase("GETDATA")) {
				try {
					// In this branch, parse errors or missing keys are silently ignored, so the
					// checkbox keeps its layout default.
					JSONObject j = new JSONObject(result);
					if (!j.getString("Error").equalsIgnoreCase("true")) {
						// The comparison ignores case, so "YES" also checks the box. Any other
						// value, including "no", unchecks it.
						if(j.getString("crawlEnabled").equalsIgnoreCase("yes")){
							privacyCheckBox.setChecked(true);
						}else{
							privacyCheckBox.setChecked(false);
						}
						return;
					}
					Utils.alertwith_image_dialog(PrivacyActivity.this, j.getString("Message"), "stagehub", R.drawable.cross);
				} catch (Exception e) {
				}
			}
		} else {
			Toast.makeText(this, "Server not responding....",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onTaskCompleteWithError(String result, String Tag) {
	}

	/**
	 * Requestdata comes back as the Tag argument of onTaskCompleteWithSuccess, which is how the
	 * reply is routed to the right branch.
	 */
	public void update_on_server(String inputRequest, String Requestdata) {
		APIHandler api = new APIHandler(PrivacyActivity.this, inputRequest,
				this, true, Requestdata, "Please wait...");
		api.execute("https://www.service.example/api/Va5");
		// Close the progress dialog after 30 seconds in case the request hangs
		Handler handler = new Handler();
		Runnable r = new Runnable() {
			public void run() {
				api.close_progrsdialog();
			}
		};
		handler.postDelayed(r, (long) (1000 * 30));
	}

}
