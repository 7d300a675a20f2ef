/*
 * Lets a signed-in user view, add, verify, delete and promote alternate phone numbers and e-mail
 * addresses. Each user action fills the shared fields newEmail, newPhone, alternateId or
 * reverifyEmail and then calls a callservicefor method, which builds a JSON body and hands it to
 * update_on_server with a short tag string. onTaskCompleteWithSuccess branches on that same tag to
 * parse the reply, refresh the lists through callserviceforfetchdata, or open the OTP dialog built
 * by alertforotp. onSuccess is a second entry point that receives a method name and ids, sets the
 * shared fields and starts the matching request.
 */
package com.dravirio.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.dravirio.android.adapter.AlternativeEmailAdapter;
import com.dravirio.android.adapter.AlternativePhoneAdapter;
import com.dravirio.android.model.AlternateEmailListModel;
import com.dravirio.android.model.AlternatePhoneListModel;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.app.CallbackString;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements CallbackString so it can pass itself to the list adapters. Requests and replies are
 * tied together only by the tag strings, so a new request needs both a callservicefor method and a
 * matching branch in onTaskCompleteWithSuccess.
 */
public class AddAlternateEmailPhone extends CommonSlidingMenuActivity implements CallbackString {

    TextView primaryPhoneView,primaryEmailView;
    LinearLayout addEmailLayout,addMobileLayout;
    EditText addEmailEdit,addMobileEdit;
    ImageView addEmailImage,addMobileImage;
    AppSettings appSettings2;
    ListView emailList,phoneList;
    ArrayList<AlternatePhoneListModel> phoneModels;
    ArrayList<AlternateEmailListModel> emailModels;

    /**
     * Shared request state: alternateId is the server id of the row being acted on, newEmail and
     * newPhone hold the value being added or verified, and reverifyEmail is the address for a
     * re-verify call. Each request reads these fields when its JSON is built, so they must be set
     * just before the call.
     */
    String alternateId="",newEmail="",newPhone="",reverifyEmail="";
    Dialog otpDialog;
    /**
     * True once the user has tapped RESEND in the open OTP dialog; the mobileVerify reply then
     * shows a toast instead of opening a second dialog. It is reset to false before a fresh verify
     * starts and when an OTP is submitted.
     */
    boolean otpSent=false;
    /**
     * Empty unless the activity was started with a "fromact" extra; a non-empty value makes a
     * later list refresh send the user on to MainActivityNew.
     */
    String fromActivity="";

    private AppController application;
    private Tracker mTracker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, and init must run after it,
        // because every findViewById in init needs the inflated layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alternate_emailphone);
        init();
        if(getIntent().hasExtra("fromact"))
        {
            fromActivity=getIntent().getStringExtra("fromact");
        }
        getSlidingMenu();
        getid();
        // Analytics setup is wrapped so a failure there never stops the initial data fetch below.
        try {
            application = (AppController) getApplication();
            mTracker = application.getDefaultTracker();
            Utils.gaVisitScreen(mTracker,getString(R.string.ga_alternative_mail_pass),"AddAlternateEmailPhone");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The first fetch uses the "one" tag, which fills both lists and the primary phone and
        // e-mail labels.
        callserviceforfetchdata();
    }

    /**
     * Cleared by the first "one" reply that has at least one phone; only replies after that can
     * trigger the redirect in onTaskCompleteWithSuccess. A first reply with an empty phone list
     * leaves it true.
     */
    boolean firstLoad=true;

