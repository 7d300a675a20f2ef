/*
 * Edits the signed-in user's company profile through one remote API endpoint. On creation it
 * requests the saved profile and fills four fields. Interacting with nameInput requests a
 * represent list and shows it in a fullscreen single-choice dialog, and the chosen id is kept in
 * AppSettings under "represent_id". Tapping signInView sends that id with the other field texts as
 * an update, and tapping resetLayout sends a delete and clears the form. Every request goes
 * through update_on_server with a tag ("one", "three", "four" or "five"), and
 * onTaskCompleteWithSuccess handles each reply according to its tag.
 */
package com.dravirio.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dravirio.android.model.RepresentList;
import com.dravirio.android.model.RepresentListArraylist;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Alert_return_interface;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import org.json.JSONObject;

/**
 * Passes itself to APIHandler as the callback for request results and to the choice dialog as the
 * listener for the chosen entry.
 */
public class SelectAccoutInfoBusiness extends Activity implements AsyncTaskDual<String, String>, Alert_return_interface {

    TextView signInView;
    EditText nameInput;
    EditText emailInput;
    EditText categoryInput;
    EditText phoneInput;
    LinearLayout resetLayout;
    RepresentListArraylist representList;
    ChoiceListAdapter choiceAdapter;
    AppSettings settings;
    /**
     * The selection in the open choice dialog. It is emptied each time the dialog opens, read by
     * ChoiceListAdapter to tick the matching row, and passed to Data when Done is pressed.
     */
    String representId = "";
    String representName = "";

    /**
     * Holds the id last passed to Data.
     */
    String receivedData = "";

    /*Call on click event*/
    private OnClickListener mclick = new OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.imageview_signin:

                    validate_account_data();


                    break;

                case R.id.edittext_enter_name:

                    callserviceforfetchdata_talent_category();

                    break;

                // Sends the delete request, then clears the form, the selection and the stored id
                // at once, without waiting for the reply; the "four" reply then finishes the
                // activity.
                case R.id.linear_reset:

                    call_service_for_reset("");

                    nameInput.setText("");
                    emailInput.setText("");
                    categoryInput.setText("");
                    phoneInput.setText("");
                    representId = "";
                    representName = "";
                    settings.saveString("represent_id", "");

