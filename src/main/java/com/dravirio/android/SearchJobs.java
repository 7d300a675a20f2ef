/*
 * Drives a job search form: category, age, gender, duration, date range, keyword, job type,
 * audition flag and a city field with server suggestions. onCreate binds views in init, runs the
 * inherited sliding-menu setup, then initData, which fetches the user's saved criteria under tag
 * "one", and finally setListner, which routes most taps to the shared mclick listener. Server
 * replies come back through onTaskCompleteWithSuccess and are sorted by tag: "one" fills age,
 * gender and category, and "three" fills the city suggestions and city_list. Pickers and dialogs
 * report back through Data, numberData, positive_Click and onActivityResult. Tapping getstart
 * folds the current field values into a SearchJob JSON string and hands it to
 * AppliedShortListedRecomendedJobs.
 */
package com.dravirio.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.dravirio.android.adapter.Search_Talent_Adapter;
import com.dravirio.android.model.CityListModel;
import com.dravirio.android.model.Item;
import com.dravirio.android.model.SearchArrayList;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.app.Click_Dialog;
import com.dravirio.android.util.constant.Alert_return_interface;
import com.dravirio.android.util.constant.Alert_return_number_interface;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper dialogs call back into the activity through the three implemented interfaces: Data for
 * gender, duration and dates, numberData for the month and day pickers, and positive_Click or
 * negative_Click for the choice dialog. APIHandler instances get the activity as their listener,
 * so replies arrive in onTaskCompleteWithSuccess or onTaskCompleteWithError.
 */
