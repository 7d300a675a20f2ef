/*
 * Shows one notification whose JSON arrives in the message extra. It reads send_time,
 * notify_subject and notify_message from the NotificationDetail object into three text views. If
 * the body contains "- http", it is cut there and ended with a full stop. When parsing fails, the
 * views stay empty and the header stays visible. The analytics hit is sent in both cases.
 */
package com.dravirio.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.dravirio.android.util.constant.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationDetail extends Activity{

	String message = "";
	private Tracker mTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_notification_detail);

		Bundle b = this.getIntent().getExtras();
		try {
			mTracker = ((AppController) getApplication()).getDefaultTracker();
		} catch (Exception e1) {

		}

		// Without extras, message stays empty, so the parse below fails and is only logged.
		if (b != null)
			message = b.getString("message");
		TextView txt_send_date = (TextView) findViewById(R.id.textView_time);
		RelativeLayout rltop = (RelativeLayout) findViewById(R.id.rltop);
		TextView txt_message_body = (TextView) findViewById(R.id.textView_message);
		TextView txt_subject = (TextView) findViewById(R.id.textView_subject);
		TextView headerTitle = (TextView) findViewById(R.id.textView_hometitle);
		final RelativeLayout header = (RelativeLayout) findViewById(R.id.rltop);

		try {
			JSONObject resultObj = new JSONObject(message);
			JSONObject resultpp = resultObj
					.getJSONObject("NotificationDetail");
			String sendTime = resultpp.getString("send_time");
			String subject = resultpp.getString("notify_subject");
			String messageBody = resultpp.getString("notify_message");
			txt_send_date.setText(sendTime);
			txt_subject.setText(subject);
			txt_message_body.setText(messageBody);

			// cut off a trailing link from the message text
			try {
			if(messageBody.contains("- http")){
				if(messageBody.contains("- http")){
				// For example, "Audition open - http..." becomes "Audition open ." because the
				// space before the dash is kept.
				int index = messageBody.indexOf("- http");
				messageBody = messageBody.substring(0, index);
				messageBody = messageBody.concat(".");
				txt_message_body.setText(messageBody);
				}
			}
			} catch (Exception e) {
			}

			txt_message_body.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			// The header is hidden only on the path where parsing succeeded.
			header.setVisibility(View.GONE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			Utils.gaVisitScreen(mTracker, "Notificationdetails Open", "NotificationDetails");
		} catch (Exception e) {
		}

	}

}
