/*
 * Lists the user's notifications inside a sliding-menu screen. The list is fetched on create and
 * again on every restart, and on create the stored count and the launcher badge are cleared. Each
 * request passes a code, one to four, through update_on_server, and onTaskCompleteWithSuccess uses
 * it to pick a handler. Codes one and two rebuild the adapter from a parsed list, three opens the
 * screen for a tapped row, and four removes the long-pressed row. Taps and long presses share
 * selectedPosition, longPressPosition and isActionPending, which link each reply or delete
 * confirmation back to the row that was pressed.
 */
package com.dravirio.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.dravirio.android.adapter.Notificationtypeadapter;
import com.dravirio.android.model.NotificationList;
import com.dravirio.android.model.NotificationListArraylist;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Alert_return_interface;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONObject;

/**
 * Implements Alert_return_interface so that the two-button delete dialog reports the user's choice
 * through Data.
 */
public class NotificationListAll extends CommonSlidingMenuActivity 
implements 
Alert_return_interface
{
	ListView listView;
	NotificationListArraylist notificationList;
	Notificationtypeadapter adapter;
	ImageView leftImage;
	Bundle extras;
	/**
	 * Set by a long press and cleared when the delete dialog answers. While it is true, item taps
	 * are ignored.
	 */
	boolean isActionPending = false;
	AppSettings settings;
	/**
	 * Row indexes are kept between a user action and its server reply. A value of -1 means no row
	 * has been chosen yet.
	 */
	int selectedPosition = -1;
	int longPressPosition = -1;
	TextView titleText, noMessageText;
	ImageView signInImage;
	LinearLayout menuLayout, messageLayout;
	private Tracker mTracker;

	/**
	 * Sets the content view and binds every view. onRestart calls it again, so all references are
	 * replaced with new ones.
	 */
	public void init() {
		setContentView(R.layout.activity_talent_category);
		listView = (ListView) findViewById(R.id.listview_category);
		leftImage = (ImageView) findViewById(R.id.imageViewleft);
		titleText = (TextView) findViewById(R.id.textView_hometitle);
		signInImage = (ImageView) findViewById(R.id.imageview_signin);
		menuLayout = (LinearLayout) findViewById(R.id.menu_lin_layout);
		noMessageText = (TextView) findViewById(R.id.nomessage_txt);
		messageLayout = (LinearLayout) findViewById(R.id.message_lyt);

	}

	public void initData() {
		titleText.setText("Notifications");
		extras = getIntent().getExtras();
		// Without connectivity, no request is sent and a dialog offers the Wi-Fi settings screen
		// instead.
		if (Utils.checkConnectivity(this)) {
			callserviceforfetchdata();
		} else {
			Intent i_settings = new Intent(
					Settings.ACTION_WIFI_SETTINGS);
			Utils.alertwith_image_dialog_with_intent(
					NotificationListAll.this,
					getString(R.string.no_internet), "", i_settings,
					R.drawable.cross);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		settings = new AppSettings(this);
		// init runs before initData because initData writes titleText, and the request callbacks
		// use the list and message views.
		init();
		try {
			mTracker = ((AppController) getApplication()).getDefaultTracker();
		} catch (Exception e1) {

		}
		getSlidingMenu();
		getid();
		initData();
		setListner();
		try {
			Utils.gaVisitScreen(mTracker, "NotificationAll Open", "NotificationAll");
		} catch (Exception e) {
		}
		//-- clearing notification status and counter
		try {
			// The count and the badge are reset only on create, not on restart.
			settings.saveInt ("NOTIFICATION_COUNT", 0);
			ShortcutBadger.applyCount(this, 0);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// A restart repeats the full setup, so returning from a notification target fetches the
		// list again.
		init();
		getSlidingMenu();
		getid();
		initData();
		setListner();
	}

	private View.OnClickListener mclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The sign-in icon clears the task and opens the dashboard as its only activity.
			case R.id.imageview_signin:
				Intent intent = new Intent(getApplicationContext(),
						DashBoardNew.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
				break;

			case R.id.menu_lin_layout:
				slidingMenu.toggle();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closes an open menu when the screen stops, so the menu is shut on return.
		if (slidingMenu.isMenuShowing()) {
			slidingMenu.toggle();
		}

	}

	/**
	 * Requests the list for the stored user id. The reply is handled under code one.
	 */
	public void callserviceforfetchdata() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("apicall", "NotificationList");
			json.put("user_id", settings.getString("UserId"));
			update_on_server (json.toString() , "one");
		} catch (Exception e) {
		}
		
	}
	
	/**
	 * Delete request under code two. Its reply is parsed as a full list and replaces the adapter.
	 */
	public void callservicefordeletenotification(String id) {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("apicall", "NotificationDelete");
			json.put("notify_id", id);
			update_on_server (json.toString() , "two");
		} catch (Exception e) {
		}
	}

	/**
	 * Called with the tapped row's notify id. The reply, under code three, opens the target
	 * screen.
	 */
	public void callserviceforreadnotification(String position) {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("apicall", "NotificationDetail");
			json.put("notify_id", position);
			update_on_server (json.toString() , "three");
		} catch (Exception e) {
		}
	}
	
	/**
	 * Sends the same delete call under code four, so on success the row at longPressPosition is
	 * removed locally instead of reloading the list.
	 */
	public void callserviceforfetch_deleteYoutebe(String notify_id) {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("apicall", "NotificationDelete");
			json.put("notify_id", notify_id);
			update_on_server (json.toString() , "four");
		} catch (Exception e) {
		}
	}

	@Override
	public void onTaskCompleteWithSuccess(String result, String profile) {

		// Gson maps the reply onto NotificationListArraylist. Any Error value other than true
		// (ignoring case) counts as success. A null Error throws, and the catch only logs it.
		if (profile.equalsIgnoreCase("one")) {
			try {
				Gson gson = new Gson();
				notificationList = gson.fromJson(result,NotificationListArraylist.class);
				if (!notificationList.getError().equalsIgnoreCase("true")) {

					adapter = new Notificationtypeadapter(
							NotificationListAll.this, notificationList,true);
					listView.setAdapter(adapter);
					messageLayout.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				} else {
					// When the server flags an error, its message is shown in place of the list.
					messageLayout.setVisibility(View.VISIBLE);
					noMessageText.setText(notificationList.getMessage());
					listView.setVisibility(View.GONE);
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (profile.equalsIgnoreCase("two")) {
			try {
				Gson gson = new Gson();
				notificationList = gson.fromJson(result,
						NotificationListArraylist.class);
				if (!notificationList.getError().equalsIgnoreCase("true")) {

					adapter = new Notificationtypeadapter(
							NotificationListAll.this, notificationList,true);
					listView.setAdapter(adapter);
				} else {
					Utils.alertwith_image_dialog(NotificationListAll.this,
							notificationList.getMessage(), "",
							R.drawable.cross);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (profile.equalsIgnoreCase("three")) {
			try {
				JSONObject resultObj = new JSONObject(result);
				// A non-numeric notify_type throws here, so nothing opens. The server's type is
				// kept only when the row's class name loads; the other two paths replace it with
				// the row's own type.
				String notifyTypeStr = resultObj.getJSONObject(
						"NotificationDetail").getString("notify_type");
                String object_id = resultObj.getJSONObject(
                        "NotificationDetail").getString("resource_id");
                int notification_type = 0 ;
                if(notifyTypeStr!=null)
                    notification_type = Integer.parseInt(notifyTypeStr);

				String error = resultObj.getString("Error");
				// selectedPosition was set by the tap that sent this request, so the row is read
				// at that index.
				NotificationList notificationList1 = (NotificationList) notificationList
						.getNotificationList().get(selectedPosition);
				String cid = notificationList1.getJob_id();
				String classname = (notificationList1.getAndroidclassnotification());
				// A class name of "0" counts as none and falls through to the type-based intent.
				if(classname.equalsIgnoreCase("0")){
					classname = "";
				}
				Intent intent ;
				if (!classname.equalsIgnoreCase("")) {
					// Class names are resolved inside the package and are used only if they load.
					try {
						// The class name is resolved inside com.dravirio.android. If it
						// cannot be loaded, the intent comes from the list item's notify_type
						// rather than the server's.
						Class<?> myclass = Class.forName("com.dravirio.android."+classname);
						intent = new Intent(
								getApplicationContext(),
								myclass);
					} catch (Exception e) {
                        String notify_type = notificationList1.getNotify_type();
                        notification_type = 0;
                        if(notify_type !=null)
                            notification_type = Integer.parseInt(notify_type) ;
                        intent = Utils.getNotificationIntent(this, notification_type,cid);
					}
				} else {
                    String notify_type = notificationList1.getNotify_type();
                    notification_type = 0;
                    if (notify_type != null)
                        notification_type = Integer.parseInt(notify_type);
                    intent = Utils.getNotificationIntent(this, notification_type, cid);
				}
                // SINGLE_TOP with CLEAR_TOP reuses an instance of the target that is already on
                // the stack and drops any activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("notification_type", notification_type);
                intent.putExtra("job_id", cid);
                intent.putExtra("notification", true);
                // The whole detail reply goes in the message extra, in the same shape that
                // NotificationDetail parses.
                intent.putExtra("message", result);
                // Only the MainActivityNew target also receives the user and category ids.
                if (classname.equalsIgnoreCase("MainActivityNew")) {
                    intent.putExtra("user_id", settings.getString("UserId"));
                    AppSettings settings = new AppSettings(this);
                    intent.putExtra("cat_id", settings.getString("MY_CAT_ID"));
                }
                startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if (profile.equalsIgnoreCase("four")) {
			try {
				JSONObject json = new JSONObject(result);
			 // On success, only the local row is removed and the adapter refreshed. The list is
			 // not fetched again.
			 if(!json.getString("Error").equalsIgnoreCase("true")){
				 notificationList.getNotificationList().remove(longPressPosition);
					adapter.notifyDataSetChanged();
			 }else{
				 Utils.alertwith_image_dialog(NotificationListAll.this,
							json.getString("Message"), "", R.drawable.cross);
			 }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onTaskCompleteWithError(String result, String Date) {
	}

	public void setListner() {

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// Sends the detail request and marks the row read locally at once. The target
				// screen opens when the reply arrives.
				if (!isActionPending) {
					Constant.check_dashb = true;
					isActionPending = false;
					selectedPosition = position;
					callserviceforreadnotification(((NotificationList) notificationList
							.getNotificationList().get(position))
							.getNotifyId());
					((NotificationList) notificationList.getNotificationList()
							.get(position)).setNotifyReadStatus("1");
					adapter.notifyDataSetChanged();
				}
			}
		});
				
				
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				// A long press only asks for confirmation, and the delete waits for Data. The
				// return of false leaves the event unconsumed; the flag set here keeps onItemClick
				// from acting until the dialog answers.
				isActionPending = true;
				longPressPosition = position;
				Utils.alert_for_for_two_button(NotificationListAll.this, false, "no", "yes", "do you want to delete this notification", NotificationListAll.this,"notification");
				return false;
			}
		});
		menuLayout.setOnClickListener(mclick);
		signInImage.setOnClickListener(mclick);
		// This view-level long click deletes without confirmation. It removes the row locally,
		// then sends the code-two request, whose reply replaces the whole list.
		listView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				int itemPosition = listView.getPositionForView(v);
				if (itemPosition == AdapterView.INVALID_POSITION) {
					return false;
				}
				String notify_id = ((NotificationList) notificationList
						.getNotificationList().get(itemPosition))
						.getNotifyId();
				notificationList.getNotificationList().remove(itemPosition);
				adapter.notifyDataSetChanged();
				callservicefordeletenotification(notify_id);
				return false;
			}
		});
	}

	@Override
	public String Data(String result, String profile) {
		// Only answers tagged notification are handled. isActionPending is cleared on either
		// choice, and any answer other than no deletes the remembered row.
		if(result.equalsIgnoreCase("notification")){
			isActionPending = false;
			if (!profile.equalsIgnoreCase("no")) {
				callserviceforfetch_deleteYoutebe(((NotificationList) notificationList
					.getNotificationList().get(longPressPosition))
					.getNotifyId());
			}
		}
		return null;
	}

	/**
	 * Runs the request behind a progress dialog and forces the dialog closed after 1000*30 = 30000
	 * ms, whether or not the reply has come.
	 */
	public void update_on_server (String uploadingData,String forCode) {
		APIHandler holder = new APIHandler(this, uploadingData, this, true, forCode, "Please wait...");
		holder.execute("https://www.app.example/api/Va5");
		int timer_value = 1000*30;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				holder.close_progrsdialog();
			}
		}, timer_value);
	}
}