    /**
     * Closes the sliding menu when the activity stops, so it is not left open when the screen
     * comes back.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.toggle();
        }
    }

    /**
     * Binds views and wires the add buttons and the phone input filter. Both add buttons validate
     * locally and show an error dialog without any request when the input fails.
     */
    private void init()
    {
        appSettings2=new AppSettings(this);
        primaryEmailView=(TextView)findViewById(R.id.primaryemail_txt);
        primaryPhoneView=(TextView)findViewById(R.id.primarymobile_txt);
        addEmailLayout=(LinearLayout)findViewById(R.id.addelternateemail_layout);
        addMobileLayout=(LinearLayout)findViewById(R.id.addelternatemobileno_layout);

        addEmailEdit=(EditText)findViewById(R.id.addemail_edt);
        addMobileEdit=(EditText)findViewById(R.id.addmobile_edt);
        addEmailImage=(ImageView)findViewById(R.id.addemail_img);
        addMobileImage=(ImageView)findViewById(R.id.addmobile_img);

        emailList=(ListView)findViewById(R.id.email_lst);
        phoneList=(ListView)findViewById(R.id.phone_lsts);

        LinearLayout menu_lin_layout=(LinearLayout)findViewById(R.id.menu_lin_layout);
        menu_lin_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingMenu.toggle();
            }
        });

        addEmailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is stored in newEmail before validation, because
                // callserviceforAddAlternativeEmail reads the field rather than taking a
                // parameter.
                newEmail = addEmailEdit.getText().toString().trim();
                if (Utils.isValidEmail(newEmail)) {
                    callserviceforAddAlternativeEmail();
                } else {
                    Utils.alertwith_image_dialog(AddAlternateEmailPhone.this, "please enter a valid e-mail ID", "", R.drawable.cross);
                }
            }
        });

        addMobileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newPhone=addMobileEdit.getText().toString().trim();
                // Accepts any trimmed input of exactly ten characters, for example "9876543210";
                // nine or eleven characters show the error dialog. The text watcher below strips a
                // leading "0" or "+91" so that prefixed numbers reach this length.
                if(newPhone.length()==10)
                {
                    callserviceforAddAlternativePhone();
                }else
                {
                    Utils.alertwith_image_dialog(AddAlternateEmailPhone.this,"please enter a valid mobile no.","",R.drawable.cross);
                }
            }
        });
        addMobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Calling setText fires this watcher again with the new text, so repeated prefixes
                // are removed one round at a time: "00987" becomes "0987" and then "987". A "+91"
                // prefix drops three characters, turning "+919876543210" into "9876543210".
                if(s.toString().startsWith("0")){
                    addMobileEdit.setText(""+s.toString().substring(1));
                }
                if(s.toString().startsWith("+91")){
                    addMobileEdit.setText(""+s.toString().substring(3));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Builds and shows the OTP dialog with the server message as its body. Back press can close
     * it, but a tap outside cannot; the close image also dismisses it. RESEND asks the server for
     * a new OTP for newPhone and alternateId, and VERIFY sends the typed code.
     */
    public void alertforotp(final Activity activity,String message)
    {
        otpDialog=new Dialog(activity);
        otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        otpDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        otpDialog.setContentView(R.layout.alertforotpend);
        otpDialog.setCancelable(true);
        otpDialog.setCanceledOnTouchOutside(false);

        // btn_send is bound to R.id.textView_cancel and textView_cancel to R.id.textView_send; the
        // labels set below make the first one RESEND OTP and the second one VERIFY, so any layout
        // change must keep this pairing.
        final Button btn_send = (Button) otpDialog.findViewById(R.id.textView_cancel);
        final Button textView_cancel = (Button) otpDialog.findViewById(R.id.textView_send);

        final TextView textView_loginhere = (TextView) otpDialog.findViewById(R.id.textView1);
        final TextView textView_body = (TextView) otpDialog.findViewById(R.id.textView2);
        final TextView textView_notyet = (TextView) otpDialog
                .findViewById(R.id.textView_login);
        textView_notyet.setVisibility(View.GONE);
        textView_loginhere.setText("starcast");

        textView_body.setText(message);
        btn_send.setText("RESEND OTP");
        textView_cancel.setText("VERIFY");

        final EditText edittext_emailid = (EditText) otpDialog.findViewById(R.id.edittext_emailid);

        ImageView img_close=(ImageView)otpDialog.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otpDialog.dismiss();
            }
        });

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled and greyed at once so repeated taps in the next 30
                // seconds cannot send more OTP requests.
                btn_send.setClickable(false);
                callserviceforsendAlternativeOtp();

                // Marks the dialog as already open, so the mobileVerify reply to this resend shows
                // only a toast.
                otpSent=true;
                btn_send.setEnabled(false);
                btn_send.invalidate();
                btn_send.setTextColor(Color.parseColor("#999999"));
                // re-enable the resend button after 30 seconds
                btn_send.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            btn_send.setEnabled(true);
                            btn_send.setClickable(true);
                            btn_send.invalidate();
                            btn_send.setTextColor(Color.parseColor("#e6333b"));
                        } catch (Exception e) {
                        }
                    }
                }, 30000);
            }
        });
        textView_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or whitespace-only code is refused with a toast and the dialog stays
                // open.
                if (edittext_emailid.getText().toString().trim().length() < 1) {
                    Toast.makeText(AddAlternateEmailPhone.this, "otp is required", Toast.LENGTH_LONG).show();
                }
                else {
                    // The dialog is dismissed right after the request is sent, before the reply
                    // arrives; on success the VerifyOTP branch refreshes the lists, and on failure
                    // an error dialog appears with no OTP dialog open.
                    otpSent=false;
                    callserviceforVerifyAlternativeOTP(edittext_emailid.getText().toString().trim());
                    otpDialog.dismiss();
                }
            }
        });

        otpDialog.show();
    }
    /**
     * Each callservicefor method follows the same pattern: an "apicall" name, the current values
     * of the shared fields, and "user_id" from appSettings go into one JSON object. Its string
     * form and a tag are passed to update_on_server. A JSON error skips the request without any
     * message.
     */
    public void callserviceforAddAlternativeEmail()
    {
        JSONObject obj=new JSONObject();
        try{
            obj.put("apicall","addAlernativeEmail");
            obj.put("email",newEmail);
            obj.put("user_id",appSettings.getString("UserId"));
            String buffer="AddAlterEmail";
            update_on_server(obj.toString(),buffer);
        }
        catch (Exception e)
        {

        }
    }
    /**
     * Sends newPhone; the reply branch "AddAlterPhone" stores the new alternate_id and opens the
     * OTP dialog, so verification relies on that id.
     */
    public void callserviceforAddAlternativePhone()
    {
        JSONObject obj=new JSONObject();
        try{
            obj.put("apicall","addAlernativePhone");
            obj.put("phone_no",newPhone);
            obj.put("user_id",appSettings.getString("UserId"));
            String buffer="AddAlterPhone";
            update_on_server(obj.toString(),buffer);
        }
        catch (Exception e)
        {

        }
    }
    /**
     * Delete and make-primary requests send only alternateId, so the caller must set it to the
     * chosen row's id first, as onSuccess does.
     */
    public void callserviceforDeleteAlternateEmail()
    {
        JSONObject obj=new JSONObject();
        try{
            obj.put("apicall","DeleteAlternateEmail");
            obj.put("alternate_id",alternateId);
            obj.put("user_id",appSettings.getString("UserId"));
            String buffer="DeleteAlterEmail";
            update_on_server(obj.toString(),buffer);
        }
        catch (Exception e)
        {

        }
    }
    public void callserviceforDeleteAlternatePhone()
    {
        JSONObject obj=new JSONObject();
        try{
            obj.put("apicall","DeleteAlternatePhone");
            obj.put("alternate_id",alternateId);
            obj.put("user_id",appSettings.getString("UserId"));
            String buffer="DeleteAlterPhone";
            update_on_server(obj.toString(),buffer);
        }
        catch (Exception e)
        {

        }
    }
    public void callserviceforMakeEmailPrimary()
    {
        JSONObject obj=new JSONObject();
        try{
            obj.put("apicall","PrimaryEmailUpdate");
            obj.put("alternate_id",alternateId);
            obj.put("user_id",appSettings.getString("UserId"));
            String buffer="MakeEmailPrim";
            update_on_server(obj.toString(),buffer);
        }
        catch (Exception e)
        {

        }
    }
    public void callserviceforMakePhonePrimary()
    {
        JSONObject obj=new JSONObject();
        try{
            obj.put("apicall","PrimaryPhoneUpdate");
            obj.put("alternate_id",alternateId);
            obj.put("user_id",appSettings.getString("UserId"));
            String buffer="MakePhonePrim";
            update_on_server(obj.toString(),buffer);
        }
        catch (Exception e)
        {

        }
    }
    /**
     * Needs both reverifyEmail and alternateId, which onSuccess sets from its string and id
     * arguments.
     */
    public void callserviceforReVerifyEmail()
    {
        JSONObject obj=new JSONObject();
        try{
            obj.put("apicall","reverifyAlernativeEmail");
            obj.put("email",reverifyEmail);
            obj.put("alternate_id",alternateId);
            obj.put("user_id",appSettings.getString("UserId"));
            String buffer="ReverifyEmail";
            update_on_server(obj.toString(),buffer);
        }
        catch (Exception e)
        {

        }
    }
    /**
     * The OTP is matched against alternateId, the id saved from the add-phone reply or set by
     * onSuccess for a MobileVerify action.
     */
    public void callserviceforVerifyAlternativeOTP(String otp)
    {
        JSONObject obj=new JSONObject();
        try{
            obj.put("apicall","verifyAltnativeOTP");
            obj.put("otp",otp);
            obj.put("alternate_id",alternateId);
            obj.put("user_id",appSettings.getString("UserId"));
            String buffer="VerifyOTP";
            update_on_server(obj.toString(),buffer);
        }
        catch (Exception e)
        {

        }
    }
    /**
     * Uses the tag "one", which is the only branch that rebuilds the lists; the other success
     * branches call this to refresh the screen after a change.
     */
    public void callserviceforfetchdata()
    {
        JSONObject obj=new JSONObject();
        try{
            obj.put("apicall","GetAlternatePhoneEmail");
            obj.put("user_id",appSettings.getString("UserId"));
            String buffer="one";
            update_on_server(obj.toString(),buffer);
        }
        catch (Exception e)
        {

        }
    }
    /**
     * Sends newPhone together with alternateId; the reply is handled under the "mobileVerify" tag,
     * where otpSent decides between a toast and a new dialog.
     */
    public void callserviceforsendAlternativeOtp()
    {
        JSONObject obj=new JSONObject();
        try{
            obj.put("apicall","sendAltnativeOTP");
            obj.put("phone_no",newPhone);
            obj.put("alternate_id",alternateId);
            obj.put("user_id",appSettings.getString("UserId"));
            String buffer="mobileVerify";
            update_on_server(obj.toString(),buffer);
        }
        catch (Exception e)
        {

        }
    }
    /**
     * Dispatches on the method name, compared ignoring case, by copying id and string into the
     * shared fields and starting the matching request. For example, ("MobileVerify", "42",
     * "9876543210") sets alternateId to "42", newPhone to the number, and clears otpSent so the
     * reply opens the OTP dialog. Unknown names do nothing.
     */
    @Override
    public void onSuccess(String methodname, String id, String string) {
        if(methodname.equalsIgnoreCase("AddEmail"))
        {
            // For the add actions, id carries the e-mail or phone value rather than a row id.
            newEmail=id;
            callserviceforAddAlternativeEmail();
        }
        else if(methodname.equalsIgnoreCase("DeleteEmail"))
        {
            alternateId=id;
            callserviceforDeleteAlternateEmail();
        }
        else if(methodname.equalsIgnoreCase("AddMobile"))
        {
            newPhone=id;

            callserviceforAddAlternativePhone();
        }
        else if(methodname.equalsIgnoreCase("DeleteMobile"))
        {
            alternateId=id;
            callserviceforDeleteAlternatePhone();
        }
        else if(methodname.equalsIgnoreCase("EmailVerify"))
        {
            alternateId=id;
            reverifyEmail=string;
            callserviceforReVerifyEmail();
        }
        else if(methodname.equalsIgnoreCase("EmailMakePrimary"))
        {
            alternateId=id;
            callserviceforMakeEmailPrimary();
        }
        else if(methodname.equalsIgnoreCase("MobileVerify"))
        {
            alternateId=id;
            newPhone=string;
            otpSent=false;
            callserviceforsendAlternativeOtp();
        }
        else if(methodname.equalsIgnoreCase("MobileMakePrimary"))
        {
            alternateId=id;
            callserviceforMakePhonePrimary();
        }
    }

    /**
     * jsonString is the request body; URL is the reply tag that onTaskCompleteWithSuccess matches
     * on. The endpoint is the same for every request, and the server picks the action from the
     * "apicall" field.
     */
    public void update_on_server(String jsonString, String URL) {
        APIHandler request = new APIHandler(this, jsonString, this, true, URL, "Please wait...");
        request.execute("https://www.starcast.example/api/Va5");
        // close the progress dialog after 30 seconds in any case
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                request.close_progrsdialog();
            }
        }, 30000);
    }

    /**
     * A null or empty result shows a "not responding" toast. Otherwise, each branch parses the
     * reply and reads "Error", which means success only when it equals "false" ignoring case; any
     * other value shows the server "Message". A missing key or bad JSON throws, and the exception
     * is only printed.
     */
    @Override
    public void onTaskCompleteWithSuccess(String result, String type) {
        if (result != null && !result.equalsIgnoreCase("")) {
            if (type.equalsIgnoreCase("one")) {
                try {
                    JSONObject mainObject = new JSONObject(result);
                    String error = mainObject.getString("Error");
                    if (error.equalsIgnoreCase("false")) {
                        JSONArray phoneArray = mainObject.getJSONArray("PhoneList");
                        JSONArray emailArray = mainObject.getJSONArray("EmailList");
                        // A non-empty list shows the ListView and hides the add row, and an empty
                        // list does the reverse. The add field therefore appears only while there
                        // is no alternate of that kind.
                        if (phoneArray.length() > 0) {
                            phoneList.setVisibility(View.VISIBLE);
                            addMobileLayout.setVisibility(View.GONE);
                            phoneModels = new ArrayList<>();
                            for (int i = 0; i < phoneArray.length(); i++) {
                                JSONObject jsonObject = phoneArray.getJSONObject(i);
                                phoneModels.add(new AlternatePhoneListModel(jsonObject.getString("id"),jsonObject.getString("phone"),jsonObject.getString("activation_status")));
                            }
                            AlternativePhoneAdapter pAdapter=new AlternativePhoneAdapter(AddAlternateEmailPhone.this,phoneModels,AddAlternateEmailPhone.this,true);
                            phoneList.setAdapter(pAdapter);

                            // The redirect happens only on a later fetch that still returns
                            // phones, and only if the activity was opened with "fromact". For
                            // example, the first load shows one phone with no redirect; a refresh
                            // after an OTP is verified then starts MainActivityNew with the task
                            // cleared, closing this screen.
                            if(firstLoad)
                            {
                                firstLoad=false;
                            }
                            else
                            {
                                if(!fromActivity.equalsIgnoreCase(""))
                                {
                                    Intent intent=new Intent(AddAlternateEmailPhone.this, MainActivityNew.class);
                                    intent.putExtra("signout", "signout");
                                    intent.putExtra("typess", "bio");
                                    intent.putExtra("user_id", appSettings2.getString("UserId"));
                                    // These flags start MainActivityNew in a fresh task and clear
                                    // the current one, so Back does not return to this screen.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            }

                        } else {
                            phoneList.setVisibility(View.GONE);
                            addMobileLayout.setVisibility(View.VISIBLE);
                        }
                        if(emailArray.length()>0)
                        {
                            emailList.setVisibility(View.VISIBLE);
                            addEmailLayout.setVisibility(View.GONE);
                            emailModels = new ArrayList<>();
                            for (int i = 0; i < emailArray.length(); i++) {
                                JSONObject jsonObject = emailArray.getJSONObject(i);
                                emailModels.add(new AlternateEmailListModel(jsonObject.getString("id"), jsonObject.getString("email"), jsonObject.getString("activation_status")));
                            }
                            AlternativeEmailAdapter eAdapter=new AlternativeEmailAdapter(AddAlternateEmailPhone.this,emailModels,AddAlternateEmailPhone.this,true);
                            emailList.setAdapter(eAdapter);
                        }
                        else
                        {
                            emailList.setVisibility(View.GONE);
                            addEmailLayout.setVisibility(View.VISIBLE);
                        }
                        // The primary labels are set only after both lists parse; an exception
                        // earlier in this branch leaves them unchanged.
                        primaryPhoneView.setText(mainObject.getString("PrimaryPhone"));
                        primaryEmailView.setText(mainObject.getString("PrimaryEmail"));

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (type.equalsIgnoreCase("AddAlterPhone")) {

                try {
                    JSONObject mainObject = new JSONObject(result);
                    String error = mainObject.getString("Error");
                    String message = mainObject.getString("Message");
                    if (error.equalsIgnoreCase("false")) {
                        // The id of the new, still unverified phone is saved so that RESEND and
                        // VERIFY in the dialog act on it.
                        alternateId = mainObject.getString("alternate_id");
                        alertforotp(this,message);
                    } else {
                        // A rejected phone clears the input so the user starts over; the e-mail
                        // branch does the same.
                        addMobileEdit.setText("");
                        Utils.alertwith_image_dialog(AddAlternateEmailPhone.this, ""+message, "", R.drawable.cross);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            else if (type.equalsIgnoreCase("DeleteAlterPhone")) {
                try {
                    JSONObject mainObject = new JSONObject(result);
                    String error = mainObject.getString("Error");
                    String message = mainObject.getString("Message");
                    if (error.equalsIgnoreCase("false")) {
                        // After a successful delete, the lists are rebuilt from the server, which
                        // may also swap a list back to its add row when it becomes empty.
                        callserviceforfetchdata();
                    } else {
                        Utils.alertwith_image_dialog(AddAlternateEmailPhone.this, ""+message, "", R.drawable.cross);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            else if (type.equalsIgnoreCase("DeleteAlterEmail")) {
                try {
                    JSONObject mainObject = new JSONObject(result);
                    String error = mainObject.getString("Error");
                    String message = mainObject.getString("Message");
                    if (error.equalsIgnoreCase("false")) {
                        callserviceforfetchdata();
                    } else {
                        Utils.alertwith_image_dialog(AddAlternateEmailPhone.this, ""+message, "", R.drawable.cross);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            else if (type.equalsIgnoreCase("MakeEmailPrim")) {
                try {
                    JSONObject mainObject = new JSONObject(result);
                    String error = mainObject.getString("Error");
                    String message = mainObject.getString("Message");
                    if (error.equalsIgnoreCase("false")) {
                        // The refresh is started before the success dialog is shown; the primary
                        // labels change when the "one" reply arrives.
                        callserviceforfetchdata();
                        Utils.alertwith_image_dialog(AddAlternateEmailPhone.this, ""+message, "", R.drawable.rights);
                    } else {
                        Utils.alertwith_image_dialog(AddAlternateEmailPhone.this, ""+message, "", R.drawable.cross);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            else if (type.equalsIgnoreCase("MakePhonePrim")) {
                try {
                    JSONObject mainObject = new JSONObject(result);
                    String error = mainObject.getString("Error");
                    String message = mainObject.getString("Message");
                    if (error.equalsIgnoreCase("false")) {
                        callserviceforfetchdata();
                        Utils.alertwith_image_dialog(AddAlternateEmailPhone.this, ""+message, "", R.drawable.rights);
                    } else {
                        Utils.alertwith_image_dialog(AddAlternateEmailPhone.this, ""+message, "", R.drawable.cross);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            else if (type.equalsIgnoreCase("AddAlterEmail")) {
                try {
                    JSONObject mainObject = new JSONObject(result);
                    String error = mainObject.getString("Error");
                    String message = mainObject.getString("Message");
                    if (error.equalsIgnoreCase("false")) {
                        // An accepted e-mail gets no OTP dialog; the list is refreshed and the
                        // server message is shown.
                        callserviceforfetchdata();
                        Utils.alertwith_image_dialog(AddAlternateEmailPhone.this, ""+message, "", R.drawable.rights);
                    } else {
                        addEmailEdit.setText("");
                        Utils.alertwith_image_dialog(AddAlternateEmailPhone.this, ""+message, "", R.drawable.cross);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            else if (type.equalsIgnoreCase("ReverifyEmail")) {
                try {
                    JSONObject mainObject = new JSONObject(result);
                    String error = mainObject.getString("Error");
                    String message = mainObject.getString("Message");
                    if (error.equalsIgnoreCase("false")) {
                        Utils.alertwith_image_dialog(AddAlternateEmailPhone.this, ""+message, "", R.drawable.rights);
                    } else {
                        Utils.alertwith_image_dialog(AddAlternateEmailPhone.this, ""+message, "", R.drawable.cross);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            else if (type.equalsIgnoreCase("mobileVerify")) {
                try {
                    JSONObject mainObject = new JSONObject(result);
                    String error = mainObject.getString("Error");
                    String message = mainObject.getString("Message");
                    if (error.equalsIgnoreCase("false")) {
                        // otpSent is true when this reply answers a RESEND from the open dialog,
                        // so only a toast appears. Otherwise, after a MobileVerify action, a new
                        // dialog is opened.
                        if(otpSent)
                        {
                            Toast.makeText(this, ""+message, Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            alertforotp(this,message);
                        }
                    } else {
                        Utils.alertwith_image_dialog(AddAlternateEmailPhone.this, ""+message, "", R.drawable.cross);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            else if (type.equalsIgnoreCase("VerifyOTP")) {
                try {
                    JSONObject mainObject = new JSONObject(result);
                    String error = mainObject.getString("Error");
                    String message = mainObject.getString("Message");
                    if (error.equalsIgnoreCase("false")) {
                        // A correct OTP only triggers a refresh, and that "one" reply may cause
                        // the redirect described above.
                        callserviceforfetchdata();
                    } else {
                        Utils.alertwith_image_dialog(AddAlternateEmailPhone.this, ""+message, "", R.drawable.cross);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            Toast.makeText(this, "Server not responding....", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Failed requests reach this empty handler, so no message appears here; the only feedback is
     * the progress dialog closing.
     */
    @Override
    public void onTaskCompleteWithError(String result, String type) {

    }
}