                    break;
            }
        }
    };

    /* Call on call service on update profile on server*/
    private void call_service_for_update_account(String data) {

        JSONObject json = new JSONObject();
        try {

            json.put("apicall", "CompanyProfile");
            json.put("comp_i_represent", settings.getString("represent_id"));
            json.put("comp_name", emailInput.getText().toString());
            json.put("comp_phone_no", phoneInput.getText().toString());
            json.put("comp_address", categoryInput.getText().toString());
            json.put("comp_user_id", settings.getString("UserId"));
            update_on_server(json.toString(), "three");

        } catch (Exception e) {
        }
    }

    /* Call on call service on reset company profile*/
    private void call_service_for_reset(String data) {

        // Sends DeleteCompanyProfile for the stored UserId with comp_i_represent "0" and empty
        // text fields, tagged "four".
        JSONObject json = new JSONObject();
        try {

            json.put("apicall", "DeleteCompanyProfile");
            json.put("comp_i_represent", "0");
            json.put("comp_name", "");
            json.put("comp_phone_no", "");
            json.put("comp_address", "");
            json.put("comp_user_id", settings.getString("UserId"));
            update_on_server(json.toString(), "four");


        } catch (Exception e) {
        }
    }


    /* Call on call service on fetch company profile*/
    private void call_service_for_fill_data(String data) {

        // Requests the saved profile for the stored UserId; the "five" reply fills the form.
        JSONObject json = new JSONObject();
        try {

            json.put("apicall", "GetComProfile");
            json.put("user_id", settings.getString("UserId"));
            update_on_server(json.toString(), "five");


        } catch (Exception e) {
        }
    }

    /*For list popup on category list*/
    public void AlertDialog_for_choice(Context context, String message, RepresentListArraylist representlistArrayList,
                                       boolean type, Alert_return_interface listener) {
        // The dialog is fullscreen and cannot be cancelled, so it closes only through its two
        // buttons. Opening it empties representId and representName, so pressing Done without
        // tapping a row passes two empty strings to the listener.
        this.representList = representlistArrayList;
        final Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        this.representId = "";
        this.representName = "";
        // Captured before any row is tapped, because each tap overwrites represent_id in
        // AppSettings; Cancel writes this value back.
        final String previousRepresentId = settings.getString("represent_id");

        dialog.setContentView(R.layout.alert_dialog_for_select_choice);
        dialog.setCancelable(false);
        TextView button_cancel = (TextView) dialog.findViewById(R.id.imageViewleft);
        TextView button_done = (TextView) dialog.findViewById(R.id.imageViewright);
        TextView textView_message = (TextView) dialog.findViewById(R.id.textView_hometitle);

        ListView listView_choice = (ListView) dialog.findViewById(R.id.listView_choice);


        button_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                settings.saveString("represent_id", previousRepresentId);

            }
        });

        button_done.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Arguments go as name then id; the String that Data returns is ignored.
                listener.Data(representName, representId);

            }
        });

        // The adapter reads the activity's representId to decide which row is ticked.
        choiceAdapter = new ChoiceListAdapter(context, representList, type);

        listView_choice.setAdapter(choiceAdapter);


        dialog.show();


        listView_choice.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // Rows are read from representList by position because the adapter's getItem
                // returns null. A new tap replaces the earlier choice, which keeps it to a single
                // selection, and notifyDataSetChanged redraws the ticks against the new
                // representId.
                String represent_id = representList.getRepresentList().get(arg2).getRepId();
                String represent_name = representList.getRepresentList().get(arg2).getRepName();
                representId = represent_id;
                representName = represent_name;
                // The update request reads this key. Cancel restores the earlier value.
                settings.saveString("represent_id", represent_id);
                representList.getRepresentList().get(arg2).setRepName(represent_name);
                choiceAdapter.notifyDataSetChanged();

            }

            private void setallchecked(boolean b, int pos) {

                choiceAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, or Android throws. init must come
        // before initData because the profile reply writes into the views that init looks up.
        // settings must exist before setListner lets taps reach code that reads it.
        super.onCreate(savedInstanceState);
        //this is done for remove title of screen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_accout_info_business);
        init();
        initData();
        setListner();
    }

    public void init() {
        signInView = (TextView) findViewById(R.id.imageview_signin);
        nameInput = (EditText) findViewById(R.id.edittext_enter_name);
        emailInput = (EditText) findViewById(R.id.edittext_enter_email);
        categoryInput = (EditText) findViewById(R.id.edittext_enter_category);
        phoneInput = (EditText) findViewById(R.id.edittext_enter_unknown);

        resetLayout = (LinearLayout) findViewById(R.id.linear_reset);
        // Focus starts on emailInput. If nameInput received focus, its focus listener would start
        // a represent-list request.
        emailInput.requestFocus();
    }

    public void initData() {

        settings = new AppSettings(this);
        call_service_for_fill_data("");
    }


    public void setListner() {


        // nameInput opens the list in three ways: click, long click and gaining focus.
        signInView.setOnClickListener(mclick);
        nameInput.setOnClickListener(mclick);
        resetLayout.setOnClickListener(mclick);
        nameInput.setOnClickListener(mclick);


        nameInput.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                callserviceforfetchdata_talent_category();

                // Returning false leaves the long press unconsumed, so the view's default
                // long-press handling still runs.
                return false;
            }
        });
        nameInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View arg0, boolean arg1) {
                if (arg1) {
                    callserviceforfetchdata_talent_category();
                }

            }
        });

    }

    /* this function is used for calling Webiservice  by passing jsonstring */
    public void update_on_server(String urlParameter, String from) {
        // Starts an APIHandler task on the fixed URL, with the JSON as its parameter and from as
        // the tag handed back to the callbacks.
        if (Utils.checkConnectivity(this)) {
            String url = "https://api.service.example/api/Va5";
            APIHandler mAuth = new APIHandler(this, urlParameter, this, true, from, "Please wait...");
            mAuth.execute(url);

            Handler mHandler = new Handler();
            // After 30000 ms, close_progrsdialog is called on the handler of the current thread's
            // Looper, whether or not the request has finished.
            mHandler.postDelayed(mAuth::close_progrsdialog, 30000L);
        } else {
            // When there is no connectivity, no request is made. The no_internet text and an
            // intent for the system Wi-Fi settings screen are passed to the Utils alert.
            Intent settings = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
            String result = getString(R.string.no_internet);
            Utils.alertwith_image_dialog_with_intent(this, result, "", settings, R.drawable.cross);
        }
    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String from) {

        // Represent-list reply, parsed with Gson. Any Error value other than "true" (compared
        // ignoring case) opens the choice dialog with this activity as the listener; otherwise the
        // server message is shown. A null Error or malformed JSON throws, and the exception is
        // only printed.
        if (from.equalsIgnoreCase("one")) {


            try {
                RepresentListArraylist artistResponseModel = new Gson().fromJson(result, RepresentListArraylist.class);

                if (!artistResponseModel.getError().equalsIgnoreCase("true")) {


                    AlertDialog_for_choice(this, "", artistResponseModel, false, this);


                } else {

                    Utils.alertwith_image_dialog(this, artistResponseModel.getMessage(), "", R.drawable.cross);

                }

                Log.e("result", result);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Update reply: both outcomes set RESULT_OK with an empty "result" extra. Success uses the
        // alert helper with finish in its name, and error uses the plain alert.
        if (from.equalsIgnoreCase("three")) {

            try {
                JSONObject json_return = new JSONObject(result);
                if (!json_return.getString("Error").equalsIgnoreCase("true")) {

                    Intent intent = new Intent();
                    intent.putExtra("result", "");
                    setResult(RESULT_OK, intent);


                    Utils.alertwith_image_dialog_with_finish(this, json_return.getString("Message"), "", R.drawable.rights);


                } else {

                    Intent intent = new Intent();
                    intent.putExtra("result", "");
                    setResult(RESULT_OK, intent);

                    Utils.alertwith_image_dialog(this, json_return.getString("Message"), "", R.drawable.cross);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reset reply: the activity finishes with RESULT_OK whatever Error says. A reply that is
        // not JSON or lacks Error throws before finish, which leaves the already cleared form
        // open.
        if (from.equalsIgnoreCase("four")) {

            try {
                JSONObject json_return = new JSONObject(result);
                if (!json_return.getString("Error").equalsIgnoreCase("true")) {

                    Intent intent = new Intent();
                    intent.putExtra("result", "");
                    setResult(RESULT_OK, intent);

                    finish();

                } else {


                    Intent intent = new Intent();
                    intent.putExtra("result", "");
                    setResult(RESULT_OK, intent);

                    finish();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Fill reply: Error is read but not compared, so a reply without it fills nothing.
        // getString throws at the first missing key, which leaves that field and every later field
        // unchanged.
        if (from.equalsIgnoreCase("five")) {


            try {
                JSONObject json_return = new JSONObject(result);
                json_return.getString("Error");


                nameInput.setText(json_return.getString("represent_as"));
                emailInput.setText(json_return.getString("company_name"));
                categoryInput.setText(json_return.getString("comp_address"));
                phoneInput.setText(json_return.getString("comp_phone_no"));
                // After filling, focus moves to signInView.
                signInView.requestFocus();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTaskCompleteWithError(String result, String from) {

    }

    /**
     * Sends the update straight away; the field contents are not checked here.
     */
    public void validate_account_data() {
            call_service_for_update_account("site");
    }


    /**
     * Requests the represent list; the "one" reply opens the choice dialog.
     */
    public void callserviceforfetchdata_talent_category() {

        JSONObject json = new JSONObject();
        try {

            json.put("apicall", "RepresentList");
            update_on_server(json.toString(), "one");


        } catch (Exception e) {
        }
    }


    /**
     * An inner, non-static adapter. Each row's id is compared with the enclosing activity's
     * representId, so the adapter must be notified whenever that value changes.
     */
    public class ChoiceListAdapter extends BaseAdapter {
        Context context;
        RepresentListArraylist representList;
        boolean selectable;


        public ChoiceListAdapter(Context context) {
            this.context = context;

        }


        public ChoiceListAdapter(Context context, RepresentListArraylist RepresentListArraylist, boolean selectable) {

            this.representList = RepresentListArraylist;
            this.context = context;
            this.selectable = selectable;


        }




        @Override
        public int getCount() {

            // Only valid when the three-argument constructor supplied the list.
            return representList.getRepresentList().size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null; the dialog reads rows from representList directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflated rows are reused through convertView, with the holder stored in the view's
            // tag. The holder's two views are still looked up again on every bind.
            MyViewHolder holder = null;

            if (convertView == null) {


                LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mLayoutInflater.inflate(R.layout.list_choice_on_profile_page, null);
                holder = new MyViewHolder();
                convertView.setTag(holder);
            } else {
                holder = (MyViewHolder) convertView.getTag();
            }

            RepresentList item = representList.getRepresentList().get(position);
            holder.checkImage = (ImageView) convertView.findViewById(R.id.imageView_check);
            holder.nameText = (TextView) convertView.findViewById(R.id.textView_name);
            holder.nameText.setText(item.getRepName());
            // Concatenating with "" turns a null representId into the text "null" instead of
            // throwing. Ids are compared ignoring case, so for example "A1" matches "a1".
            String represent_id = "" + representId;
            boolean match = item.getRepId().equalsIgnoreCase(represent_id);


            // If setting the ticked image throws, the row falls back to the unticked image.
            try {
                if (match) {

                    holder.checkImage.setImageResource(R.drawable.red_chech);
                } else {
                    holder.checkImage.setImageResource(R.drawable.red_uncheck);
                }
            } catch (Exception e) {
                holder.checkImage.setImageResource(R.drawable.red_uncheck);
            }

            return convertView;
        }

        class MyViewHolder {

            ImageView checkImage;
            TextView nameText;

        }

    }

    /**
     * Called by the dialog's Done button. It stores the id under represent_id, which the next
     * update sends, and shows the name in nameInput. If no row was tapped, both values are empty,
     * so the field and the stored id are cleared.
     */
    @Override
    public String Data(String category, String category_id) {
        Log.e(category, category_id);
        receivedData = category_id;
        settings.saveString("represent_id", category_id);
        nameInput.setText(category);
        return "";
    }

    /**
     * Sets RESULT_OK with an empty "result" extra before super.onBackPressed, so the caller
     * receives that result even when the user leaves without saving.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("result", "");
        setResult(RESULT_OK, intent);
        super.onBackPressed();

        finish();
    }

}
