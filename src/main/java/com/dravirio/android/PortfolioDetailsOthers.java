/*
 * Loads a category's attributes from the server, lists them, lets the user pick values for one
 * attribute in a dialog, and sends the pick back to the server. onCreate runs init, initData and
 * setListner in that order. initData sends an "AttributeList" request tagged "one".
 * onTaskCompleteWithSuccess parses the reply into portfolioData and gives each attribute
 * comma-joined selectedname/selectedid strings. A row tap stores currentPosition, which every
 * later step reads, and then either opens LocationAvailableMulty or calls AlertDialog_for_choice.
 * The dialog edits item flags and those strings. Confirming goes through positive_Click to
 * validate_for_set, which sends a "NewInsertAttribute" request tagged "two".
 */
package com.dravirio.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dravirio.android.adapter.PortfolioOthers;
import com.dravirio.android.model.biodata.AttributeList;
import com.dravirio.android.model.biodata.Item;
import com.dravirio.android.model.biodata.PortfolioothersArrayList;
import com.dravirio.android.multiautocompleted.TalentLocation;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.app.Click_Dialog;
import com.dravirio.android.util.constant.Alert_return_interface;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own network callback (AsyncTaskDual) and its own dialog listener, passed as
 * the Click_Dialog argument to AlertDialog_for_choice.
 */
public class PortfolioDetailsOthers extends Activity implements AsyncTaskDual<String, String>,Click_Dialog,Alert_return_interface {

	ListView listView;
	PortfolioothersArrayList portfolioData ;
	Bundle extras ;
	AppSettings settings ;
	PortfolioOthers adapter ;
	/**
	 * Index into portfolioData.getAttributeList() of the attribute being edited; the dialog
	 * handlers and validate_for_set all read it, so it must be set before the dialog opens.
	 */
	int currentPosition ;
	/**
	 * The Item list shown in the open dialog; its isSelected flags drive the checkboxes and are
	 * rewritten by the tap, cancel and single-select handlers.
	 */
	List<Item> items ;
	ChoiceListAdapter choiceAdapter;
	/**
	 * Snapshot of the attribute's selectedid taken when the dialog opens; the cancel button
	 * restores from it.
	 */
	String selectedId ;  
	TextView leftButton ;
	TextView titleView ;
	/**
	 * Snapshot of the attribute's selectedname taken at dialog open, put back unchanged on cancel.
	 */
	String selectedName ="";
	/**
	 * Static, so it is shared across instances and outlives this activity; it is rebuilt on every
	 * row tap.
	 */
	public static ArrayList<TalentLocation> selecteditemsArray ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// init must run before initData, which writes to titleView, and before setListner, which
		// needs listView and leftButton.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_portfolio_details_others);
		