public class SearchJobs extends CommonSlidingMenuActivity implements Click_Dialog,
        Alert_return_interface,Alert_return_number_interface {

    /**
     * Index into searchArrayList.getSearchAttributeList() of the attribute being edited; the
     * choice dialog reads it and writes to it on every click, so it must be set through
     * setCurrentPosition before the dialog opens.
     */
    int currentPosition;
    ChoiceListAdapter choiceadapter;
    /**
     * Rows of the open choice dialog, kept as a field so the cancel path (setoldid) can reset
     * their check flags.
     */
    List<Item> items;
    /**
     * Together with selected_id, a copy of the attribute's selection taken when the choice dialog
     * opens, restored if the user backs out.
     */
    String selected_name;
    TextView search_name, textview_search_info,textview_signin;
    String selected_id;
    RelativeLayout relativeLayout_age, relativeLayout_duration, relativeLayout_gender;
    LinearLayout getstart;
    EditText Edittextview_age;
    TextView textview_gender, textview_duration;
    LinearLayout menu_lin_layout, textclick_layout,date_specific_layout,months_days_layout;
    ImageView imageviewleft, imagesearch_icon;
    /**
     * Holds, for each searchable attribute, the selected names and ids as comma-separated strings;
     * both the choice dialog and validate_for_search read and write these strings.
     */
    SearchArrayList searchArrayList;
    Search_Talent_Adapter talenthindi;
    RadioButton specificradiobutton,nonspecificradiobutton;
    EditText min_months, min_days, max_months, max_days,keywordEditText, maxpay_edt,
            minpay_edt;
    TextView fromdate_textview,todate_textview,textview_jobtype;
    CheckBox auditionCheckBox;

    /**
     * Set from the cat_id of the saved-criteria reply and sent as cat_id by both the job search
     * and the talent search.
     */
    String category_id = "";
    Bundle extras;
    List<String>  pendingNames = new ArrayList<String>();
    HashMap<String,List<String>>attributeMap = new HashMap<String,List<String>>();
    ArrayList<HashMap<String, String>> TalentAdapter = new ArrayList<HashMap<String, String>>();
    /**
     * Computed only when getstart is tapped: sex_value from the gender text, location_value from
     * the city id matched in city_list.
     */
    String sex_value="",location_value = "";
    /**
     * fulltime_value, parttime_value and specific_value are set from the DurationTypes result;
     * getstart converts the first two into underscore form in place before sending them.
     */
    String selectedattributeforsearch = "", fulltime_value = "", parttime_value  = "", specific_value = "";
    /**
     * Date range sent with the job search; only a DurationTypes result that has a non-empty
     * specific value replaces it, and it is handed back to DurationTypes when that screen reopens.
     */
    String from_date = "", to_date = "";

    AutoCompleteTextView auto_edtview;
    /**
     * Suggestion adapter for the city field; each "three" reply swaps in a new instance.
     */
    private ArrayAdapter<String> adapter;
    /**
     * Id and name pairs from the latest suggestion reply; getstart turns the typed city name into
     * an id by looking it up here.
     */
    ArrayList<CityListModel>city_list;
    /**
     * Created in initData; the criteria fetch and the job search read UserId from it, so initData
     * must run before either.
     */
    AppSettings appSettings11;

    /**
     * Kept as the string "1" or "0" because it goes into the request JSON unchanged.
     */
    String audition_flag = "0";
    Typeface typeface;

    /**
     * Bind the views of the search screen
     *
     */

    public void init() {

        // setContentView replaces the whole view hierarchy, so every view field below must be
        // looked up again, and listeners set on the old views are lost; this is why the
        // textclick_layout tap calls setListner after init.
        setContentView(R.layout.search_jobs);
        search_name = (TextView) findViewById(R.id.textView_search_name);
        TextView textview_hometitle = (TextView) findViewById(R.id.textView_hometitle);
        textview_hometitle.setText(getString(R.string.searchjobtitle));
        menu_lin_layout = (LinearLayout) findViewById(R.id.menu_lin_layout);
        textclick_layout = (LinearLayout) findViewById(R.id.textclick_layout);
        imageviewleft = (ImageView) findViewById(R.id.imageViewleft);
        textview_search_info =  (TextView) findViewById(R.id.textView_search_info);
        imagesearch_icon = (ImageView) findViewById(R.id.imageView_search_icon);
        relativeLayout_age = (RelativeLayout) findViewById(R.id.relative_age);
        relativeLayout_duration = (RelativeLayout) findViewById(R.id.relative_duration);
        relativeLayout_gender = (RelativeLayout) findViewById(R.id.relative_gender);
        Edittextview_age = (EditText) findViewById(R.id.textview_age);
        textview_gender = (TextView) findViewById(R.id.textview_gender);
        textview_duration = (TextView) findViewById(R.id.textview_duration);
        getstart = (LinearLayout) findViewById(R.id.getstart);
        textview_signin = (TextView) findViewById(R.id.textView_signin); textview_signin.setVisibility(View.VISIBLE);
        auto_edtview = (AutoCompleteTextView) findViewById(R.id.textview_search);

        specificradiobutton = (RadioButton) findViewById(R.id.radiobutton_specific);
        nonspecificradiobutton = (RadioButton) findViewById(R.id.radiobutton_nonspecific);
        months_days_layout = (LinearLayout) findViewById(R.id.linarlayout_months_days);
        min_months = (EditText) findViewById(R.id.min_months_txt);
        min_days = (EditText) findViewById(R.id.min_days_txt);
        max_months = (EditText) findViewById(R.id.max_months_txt);
        max_days = (EditText) findViewById(R.id.max_days_txt);
        keywordEditText = (EditText) findViewById(R.id.keyword_edt);
        maxpay_edt = (EditText) findViewById(R.id.pay_max_edt);
        minpay_edt = (EditText) findViewById(R.id.pay_min_edt);
        date_specific_layout = (LinearLayout) findViewById(R.id.linarlayout_date_specific);
        fromdate_textview =(TextView) findViewById(R.id.textview_fromdate);
        todate_textview =(TextView) findViewById(R.id.textview_todate);

        textview_jobtype = (TextView) findViewById(R.id.textview_jobtype);
        // The popup gets the job type options from Constant.job_Type_array; the job search later
        // sends the text of textview_jobtype as job_type.
        textview_jobtype.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View arg0) {
                Utils.showPopup(SearchJobs.this, textview_jobtype, Constant.job_Type_array);

            }
        });

        auditionCheckBox = (CheckBox) findViewById(R.id.audition_jobs_chkbox);
        auditionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is kept in step with the box on every change, so the search request
                // needs no further reading of the checkbox.
                audition_flag = isChecked ? "1" : "0";
            }
        });
    }


    @Override
    protected void onRestart() {
        // Runs the menu setup, getid and setListner again but not init or initData, so the bound
        // views and the values already in the form are left as they are.
        super.onRestart();
        getSlidingMenu();
        getid();

        setListner();
    }

    /**
     * Shows the gender choices as a focusable drop-down under textview_gender, 200 pixels wide and
     * as tall as its content. Each option writes a fixed word into textview_gender and dismisses
     * the popup, so the chosen word is read back from the text later rather than kept in a field.
     */
    private void showPopup(Activity context) {
        int popupWidth = 200;
        int popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Inflate the gender popup layout
        LinearLayout viewGroup = (LinearLayout) context
                .findViewById(R.id.popup);
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.popup_layout_gendar,
                viewGroup);

        // Creating the PopupWindow
        final PopupWindow popup = new PopupWindow(context);
        popup.setContentView(layout);
        popup.setWidth(popupWidth);
        popup.setHeight(popupHeight);
        popup.setFocusable(true);

        // Displaying the popup below the gender field
        popup.showAsDropDown(textview_gender);

        // Gender options; each one sets the gender and closes the popup
        TextView close = (TextView) layout.findViewById(R.id.textView1_all);
        close.setVisibility(View.VISIBLE);
        TextView textView1_male = (TextView) layout.findViewById(R.id.textView1_male);
        TextView textView2_female = (TextView) layout.findViewById(R.id.textView2_female);

        TextView textView3_other = (TextView) layout.findViewById(R.id.textView3_other);

        close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The word "all" is what getstart maps to an empty sex value, and
                // validate_for_search does the same with a case-insensitive check.
                textview_gender.setText("all");
                popup.dismiss();
            }
        });

        textView1_male.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                textview_gender.setText("male");
                popup.dismiss();
            }
        });

        textView2_female.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                textview_gender.setText("female");
                popup.dismiss();
            }
        });

        textView3_other.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                textview_gender.setText("other");
                popup.dismiss();
            }
        });
    }

    /**
     * Callback from Utils dialogs, sorted by tag: "gender" sets the gender text, "duration"
     * switches which input block is visible, and "fdate" or "tdate" writes a picked date into the
     * matching TextView. Tags that match none of these are ignored, and the method returns null in
     * every case.
     */
    @Override
    public String Data(String tag, String data) {
        Log.e(tag, data);
        if (tag.equalsIgnoreCase("gender"))
        {
            textview_gender.setText(data);
            if (data.equalsIgnoreCase(""))
            {
                // A cleared gender leaves empty text, so the hint shows in its place.
                textview_gender.setHint("gender");
            }
        }

        else if (tag.equalsIgnoreCase("duration"))
        {
            // An empty duration changes nothing. "duration specific" shows only the months and
            // days block, "date specific" shows only the date block, and any other value hides
            // both.
            if (!data.equalsIgnoreCase("")) {
                if (data.equals("duration specific")) {
                    months_days_layout.setVisibility(View.VISIBLE);
                    date_specific_layout.setVisibility(View.GONE);

                } else if (data.equals("date specific")) {
                    date_specific_layout.setVisibility(View.VISIBLE);
                    months_days_layout.setVisibility(View.GONE);

                } else {
                    months_days_layout.setVisibility(View.GONE);
                    date_specific_layout.setVisibility(View.GONE);
                }
            }

        }

        else if(tag.equalsIgnoreCase("fdate")) {
            if (data.equalsIgnoreCase("")) {
                return null;
            }

            // Constant.isApiChange decides whether the picked date is shown as received or passed
            // through Utils.parseDateDMY first. Only the TextView changes here; the from_date and
            // to_date used by the search come from the DurationTypes result.
            if (!Constant.isApiChange)
                fromdate_textview.setText(data);
            else
                fromdate_textview.setText(Utils.parseDateDMY(data));
        }
        else if(tag.equalsIgnoreCase("tdate")) {
            if (data.equalsIgnoreCase("")) {
                return null;
            }

            if (!Constant.isApiChange)
                todate_textview.setText(data);
            else
                todate_textview.setText(Utils.parseDateDMY(data));
        }
        return null;
    }


    /**
     * Sends a SearchCriteria request for the stored UserId with a progress dialog under tag "one";
     * the reply fills age, gender and category in onTaskCompleteWithSuccess. If building the JSON
     * throws, the exception is swallowed and no request goes out.
     */
    public void callserviceforfetchdata() {
            JSONObject jobj = new JSONObject();
            try {
                jobj.put("apicall", "SearchCriteria");
                jobj.put("user_id", appSettings11.getString("UserId"));
                update_on_server(jobj.toString(), "one");
            } catch (Exception e) {
            }
    }


    /**
     * false stops the city field from taking focus by touch and from being clickable; true
     * restores both.
     */
    public void disableAutoSearch(Boolean chk)
    {
        auto_edtview.setFocusableInTouchMode(chk);
        auto_edtview.setClickable(chk);
    }





    /**
     * Getting currentPosition
     */
    public int getCurrentPosition() {
        // Read by the choice dialog each time it touches the attribute list, so a
        // setCurrentPosition call while the dialog is open changes which attribute later clicks
        // edit.
        return currentPosition;
    }

    String search_names;

    /**
     * Prepares data and the city field. It applies the shared typeface, reads the intent extras,
     * creates AppSettings and reads MY_CAT_ID. If the device is online it starts the
     * saved-criteria fetch and wires the suggestion adapter and listeners; offline it only shows
     * the no-internet alert, and the city field then gets no adapter or text watcher.
     */
    public void initData() {

        // Starts empty; rows use the autocomplete_text layout until a "three" reply replaces the
        // adapter.
        adapter = new ArrayAdapter<String>(this,
                R.layout.autocomplete_text);


        try {
            typeface = Utils.typeface(SearchJobs.this);
            auto_edtview.setTypeface(typeface);

        } catch (Exception e) {
            e.printStackTrace();
        }

            extras = getIntent().getExtras();

        // Must be created before callserviceforfetchdata below, which reads UserId from it.
        appSettings11 = new AppSettings(SearchJobs.this);
        String cat_img_address = appSettings11.getString("MY_CAT_ID");
        if (Utils.Nullorempty(cat_img_address)) cat_img_address = "";

        /**
         * Service call to get personal detail .
         */
        if (Utils.checkConnectivity(SearchJobs.this)) {
            callserviceforfetchdata();

            adapter.setNotifyOnChange(true);
            auto_edtview.setAdapter(adapter);
            // AutoCompleteTextView writes the chosen text into the field before calling this
            // listener, so onTextChanged first clears cityPicked and this listener then sets it
            // back to true. The field is then locked against touch focus.
            auto_edtview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    cityPicked = true;
                    disableAutoSearch(false);
                }
            });

            auto_edtview.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                    Log.e("beforeTextChanged",s.toString());
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                    Log.e("afterTextChanged",s.toString());

                }

                @Override
                public void onTextChanged(final CharSequence s, int start, int before, int count) {

                    // Any edit marks the city as not picked, so validate_for_search sends an empty
                    // location until a suggestion is chosen again. Lookups start above two
                    // characters: typing "ab" sends nothing, typing "abc" sends a request.
                    int length = s.toString().length();
                    cityPicked = false;
                    if (length > 2) {
                        Log.d("onTextChanged","onTextChanged" );
                        // The old suggestions are cleared at once; the reply brings a fresh
                        // adapter with the new ones.
                        adapter.clear();
                        JSONObject jobj = new JSONObject();
                        try {
                            jobj.put("apicall", "SearchAuto");
                            jobj.put("tag", auto_edtview.getText().toString());
                            // Uses the no-progress variant so typing is not blocked by a dialog;
                            // every change past two characters sends its own request under tag
                            // "three".
                            update_on_server_without_progress(jobj.toString(), "three");
                        } catch (Exception e) {
                        }
                    }


                }
            });
            disableAutoSearch(true);
        }

        else{
            // Offline path: an alert with a cross image whose intent opens the Wi-Fi settings
            // screen.
            Intent openwifi = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(this,getString(R.string.no_internet),"",openwifi,R.drawable.cross);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes an open sliding menu when the activity stops, so it is closed when the user comes
        // back.
        if(slidingMenu.isMenuShowing())
            slidingMenu.toggle();

    }

    /**
     * Called by the choice dialog's confirm button with one map per item picked in that session,
     * each holding "name" and "id" keys. The selection has already been written into
     * searchArrayList, so this method only walks the maps and tells talenthindi to redraw.
     * Exceptions are printed, not thrown, and the return value is "" in every case.
     */
    @Override
    public String positive_Click(ArrayList<HashMap<String, String>> IdList)
    {

        try {

            int currentPosition = getCurrentPosition();
            String ids = "";
            for (HashMap<String, String> map : IdList) {
                String name = map.get("name");
                ids = ids + map.get("id") + ",";
            }

            talenthindi.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Cancelling needs no work here, because the dialog restores the old selection itself before
     * calling this.
     */
    @Override
    public String negative_Click(List<String> totallist) {
        return "";
    }

    /**
     * Writes a picked number into one of the four month or day fields, chosen by type; tags other
     * than "numberpicker" and unknown types change nothing, and the return value is always null.
     */
    @Override
    public String numberData(String tag, String value, String type) {
        if (tag.equalsIgnoreCase("numberpicker")) {
            if (type.equalsIgnoreCase("minmonth"))
                min_months.setText(value);
            else if (type.equalsIgnoreCase("minday"))
                min_days.setText(value);
            else if (type.equalsIgnoreCase("maxmonth"))
                max_months.setText(value);
            else if (type.equalsIgnoreCase("maxday"))
                max_days.setText(value);
        }
        return null;
    }

    /**
     * List adapter for the choice dialog, showing each Item's name with a checked or unchecked
     * icon taken from its isIsclick flag. It reads the caller's list directly, so flipping flags
     * and calling notifyDataSetChanged is all it takes to redraw.
     */
    public class ChoiceListAdapter extends BaseAdapter {
        Context context;
        List<Item> data;
        boolean ismulti;

        public ChoiceListAdapter(Context context, List<Item> rowItems, boolean ismultichoice) {
            this.data = rowItems;
            this.context = context;
            this.ismulti = ismultichoice;
        }

        public ChoiceListAdapter(Context local_context) {
            this.context = local_context;
        }

        @Override
        public int getCount() {
            // Needs the three-argument constructor, since only that one sets data.
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            // No row object or id is exposed; click handlers read rows from the backing list by
            // position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MyViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) context
                        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent; the ListView attaches the row itself.
                convertView = mInflater.inflate(R.layout.list_choice_on_profile_page, null);

                holder = new MyViewHolder();
                convertView.setTag(holder);
            }

            else
                holder = (MyViewHolder) convertView.getTag();

            Item item = data.get(position);

            holder.checkImage = (ImageView) convertView.findViewById(R.id.imageView_check);
            holder.profileNameTextView = (TextView) convertView.findViewById(R.id.textView_name);

            holder.profileNameTextView.setText(item.getAttName());

            // If setting the icon throws, the row falls back to the unchecked icon.
            boolean istrue = item.isIsclick();
            try {
                if (istrue) {
                    holder.checkImage.setImageResource(R.drawable.red_chech);
                }

                else
                    holder.checkImage.setImageResource(R.drawable.red_uncheck);
            } catch (Exception e) {
                holder.checkImage.setImageResource(R.drawable.red_uncheck);
            }
            return convertView;
        }

        /* view holder of a choice row */
        class MyViewHolder {
            /**
             * Caches the row's two views on the recycled convertView, though getView looks them up
             * again on every call.
             */
            ImageView checkImage;
            TextView profileNameTextView;
        }

    }

    /**
     * Shows a full-screen, non-cancelable list of items for the attribute at currentPosition and
     * writes each tap straight into that attribute's selected name and id strings. The left button
     * restores the selection saved on entry and calls negative_Click; the right button dismisses
     * and passes the items picked in this session to positive_Click. In multi mode the strings are
     * comma lists with a trailing comma, for example "3,8,"; in single mode they hold one bare
     * value, for example "8".
     */
    public void AlertDialog_for_choice(Context context, String title, String meaagaea, final Click_Dialog listener, final List<Item> items, final boolean ismulti, String pageTitle) {


        this.items = items;
        // The "" + prefix turns a null selection into the text "null", which setoldid and the
        // click handler test for.
        selected_name = "" + searchArrayList.getSearchAttributeList()
                .get(currentPosition).getSelected_name();
        selected_id = "" + searchArrayList.getSearchAttributeList()
                .get(currentPosition).getSelected_id();

        final Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        // value holds ids and adaptervalue holds name/id maps for items picked in this session;
        // both get an entry together and lose one at the same index, so they must stay aligned.
        final List<String> value = new ArrayList<String>();
        final ArrayList<HashMap<String, String>> adaptervalue = new ArrayList<HashMap<String, String>>();

        dialog.setContentView(R.layout.alert_dialog_for_select_choice);
        // Back does not close the dialog, so only the two header buttons dismiss it.
        dialog.setCancelable(false);
        final TextView leftimage = (TextView) dialog
                .findViewById(R.id.imageViewleft);
        final TextView rightimage = (TextView) dialog
                .findViewById(R.id.imageViewright);
        final TextView hometitle = (TextView) dialog
                .findViewById(R.id.textView_hometitle);

        hometitle.setText(pageTitle);
        ListView list = (ListView) dialog.findViewById(R.id.listView_choice);

        leftimage.setOnClickListener(new OnClickListener() {

            /**
             * String list to Int array convertion
             **/
            private int[] strArrayToIntArray(String[] a) {
                int[] b = new int[a.length];
                for (int i = 0; i < a.length; i++) {
                    b[i] = Integer.parseInt(a[i]);
                }
                return b;
            }

            @Override
            public void onClick(View v) {

                // restore the previously selected attribute name and ids
                searchArrayList.getSearchAttributeList()
                .get(currentPosition).setSelected_name("" + selected_name);
                setoldid(selected_id);
                listener.negative_Click(value);
                dialog.dismiss();

            }

            // Rebuilds the check flags and the selected id from a saved id string. An empty string
            // changes nothing; "null" clears the id and unchecks every item. Otherwise each item
            // whose id is in the list is checked and its id written back, appended with a comma in
            // multi mode or stored bare in single mode. Example: saved "7" becomes "7,", and among
            // items 3 and 7 only 7 ends up checked, with the id "7," in multi mode or "7" in
            // single mode.
            private void setoldid(String items3) {
                String msg = "" + items3;
                if (msg.length() < 1)
                    return;

                if (msg.equalsIgnoreCase("null")) {
                    int noofitems = items.size();
                    searchArrayList.getSearchAttributeList()
                            .get(getCurrentPosition())
                            .setSelected_id("");
                    for (int i = 0; i < noofitems; i++) {
                        items.get(i).setIsclick(false);
                    }
                    return;
                }

                // A single id gets a comma so it goes through the same split path as a list.
                if (!msg.contains(","))
                    msg = msg + ",";

                if (msg.contains(",")) {
                    int noofitems = items.size();

                    // Item ids must also parse as ints, because each one is compared numerically
                    // against the sorted array.
                    String msgids[] = msg.split(",");
                    int lengthofselectedids = msgids.length;
                    int selectedids[] = strArrayToIntArray(msgids);
                    // binary search below needs sorted ids
                    Arrays.sort(selectedids);
                    // The id is cleared first so the loop below can rebuild it from the checked
                    // items alone.
                    searchArrayList.getSearchAttributeList()
                            .get(getCurrentPosition())
                            .setSelected_id("");
                    for (int i = 0; i < noofitems; i++) {
                        int id = Integer.parseInt(items.get(i).getAttId());
                        boolean temp = false;
                        // The lookup does not depend on j; temp makes sure a found item's id is
                        // appended at most once however many selected ids there are.
                        for (int j = 0; j < lengthofselectedids; j++) {
                            int targetindex = Arrays.binarySearch(
                                    selectedids, id);
                            if (targetindex >= 0) {// found in the selected ids

                                if (!temp) {
                                    items.get(i).setIsclick(true);
                                    if (ismulti) {

                                        String current_id = ""
                                                + searchArrayList
                                                .getSearchAttributeList()
                                                .get(getCurrentPosition())
                                                .getSelected_id();

                                        // A selection that started as null can hold the text
                                        // "null"; it counts as empty so the first id is not
                                        // appended to it.
                                        if (current_id
                                                .equalsIgnoreCase("null"))
                                            current_id = "";

                                        if (current_id
                                                .equalsIgnoreCase("")) {

                                            searchArrayList
                                                    .getSearchAttributeList()
                                                    .get(getCurrentPosition())
                                                    .setSelected_id(id + ",");
                                        }

                                        else {

                                            searchArrayList
                                                    .getSearchAttributeList()
                                                    .get(getCurrentPosition())
                                                    .setSelected_id(current_id + id + ",");
                                        }

                                    } else {
                                        searchArrayList
                                                .getSearchAttributeList()
                                                .get(getCurrentPosition())
                                                .setSelected_id("" + id);
                                    }

                                    temp = true;
                                }
                            } else {

                                items.get(i).setIsclick(false);

                            }

                        }
                    }

                }

            }


        });

        rightimage.setOnClickListener(new OnClickListener() {

            // The selection already sits in searchArrayList; only the maps gathered in this
            // session are passed on.
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                 listener.positive_Click(adaptervalue);

            }
        });

        // Built over the same items list the click handlers change, so notifyDataSetChanged is
        // enough to show new flags.
        choiceadapter = new ChoiceListAdapter(context, items, ismulti);
        list.setAdapter(choiceadapter);

        Animation bottomUp = AnimationUtils.loadAnimation(context,
                R.anim.bottom_up);
        overridePendingTransition(R.anim.left_to_right_activity, R.anim.right_to_left_activity);

        dialog.show();

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            // Sets every flag except the one at position to b; single mode calls it with false so
            // the tapped row becomes the only one that can stay checked.
            private void setallchecked(boolean b, int position) {
                int numberofitems = items.size();
                for (int i = 0; i < numberofitems; i++) {
                    if (position != i) {
                        items.get(i).setIsclick(b);
                    }
                }

                choiceadapter.notifyDataSetChanged();
            }

            // Toggles the tapped item. Multi mode checks it and appends its name and id to the
            // stored comma lists, or unchecks it and removes them with Utils.removeEntry. Single
            // mode first unchecks every other row and then stores the item's bare name and id, or
            // clears both. Exceptions are printed, and the list redraws whatever happens.
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                String selectedattributeid = items.get(position).getAttId();
                String selectedattributename = items.get(position).getAttName();
                HashMap<String, String> map = new HashMap<String, String>();

                int targetid = 0;

                try {

                    if (!ismulti)
                        setallchecked(false, position);
                    if (ismulti) {

                        if (!items.get(position).isIsclick()) {

                            // The id and the map are added together so they share an index for a
                            // later removal.
                            value.add(selectedattributeid);
                            map.put("name", selectedattributename);
                            map.put("id", selectedattributeid);
                            items.get(position).setIsclick(true);
                            adaptervalue.add(map);

                            String prev_name = "" + searchArrayList
                                    .getSearchAttributeList()
                                    .get(getCurrentPosition()).getSelected_name();

                            String prev_id = "" + searchArrayList
                                    .getSearchAttributeList()
                                    .get(getCurrentPosition()).getSelected_id();

                            // Stored values may be null, which "" + turns into "null"; both are
                            // treated as empty before appending.
                            if (prev_id.equalsIgnoreCase("null"))
                                prev_id = "";
                            if (prev_name.equalsIgnoreCase("null"))
                                prev_name = "";

                            // Example: no earlier id and a tap on id 3 gives "3,"; a second tap on
                            // id 8 then gives "3,8,", and the name list grows the same way.
                            if (prev_id.equalsIgnoreCase("")) {

                                searchArrayList
                                        .getSearchAttributeList()
                                        .get(getCurrentPosition())
                                        .setSelected_name(selectedattributename + ",");
                                searchArrayList
                                        .getSearchAttributeList()
                                        .get(getCurrentPosition())
                                        .setSelected_id(selectedattributeid + ",");
                            } else {

                                searchArrayList
                                        .getSearchAttributeList()
                                        .get(getCurrentPosition())
                                        .setSelected_name(prev_name + selectedattributename + ",");

                                searchArrayList
                                        .getSearchAttributeList()
                                        .get(getCurrentPosition())
                                        .setSelected_id(prev_id + selectedattributeid + ",");

                            }

                        } else {
                            // The index is found in value and used on both lists, which relies on
                            // them being aligned.
                            targetid = value.indexOf(selectedattributeid);
                            items.get(position).setIsclick(false);

                            String prevname = searchArrayList
                                    .getSearchAttributeList()
                                    .get(getCurrentPosition())
                                    .getSelected_name();

                            String previd = searchArrayList
                                    .getSearchAttributeList()
                                    .get(getCurrentPosition())
                                    .getSelected_id();

                            prevname = Utils.removeEntry(prevname, selectedattributename);
                            previd = Utils.removeEntry(previd, selectedattributeid);


                            searchArrayList.getSearchAttributeList()
                                    .get(getCurrentPosition())
                                    .setSelected_name("" + prevname);

                            searchArrayList.getSearchAttributeList()
                                    .get(getCurrentPosition())
                                    .setSelected_id("" + previd);

                            value.remove(targetid);
                            adaptervalue.remove(targetid);

                        }

                    }
                    else {

                        // Other rows were already unchecked above, so this item alone carries the
                        // selection.
                        if (!items.get(position).isIsclick()) {

                            value.add(selectedattributeid);
                            map.put("name", selectedattributename);
                            map.put("id", selectedattributeid);
                            items.get(position).setIsclick(true);
                            adaptervalue.add(map);

                            searchArrayList.getSearchAttributeList().get(getCurrentPosition()).setSelected_name(selectedattributename);
                            searchArrayList.getSearchAttributeList().get(getCurrentPosition()).setSelected_id(selectedattributeid);

                        } else {
                            targetid = value.indexOf(selectedattributeid);
                            items.get(position).setIsclick(false);
                            searchArrayList.getSearchAttributeList().get(getCurrentPosition()).setSelected_name("");
                            searchArrayList.getSearchAttributeList().get(getCurrentPosition()).setSelected_id("");
                            value.remove(targetid);
                            adaptervalue.remove(targetid);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                choiceadapter.notifyDataSetChanged();
            }


        });

    }


    /**
     * True only from a suggestion pick until the next edit of the city text; validate_for_search
     * sends the typed location only while it is true.
     */
    Boolean cityPicked = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Window features must be requested before content is added, so this call has to come
        // before init, which calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Set<String> keys = attributeMap.keySet();
        String values = keys.toString();

        // Order matters: init binds the views that initData and setListner use, and initData
        // creates appSettings11 before the criteria request reads UserId from it.
        init();
        getSlidingMenu();
        getid();
        initData();
        setListner();

    }

    /*
     * Set click listeners for the views of the search form
     */

    public void setListner() {

        // Most form views share mclick, which tells them apart by view id; a view with no case
        // there does nothing when tapped.
        textclick_layout.setOnClickListener(mclick);
        relativeLayout_duration.setOnClickListener(mclick);
        relativeLayout_age.setOnClickListener(mclick);
        relativeLayout_gender.setOnClickListener(mclick);
        getstart.setOnClickListener(mclick);
        min_months.setOnClickListener(mclick);
        min_days.setOnClickListener(mclick);
        max_months.setOnClickListener(mclick);
        max_days.setOnClickListener(mclick);

        menu_lin_layout.setOnClickListener(mclick);
        fromdate_textview.setOnClickListener(mclick);
        todate_textview.setOnClickListener(mclick);

        // This button only hides the months and days block; showing it again is left to the
        // specific button's listener.
        nonspecificradiobutton.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                    months_days_layout.setVisibility(View.GONE);
            }
        });

        specificradiobutton.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                months_days_layout.setVisibility(isChecked?View.VISIBLE:View.GONE);
            }
        });

        // Tapping the city field empties it and unlocks it after a suggestion pick.
        auto_edtview.setOnClickListener(mclick);


    }

    /**
     * Flipped each time the menu layout is tapped and cleared when the duration screen opens.
     */
    boolean menuToggled = false;
    /*
     * On click listner allow user to perfom particular stuff when touch on
     * view
     */

    private OnClickListener mclick = new OnClickListener() {

        @SuppressWarnings("deprecation")
        @Override
        public void onClick(View v) {
            // Sorted by the tapped view's id; ids with no case fall to the default branch and do
            // nothing.
            int id = v.getId();
            Intent intent = null;
            String value = "";
            switch (id) {

                case R.id.menu_lin_layout:
                    // Flips the flag and then opens or closes the sliding menu.
                    menuToggled = !menuToggled? true: false;
                    slidingMenu.toggle();
                    break;
                case R.id.textclick_layout:
                    // Runs the whole setup again. init swaps in a new layout, so typed values are
                    // lost and listeners must be reattached, and initData fetches the saved
                    // criteria again, which refills age, gender and category.
                    init();
                    getSlidingMenu();
                    getid();
                    initData();
                    setListner();
                    break;

                case R.id.relative_gender:
                    showPopup(SearchJobs.this);
                    break;

                case R.id.getstart:


                    // The placeholder "all" stands for no gender filter and is sent as an empty
                    // sex.
                    if (textview_gender.getText().toString().trim()
                            .equalsIgnoreCase("all")) {
                        sex_value = "";
                    } else {
                        sex_value = textview_gender.getText().toString()
                                .trim();
                    }

                    if (auto_edtview.getText().toString().trim().length() <= 0)
                    {
                        location_value = "";
                    }
                    else
                    {
                        // The typed text is matched against city names without regard to case; the
                        // first match supplies the id and stops the loop. With no match, or when
                        // no suggestions have arrived yet, location is sent empty. Example: if the
                        // text equals the name of the second entry, the first pass sets "" and the
                        // second sets that entry's id.
                        if (city_list != null) {
                            for (int i = 0; i <city_list.size(); i++)
                            {
                                if (auto_edtview.getText().toString().trim().equalsIgnoreCase(city_list.get(i).getCity_name())) {
                                    location_value = city_list.get(i).getCity_id();
                                    break;
                                } else
                                    location_value = "";
                            }
                        }
                        else
                            location_value = "";
                    }

                    // The display words become underscore forms; the field keeps the converted
                    // value, so a later search sends the same form again.
                    if(fulltime_value.equalsIgnoreCase("full time"))
                        fulltime_value = "full_time";

                    if(parttime_value.equalsIgnoreCase("part time"))
                        parttime_value = "part_time";

                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("apicall", "SearchJob");
                        obj.put("cat_id", category_id);
                        obj.put("user_id", appSettings11.getString("UserId"));
                        obj.put("duration_type_1", fulltime_value);
                        obj.put("duration_type_2", parttime_value);
                        obj.put("datefrom", from_date);
                        obj.put("dateto", to_date);
                        obj.put("payrange_min", "");
                        obj.put("location", location_value);
                        obj.put("age", Edittextview_age.getText().toString().trim());
                        obj.put("sex", sex_value);
                        obj.put("keyword", keywordEditText.getText().toString().trim());
                        obj.put("audition_flag", audition_flag);
                        obj.put("job_type", textview_jobtype.getText().toString().trim());

                    } catch (Exception e) {
                    }

                    // No request is sent from here; the result screen gets the request as the
                    // "jsonstring" extra together with the title "search result".
                    Intent intent_to_search_jobs = new Intent(SearchJobs.this, AppliedShortListedRecomendedJobs.class);
                    intent_to_search_jobs.putExtra("name", "search result");
                    intent_to_search_jobs.putExtra("jsonstring", obj.toString());
                    startActivity(intent_to_search_jobs);
                    break;

                case R.id.relative_duration:

                    menuToggled = false;
                    // The current duration text and dates go to DurationTypes; its reply comes
                    // back under request code 2 in onActivityResult.
                    value = textview_duration.getText().toString().trim();
                    intent = new Intent(SearchJobs.this, DurationTypes.class);
                    intent.putExtra("data", value);
                    intent.putExtra("todate", to_date);
                    intent.putExtra("fromdate", from_date);
                    startActivityForResult(intent, 2);

                    break;
                case R.id.textview_search:
                    // Clearing the text also clears cityPicked through the text watcher.
                    auto_edtview.setFocusable(true);
                    auto_edtview.setText("");
                    disableAutoSearch(true);
                    break;
                case R.id.textview_fromdate: {
                    // The picker opens on today's date and reports back through Data with tag
                    // "fdate". Calendar.MONTH counts from zero, so March is passed as 2.
                    Calendar c = Calendar.getInstance();
                    int mYear = c.get(Calendar.YEAR); // current year
                    int mMonth = c.get(Calendar.MONTH); // current month
                    int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                    Utils.alertwith_date_picker(SearchJobs.this,"","",SearchJobs.this,"fdate",mYear, mMonth, mDay,"is");
                    break;
                }
                case R.id.textview_todate:
                {
                    // Same as the from-date case, with the tag "tdate".
                    Calendar c = Calendar.getInstance();
                    int mYear = c.get(Calendar.YEAR); // current year
                    int mMonth = c.get(Calendar.MONTH); // current month
                    int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                    Utils.alertwith_date_picker(SearchJobs.this,"","",SearchJobs.this,"tdate",mYear, mMonth, mDay,"is");
                }
                // The to-date case has no break of its own and runs into this branch, which only
                // breaks.
                default:
                    break;

            }

        }
    };

    /**
     * set current position for select field value in attribute array e.g age
     * and gender
     */

    public void setCurrentPosition(int currentPosition) {
        // Choose the attribute before AlertDialog_for_choice runs, because the dialog snapshots
        // and edits the entry at this index.
        this.currentPosition = currentPosition;
    }

    /**
     * Sends the request under tag "one" with a progress dialog. Thirty seconds later (30000 ms)
     * close_progrsdialog is called whether or not the request has finished; when the reply arrives
     * first, that call still runs.
     */
    public void update_on_server(String data) {
        if (Utils.checkConnectivity(SearchJobs.this)) {
            APIHandler loginhandler = new APIHandler(SearchJobs.this, data,
                    SearchJobs.this, true, "one", "Please wait...");
            loginhandler.execute("https://api.castingportal.example/api/Va5");

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    loginhandler.close_progrsdialog();
                }
            }, 30000);
        }
        else
        {
            Intent openwifi = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(this,getString(R.string.no_internet),"",openwifi,R.drawable.cross);
        }
    }

    /**
     * Same as the one-argument form, but the caller picks the tag that onTaskCompleteWithSuccess
     * sorts the reply by.
     */
    public void update_on_server(String data, String tag) {
        if (Utils.checkConnectivity(SearchJobs.this)) {
            APIHandler loginhandler = new APIHandler(SearchJobs.this, data,
                    SearchJobs.this, true, tag, "Please wait...");
            loginhandler.execute("https://api.castingportal.example/api/Va5");

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    loginhandler.close_progrsdialog();
                }
            }, 30000);
        }
        else
        {
            Intent openwifi = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(this,getString(R.string.no_internet),"",openwifi,R.drawable.cross);
        }
    }

    /**
     * The false flag asks APIHandler for no progress dialog, which suits the per-keystroke city
     * lookups; the delayed close call is still scheduled.
     */
    public void update_on_server_without_progress(String data, String tag) {
        if (Utils.checkConnectivity(SearchJobs.this)) {
            APIHandler loginhandler = new APIHandler(SearchJobs.this, data,
                    SearchJobs.this, false, tag, "Please wait...");
            loginhandler.execute("https://api.castingportal.example/api/Va5");

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    loginhandler.close_progrsdialog();
                }
            }, 30000);
        }
        else
        {
            Intent openwifi = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(this,getString(R.string.no_internet),"",openwifi,R.drawable.cross);
        }
    }
    /*  build the talent search request and open the result screen
	*  */

    public void validate_for_search() {

        // Builds a SearchTalent request and opens TalentCategoryCandidate with it as the
        // "requestdata" extra. Every attribute's stored names and ids become att_name and att_id
        // pairs matched by their position in the comma lists, gathered in one "item" array inside
        // UserAttribute, with age, sex, cat_id and location added at top level. Example: ids
        // "3,8," and names "A,B," give two items, (3, A) and (8, B).
        try {
            JSONObject ob = new JSONObject();
            JSONArray productArray = new JSONArray();
            JSONArray item_array = new JSONArray();
            String name = "";

            int totalno = searchArrayList.getSearchAttributeList().size();
            for (int i = 0; i <= totalno - 1; i++) {

                String name_name = searchArrayList.getSearchAttributeList().get(i).getSelected_name();
                String name_id = searchArrayList.getSearchAttributeList().get(i).getSelected_id();

                String[] target_id = null, names = null;

                try {
                    target_id = name_id.split(",");
                    names = name_name.split(",");

                } catch (Exception e) {

                    if (name_id != null)
                        target_id[0] = name_id;

                }
                // An empty name string still splits into one empty piece, so an attribute with
                // nothing picked is skipped by the empty-name check inside the loop rather than
                // here.
                if (names.length < 1)
                    continue;

                for (int z = 0; z <= names.length - 1; z++) {
                    try {
                        JSONObject item_job = new JSONObject();
                        name = "" + names[z];
                        // Empty and "null" names are skipped, and their ids with them, because
                        // only the shared index links a name to its id.
                        if (name.equalsIgnoreCase("null") || name.equalsIgnoreCase(""))
                            continue;
                        item_job.put("att_id", target_id[z]);
                        item_job.put("att_name", names[z]);
                        item_array.put(item_job);
                    } catch (Exception e) {
                    }
                }
            }
            JSONObject job_obj = new JSONObject();
            job_obj.put("item", item_array);
            // With nothing selected, UserAttribute is sent as an empty array instead of an array
            // holding an empty item list.
            if (item_array.length() >= 1)
                productArray.put(job_obj);
            ob.put("UserAttribute", productArray);

            String age_value = Edittextview_age.getText().toString();
            String gender = textview_gender.getText().toString();
            String location = auto_edtview.getText().toString();
            if (location.equalsIgnoreCase(""))
                location = "";

            // Placeholder texts ("age", "gender", "All", compared without case) are sent as empty
            // values meaning no filter.
            if (age_value.equalsIgnoreCase("age"))
                age_value = "";

            if (gender.equalsIgnoreCase("gender"))
                gender = "";

            if (gender.equalsIgnoreCase("All"))
                gender = "";

            if (age_value.equalsIgnoreCase("All"))
                age_value = "";

            // Unlike getstart, which sends a city id, this request sends the typed city name, and
            // only while cityPicked is true.
            ob.put("location", (cityPicked?location:""));
            ob.put("age", age_value);
            ob.put("apicall", "SearchTalent");
            ob.put("cat_id", category_id);
            ob.put("sex", gender);

            Intent intenttalent = new Intent(
                    SearchJobs.this,
                    com.dravirio.android.TalentCategoryCandidate.class);

            intenttalent.putExtra("requestdata", ob.toString());
            intenttalent.putExtra("names", search_names);
            startActivity(intenttalent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 only shows a short toast; code 2 is the DurationTypes result. Any other
        // code, or code 2 without RESULT_OK, changes nothing.
        if (requestCode == 0) {
            Toast.makeText(getApplicationContext(), "yes", Toast.LENGTH_SHORT)
                    .show();

        } else if (requestCode == 2) {

            if (resultCode == RESULT_OK) {

                ArrayList<String> arrayList = new ArrayList<>();

                // DurationTypes must return all three extras; a missing one comes back null from
                // getStringExtra, and the equalsIgnoreCase call below it throws.
                fulltime_value = data.getStringExtra("fulltime");
                parttime_value = data.getStringExtra("parttime");
                specific_value = data.getStringExtra("specific");

                if(!fulltime_value.equalsIgnoreCase(""))
                    arrayList.add(fulltime_value);

                if(!parttime_value.equalsIgnoreCase(""))
                    arrayList.add(parttime_value);

                if(!specific_value.equalsIgnoreCase(""))
                    arrayList.add(specific_value);

                // Non-empty values are joined with commas: ["full time", "part time"] prints as
                // "[full time, part time]", which becomes "full time,part time".
                String str_duration = "";
                if (!arrayList.isEmpty()) {
                    str_duration = arrayList.toString().replace("[","")
                            .replace("]","").replace(", ", ",");
                }

                // The dates are taken only when a specific duration came back; otherwise the
                // earlier range stays and is still sent with the search.
                if(!specific_value.equalsIgnoreCase("")) {
                    from_date = data.getStringExtra("fromdate");
                    to_date = data.getStringExtra("todate");
                }
                textview_duration.setText(str_duration);
            }
        }

    }

    /*
     * Called when a server request fails
     */

    @Override
    public void onTaskCompleteWithError(String message, String tag) {
        // Failures are only logged; fields, suggestions and any open progress dialog are left to
        // other code.
        Log.e("error", "error");
    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String tag) {

        // Saved-criteria reply: fields are filled only when "Error" is the string "false".
        // optString gives "" for a missing key, so a reply without that key changes nothing.
        if (tag.equalsIgnoreCase("one")) {

            // saved search criteria of the user

            JSONObject object;
            try {
                object = new JSONObject(result);
                String message = object.optString("Error");
                if (message.equalsIgnoreCase("false")) {
                    String age = object.optString("age");
                    String sex = object.optString("sex");
                    // Kept for later requests as well as shown, since both searches send it as
                    // cat_id.
                    category_id=object.optString("cat_id");
                    String cat_name=object.optString("cat_name");
                    String cat_image=object.optString("category_image");

                    Edittextview_age.setText(age);
                    textview_gender.setText(sex);
                    search_name.setText(cat_name);

                    try {
                        // The category image loads into the search icon without a fade, and the
                        // talentlogt drawable is shown while loading and on failure.
                        Picasso.with(this)
                                .load(cat_image)
                                .error(R.drawable.talentlogt)
                                .placeholder(R.drawable.talentlogt).noFade()
                                .into(imagesearch_icon);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();

            }

        }

        if (tag.equalsIgnoreCase("two")) {
            Log.e(""+result,""+result);
        }

        // City suggestion reply. A new empty adapter is installed first, so a reply that fails to
        // parse leaves the field with no suggestions. city_list is replaced only when the reply
        // holds at least one city, so an empty list keeps the earlier ids for getstart's lookup.
        if(tag.equalsIgnoreCase("three")) {
            adapter = new ArrayAdapter<String>(getBaseContext(),R.layout.autocomplete_text);
            adapter.setNotifyOnChange(true);
            auto_edtview.setAdapter(adapter);
            try {

                String city_Address
                        = null;
                JSONObject json = new JSONObject(result);
                JSONArray jsonArray = json.getJSONArray("SearchAuto");
                int nocities = jsonArray.length();

                if (jsonArray.length()>0)
                {
                    city_list = new ArrayList<>();

                    for (int i=0; i<nocities;i++)
                    {

                        JSONObject cityJsonObject = jsonArray.getJSONObject(i);
                        // Each entry's id and location go into city_list for the id lookup, and
                        // its location alone goes into the adapter as the suggestion text.
                        CityListModel listModel = new CityListModel(cityJsonObject.getString("id"),cityJsonObject.getString("location"));
                        city_list.add(listModel);
                        city_Address = cityJsonObject.getString("location");

                        adapter.add(city_Address);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            catch (Exception ex)
            {
            }

            // Refreshes the drop-down after the loop, and also after a parse failure.
            adapter.notifyDataSetChanged();

        }

    }

}