		init();
		initData();
		setListner();
 	}

	/**
	 * Turns every item into a TalentLocation(name, id), selected or not; an empty list leaves
	 * selecteditemsArray empty.
	 */
	private void getArrayItems(List<Item> items2) {
		selecteditemsArray = new ArrayList<TalentLocation>();
		if(!items2.isEmpty()){
			for(int i=0;i<items2.size();i++){
				 selecteditemsArray.add(new TalentLocation(items2.get(i).getAttName(),items2.get(i).getAttId())); 
			}
			}
		 
	}

	public void init(){
		listView = (ListView)findViewById(R.id.listview_data); 	
		leftButton =(TextView)findViewById(R.id.imageViewleft);
		titleView =(TextView)findViewById(R.id.textView_hometitle);
	}
	
	
	public void initData(){

		// The extras must carry "name", since it is lowercased below; "id" and "section_id" feed
		// the fetch request.
		extras = getIntent().getExtras();
		Log.e(""+extras.getString("section_id"), ""+extras.getString("section_id"));
		Log.e(""+extras.getString("id"), ""+extras.getString("id")); 
		// The name is lowercased before Utils.getCapitalizeterSapce; "work preference" in any
		// letter case is replaced with fixed title text.
		titleView.setText(Utils.getCapitalizeterSapce(extras.getString("name").toLowerCase()));
		if(extras.getString("name").toLowerCase().equalsIgnoreCase("work preference")){
			titleView.setText("Work Preference"); 
		}
		titleView.setVisibility(View.VISIBLE);
		// settings has to exist before callserviceforfetchdata_start reads UserId from it.
		settings = new AppSettings(PortfolioDetailsOthers.this);  
		callserviceforfetchdata_start();

	}
	@Override
	public void onTaskCompleteWithError(String result, String tag) {

	}
	/**
	 * The url parameter carries the JSON request body, while the endpoint passed to execute is
	 * fixed. The tag routes the reply in onTaskCompleteWithSuccess. With no connectivity, an alert
	 * is shown whose intent opens Wi-Fi settings.
	 */
	public void update_on_server(String url ,String tag){
        if (Utils.checkConnectivity(PortfolioDetailsOthers.this)) {
            APIHandler asynctask= new APIHandler(PortfolioDetailsOthers.this,
                    url, PortfolioDetailsOthers.this,true,tag,"Please wait...");
            asynctask.execute("https://www.portfolio-service.example/api/Va5");
            Handler handler = new Handler();
			// The progress dialog is closed after 30 seconds whether or not the request has
			// finished.
			handler.postDelayed(() -> asynctask.close_progrsdialog(), 30000);
		} else {
			Intent settingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
			Utils.alertwith_image_dialog_with_intent((Activity) PortfolioDetailsOthers.this,
					getString(R.string.no_internet), "", settingsIntent, R.drawable.cross);
		}
	}
	
	@Override
	public void onTaskCompleteWithSuccess(String result, String tag) {
	    // A null or empty reply is treated as a lost connection and only shows a toast.
	    if(result!=null && !result.equalsIgnoreCase("")){
	    	if(tag.equalsIgnoreCase("one")){		    		
		    	try {	 
		    		// The reply is parsed twice: Gson builds the model, and org.json is used only
		    		// to read the Error flag and Message.
		    		portfolioData = new Gson().fromJson(result, PortfolioothersArrayList.class);
	    			// convert String into JSONObject
		    		JSONObject jobj =	new JSONObject(result);
		    		// Check for errors
		    		if(jobj.getString("Error").equalsIgnoreCase("true")){
		    			// When Error is "true" in any case, the message is shown and the list is
		    			// left as it was.
		    			Utils.alertwith_image_dialog((Activity)PortfolioDetailsOthers.this,(jobj.getString("Message")), "", R.drawable.cross);
		    		}
		    		else{
		    		    int hom = portfolioData.getAttributeList().size();

		    			for(int i=0;i<hom;i++){
		    				AttributeList al =portfolioData.getAttributeList().get(i);
		    				List<Item>  array1 = al.getItem();
		    				int hum1 = array1.size();
		    				// Example: items A(id 3, "Yes"), B(id 5, "no"), C(id 7, "yes") give
		    				// data ",A,C", which is stripped to "A,C" and stored as "A,C,", and
		    				// ids "3,7,". With nothing selected, both strings become ",", which
		    				// setoldid treats as empty.
		    				String data="";
		    				String data1="";
		    				for(int j=0;j<hum1;j++){
		    					Item model = array1.get(j);
		    					String hometown = ""+model.getIsSelected();
		    					if(hometown.equalsIgnoreCase("Yes")){
		    						data = data+","+model.getAttName();
		    						data1 = data1+","+model.getAttId();
		    					}
			    			}
		    				if(data.startsWith(",")){
		    					data = data.substring(1);
		    				}
		    				if(data1.startsWith(",")){
		    					data1 = data1.substring(1);
		    				}
		    				al.setSelectedname(data+",");
			    			al.setSelectedid(data1+",");
			    		}
		    			adapter = new PortfolioOthers(PortfolioDetailsOthers.this, portfolioData,true);
		    			listView.setAdapter(adapter); 
		    			 
		    		}
		    		 
		    		Log.e("result", result);
		    	} catch (Exception e) {
					e.printStackTrace();
				}
				
	    	}
	    	else  if(tag.equalsIgnoreCase("two")){
	    	}
	    }
	    else{
	    	Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
	    	
	    }		
	} 
	
	/**
	 * Builds the fetch request from the extras' "id" and "section_id" plus the stored UserId; if
	 * building fails, the exception is swallowed and nothing is sent.
	 */
	public void callserviceforfetchdata_start(){
		JSONObject jobj = new JSONObject();
		try {		 
			jobj.put("apicall", "AttributeList");
			jobj.put("cat_id",extras.get("id"));
			jobj.put("section_id",extras.get("section_id"));
			jobj.put("user_id",settings.getString("UserId"));
			update_on_server(jobj.toString(),"one");
			
		} catch (Exception e) {
		}
	}
	
	
	private View.OnClickListener mclick=new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			switch (view.getId()) {

			// The header's left text view closes the activity.
			case R.id.imageViewleft:// left click 
				finish();
				break;


			default:
				break;
			}
		}

	};

	
	public void setListner() {
		leftButton.setOnClickListener(mclick);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The cast requires getItem() to hold an ArrayList at runtime.
				ArrayList<Item>  array1 = (ArrayList<Item>)portfolioData.getAttributeList().get(position).getItem();
				getArrayItems(array1);
				
				String type = portfolioData.getAttributeList().get(position).getDisplayType();
				String name = portfolioData.getAttributeList().get(position).getAttName();
				boolean multiple = false;
				
				// Any displayType containing "multiple" turns on multi-select; every other type
				// gets single-select.
				if(type.contains("multiple")){
					multiple = true;	
				}
				
				// Set before either branch, because the location screen's parent_id and every
				// dialog handler read currentPosition.
				setCurrentPosition(position);
				// A trimmed, case-insensitive "available in" opens a separate screen instead of
				// the dialog; its result is reloaded in onRestart.
				if(name.trim().equalsIgnoreCase("available in")){
					
					Intent i = new Intent(PortfolioDetailsOthers.this,LocationAvailableMulty.class);
					i.putExtra("section_id", extras.get("section_id").toString());
					i.putExtra("parent_id",portfolioData.getAttributeList().get(currentPosition).getAttId());
					startActivity(i);
				}else{
					AlertDialog_for_choice(PortfolioDetailsOthers.this,"","", PortfolioDetailsOthers.this, array1,multiple,name);
					
				}
			}
		});
	}

	@Override
	public String negative_Click(List<String> value) {
		return "";
	} 
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads only when the location screen set the flag, clearing it first so one return
		// causes one refetch; init, initData and setListner run again in their onCreate order.
		if(LocationAvailableMulty.retunvalue){
			LocationAvailableMulty.retunvalue=false;
			init();
			initData();
			setListner();
		}
	}
	
	@Override
	public String Data(String value_name, String value_id) {
		return null;
	}
	
	@Override
	public String positive_Click(ArrayList<HashMap<String, String>> value) {
		
		// Sends the current attribute's selection, then refreshes the list so the row shows the
		// new selectedname; the map list argument is not read.
		validate_for_set();
		adapter.notifyDataSetChanged();
		 
		return null;
	} 
	
	
	
	
	public void AlertDialog_for_choice(final Context context,String title, String message,
			final Click_Dialog dialoglistener,List<Item> items1,final boolean multiple,final String title1){
		 this.items = items1;
		 
		 // The ""+ turns a null string into "null", which setoldid handles as no selection.
		 selectedName = portfolioData.getAttributeList().get(currentPosition).getSelectedname()+"";
		 selectedId = portfolioData.getAttributeList().get(currentPosition).getSelectedid()+"";
		 
		 // The dialog cannot be cancelled by touch; only the two header buttons or the back key
		 // close it.
		 final	Dialog dialog = new Dialog(context, R.style.DialogTheme); 
		 final 	List<String> selected = new ArrayList<String>();
		 final ArrayList<HashMap<String, String>> maplist = new ArrayList<HashMap<String, String>>();
		 
			dialog.setContentView(R.layout.alert_dialog_for_select_choice); 
			dialog.setCancelable(false); 
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						try {
							dialog.findViewById(R.id.imageViewleft).performClick();
						} catch (Exception e) {
						}
					}
					// Returning true consumes every key. Back acts like the cancel button, restoring
					// the snapshot before dismissing.
					return true;
				} 
			});
			
			final  TextView left= (TextView)dialog.findViewById(R.id.imageViewleft);
			final TextView right= (TextView)dialog.findViewById(R.id.imageViewright);
			final TextView titleview = (TextView)dialog.findViewById(R.id.textView_hometitle);
			titleview.setText(Utils.getCapitalize(title1.toLowerCase()));
			titleview.setVisibility(View.VISIBLE);
			
			final ListView listview = (ListView)dialog.findViewById(R.id.listView_choice);
			 
			left.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View arg0) {

					// The name string is restored directly, while the ids go through setoldid,
					// which also rebuilds every item's flag.
					portfolioData.getAttributeList().get(currentPosition).setSelectedname(selectedName);
					setoldid(selectedId);
					
					dialoglistener.negative_Click(selected);
					dialog.dismiss();
				}

				// restores the selection state from the comma-separated ids saved when the dialog opened
				private void setoldid(String task) {
					// Examples: "," or "null" clears all flags and selectedid, and "" changes
					// nothing. "3,7," is split to ["3","7"] because split drops trailing empty
					// strings, then sorted. Every item whose id is 3 or 7 becomes "yes". Multi
					// mode rebuilds selectedid as "3,7," in item order; single mode keeps the last
					// matched id with no comma.
					String hometown = ""+task;
					int len = hometown.length();




					try {
						if (hometown.equalsIgnoreCase(",")) {
							int len1 = items.size();
							portfolioData.getAttributeList().get(getCurrentPosition()).setSelectedid("");

							for(int i=0;i<len1;i++){
								items.get(i).setIsSelected("no");
							}
							return;
						}
					} catch (Exception e) {
					}

					if(len>=1){

						if(hometown.equalsIgnoreCase("null")){
							int len1 = items.size();
							portfolioData.getAttributeList().get(getCurrentPosition()).setSelectedid("");

							for(int i=0;i<len1;i++){
								items.get(i).setIsSelected("no");
							}
							return;
						}

						// A lone id such as "5" gets a comma so that the split below yields ["5"].
						if(!hometown.contains(",")){
							hometown = hometown+",";
						}
						if(hometown.contains(",")) {
							int len1 = items.size();
							String[] stringArray = hometown.split(",");
							int len2 = stringArray.length;

							int[] myIntArray= convert(stringArray); 
							Arrays.sort(myIntArray);
							portfolioData.getAttributeList().get(getCurrentPosition()).setSelectedid("");

							for(int i=0;i<len1;i++){
								// Item ids must parse as integers for the binary search against
								// the sorted array.
								int n = Integer.parseInt(items.get(i).getAttId().toString());
								boolean nFound = false;

								// The search does not depend on j; nFound makes only the first hit
								// count, so each matched id is appended once.
								for(int j=0;j<len2;j++){
									if (Arrays.binarySearch(myIntArray, n) >= 0) {
										if(!nFound){
											nFound = true;
											items.get(i).setIsSelected("yes");
											if(multiple){
												String mm =  ""+portfolioData.getAttributeList().get(getCurrentPosition()).getSelectedid();
												if(mm.equalsIgnoreCase("null")){
													mm = "";
												}
												if(!mm.equalsIgnoreCase("")){									
													portfolioData.getAttributeList().get(getCurrentPosition()).setSelectedid(mm+n+",");
												}else{
													portfolioData.getAttributeList().get(getCurrentPosition()).setSelectedid(n+",");
												}
												
											}else{
												portfolioData.getAttributeList().get(getCurrentPosition()).setSelectedid(""+n);
											}
										}
									}else{
										items.get(i).setIsSelected("no");
									}
								} 

								
							}
						}

					}
				}


				// Empty entries are left as 0; for example ",5," splits to ["","5"] and converts
				// to [0,5].
				private int[] convert(String[] arr) {
					int[] firstIntArray = new int[arr.length];
				 
					for (int i = 0;i<arr.length; i++) {
						if(!arr[i].equalsIgnoreCase("")){
							firstIntArray[i] = Integer.parseInt(arr[i]);	
						}						    
					}
					return firstIntArray;
				}
			});
			// Confirming dismisses the dialog first, then calls positive_Click, which sends the
			// selection.
			right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) { 
					dialog.dismiss();
					dialoglistener.positive_Click(maplist);
				}
			});			
			// Kept in the field so setallchecked and the tap handler can refresh the same adapter.
			choiceAdapter = new ChoiceListAdapter(context,items,multiple);
			listview.setAdapter(choiceAdapter);
			AnimationUtils.loadAnimation(context,
					R.anim.bottom_up);
			PortfolioDetailsOthers.this.overridePendingTransition(R.anim.left_to_right_activity,
					R.anim.right_to_left_activity);
			dialog.show();
	 		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					// Here name holds the item's id and data holds its display name.
					String name = items.get(position).getAttId();
					String data = items.get(position).getAttName();
				 	HashMap<String, String> map = new HashMap<String, String>();
 					try {
 						 // In single mode every other item is cleared first, so at most one stays
 						 // "yes".
 						 if(!multiple){
 							setallchecked(false,position);	 
						}
						if(multiple){
							// On select, the item is added to selected and maplist at the same
							// index, and "data," and "name," are appended to the strings. For
							// example, "A," plus tapping C gives "A,C,".
							if(!"yes".equalsIgnoreCase(items.get(position).getIsSelected())){
								selected.add(name);
								map.put("name", data);
								map.put("id", name);
								items.get(position).setIsSelected("yes");
								maplist.add(map);
								
								String old_oldname = portfolioData.getAttributeList().get(getCurrentPosition()).getSelectedname();
								String old_oldid = ""+portfolioData.getAttributeList().get(getCurrentPosition()).getSelectedid();
								// The ""+ above can produce "null", and the name can be the
								// literal "null" too; both are normalized to empty before
								// appending.
								if(old_oldid.equalsIgnoreCase("null")){
									old_oldid = "";	
								}
								if(old_oldname.equalsIgnoreCase("null")){
									old_oldname = "";	
								}
								if(old_oldname.equalsIgnoreCase("")){
									portfolioData.getAttributeList().get(getCurrentPosition()).setSelectedname(data+",");
									portfolioData.getAttributeList().get(getCurrentPosition()).setSelectedid(name+",");
								}else{
									portfolioData.getAttributeList().get(getCurrentPosition()).setSelectedname(old_oldname+data+",");
									portfolioData.getAttributeList().get(getCurrentPosition()).setSelectedid(old_oldid+name+",");

								}
							}else{
								// selected and maplist are kept in step, so the index of the id in
								// selected also removes the matching map.
								int selectnumber = selected.indexOf(name);
								items.get(position).setIsSelected("no");
								String old_oldname = portfolioData.getAttributeList().get(getCurrentPosition()).getSelectedname();
								String old_oldid = portfolioData.getAttributeList().get(getCurrentPosition()).getSelectedid();
								
								// Removal matches a whole comma-delimited entry. It depends on
								// the trailing-comma format kept at lines 462–466.
								old_oldname = Utils.removeEntry(old_oldname, data);
								old_oldid = Utils.removeEntry(old_oldid, name);
								
								portfolioData.getAttributeList().get(getCurrentPosition()).setSelectedname(old_oldname+"");
								portfolioData.getAttributeList().get(getCurrentPosition()).setSelectedid(old_oldid+"");
								
							 	selected.remove(selectnumber);
								maplist.remove(selectnumber);	 
							}
		 				}else{
		 					// Single select overwrites both strings with just this item, with no
		 					// trailing comma; tapping it again clears both to empty.
		 					if(!"yes".equalsIgnoreCase(items.get(position).getIsSelected())){
								selected.add(name);
			 					map.put("name", data);
								map.put("id", name);
								items.get(position).setIsSelected("yes");
								maplist.add(map);
								
								portfolioData.getAttributeList().get(getCurrentPosition()).setSelectedname(data);
								portfolioData.getAttributeList().get(getCurrentPosition()).setSelectedid(name);
								
		 					}else{
		 						int selectnumber = selected.indexOf(name);
								items.get(position).setIsSelected("no");
								portfolioData.getAttributeList().get(getCurrentPosition()).setSelectedname("");
								portfolioData.getAttributeList().get(getCurrentPosition()).setSelectedid("");
							 	selected.remove(selectnumber);
								maplist.remove(selectnumber);	 
							}
		 					
						
		 				} 
		 				
					} catch (Exception e) {
			// A failure in the toggle is only logged, and the list below is still refreshed.
			e.printStackTrace();					}
 				choiceAdapter.notifyDataSetChanged();
				}
				
  				// Marks every item other than postion as "no" and leaves postion's own flag for
  				// the caller to toggle.
  				private void setallchecked(boolean b, int postion) { 
   					int len = items.size();
					for(int i =0;i<len;i++){
						if(postion!=i){
							items.get(i).setIsSelected("no");
						}												
					}
 					choiceAdapter.notifyDataSetChanged();	
				}
			});
			
	}
	
 
	/**
	 * Renders the dialog's items as name rows with a checkbox image taken from each item's
	 * isSelected flag.
	 */
	public class ChoiceListAdapter extends BaseAdapter {
		// Declare Variables
		List<Item> items;
		Context context;
		boolean multiple;

		public ChoiceListAdapter(Context context) {
			this.context = context;
		} 
		
		public ChoiceListAdapter(Context context,List<Item> items,boolean multiple) { 
			this.items  = items;
			this.context = context;
			this.multiple = multiple;
		}
		
		@Override
		public int getCount() {
			return items.size();
		}

		 @Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		
		class MyViewHolder {
			TextView nameView;
			ImageView checkImage;
		}
		 @Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			MyViewHolder mViewHolder;
			// A row is inflated only when no recycled view is supplied, and its holder is kept in
			// the view's tag.
			if (convertView == null) {
				LayoutInflater mInflater = (LayoutInflater) context
						.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				convertView = mInflater.inflate(R.layout.list_choice_on_profile_page, null);
				mViewHolder = new MyViewHolder();
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (MyViewHolder) convertView.getTag();
			}  			
			Item item = items.get(position);
			mViewHolder.checkImage = (ImageView)convertView.findViewById(R.id.imageView_check);
			mViewHolder.nameView  = (TextView)convertView.findViewById(R.id.textView_name);
 			mViewHolder.nameView.setText(item.getAttName());
  			String strsele = (item.getIsSelected());
			 
			// isSelected is compared to "yes" ignoring case; a null flag throws, is caught, and
			// shows the red_uncheck image.
			try {
				if(strsele.equalsIgnoreCase("yes")){
					mViewHolder.checkImage.setImageResource(R.drawable.checkbox_checked);
				}else{
					mViewHolder.checkImage.setImageResource(R.drawable.checkbox_unchecked);
				}

			} catch (Exception e) {
				mViewHolder.checkImage.setImageResource(R.drawable.red_uncheck);
		 	} 
 			
			return convertView;
		}
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}
 	
 	
	/**
	 * Pairs the attribute's id and name strings by index into an "item" array. Example: ids "3,7,"
	 * and names "A,C," give [{3,A},{7,C}]. A "," selection is stripped to "", splits to [""], and
	 * the empty id is skipped, so an empty array is sent.
	 */
	public void validate_for_set(){
		try {					
			JSONObject jobj   = new JSONObject();
			JSONArray item    = new JSONArray();
			JSONObject itemob = null;
			
			String name = portfolioData.getAttributeList().get(getCurrentPosition()).getSelectedname();
			String att_id = portfolioData.getAttributeList().get(getCurrentPosition()).getSelectedid();
			
			if(att_id.startsWith(",")){
				att_id = att_id.substring(1);
			}
			if(name.startsWith(",")){
				name = name.substring(1);
			}
			String[] position = null;
			String[] ids = null;
			try {
				position= att_id.split(",");
				ids= name.split(",");
			} catch (Exception e) {
				if(att_id != null){
					position[0] = att_id;
				}
			}
			if(ids.length>=1){
			// Loops over the names; a pair whose index fails is skipped by the inner catch.
			for(int k=0;k<=ids.length-1;k++){
				JSONObject obj= null;
				try {
					obj= new JSONObject();
					if(!position[k].equalsIgnoreCase("")){
						obj.put("att_id", position[k]);
						obj.put("att_name", ids[k]);
						item.put(obj);
						 }
					} catch (Exception e) {
				}
			} 
			}
		 
// add json array object to json
			itemob = new JSONObject();
 			itemob.put("item", item);

 			jobj.putOpt("item", item);
 

			try {
				jobj.put("apicall", "NewInsertAttribute");
				// cat_id comes from the stored MY_CAT_ID here, not from the intent's "id" used for
				// fetching, and parent_id is the edited attribute's AttId.
				jobj.put("cat_id",settings.getString("MY_CAT_ID"));
				jobj.put("section_id",extras.get("section_id"));
				jobj.put("parent_id",portfolioData.getAttributeList().get(currentPosition).getAttId());
				jobj.put("user_id",settings.getString("UserId"));
			} catch (Exception e) {
			}
 			 // Tagged "two", so the success callback does not reload the list.
 			 update_on_server(jobj.toString(),"two");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
