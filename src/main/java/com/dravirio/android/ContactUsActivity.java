/*
 * Shows a contact form and a block of support contacts, checks the form field by field, and posts
 * it as JSON to the app's API. A tap on Submit runs the checks wired in findViews. Only when every
 * check passes does callserviceContactus build the request, which update_on_server sends through
 * APIHandler under the CONTACTUS tag. The reply comes back in onTaskCompleteWithSuccess, which
 * reads its Error and Message fields and shows them in an image dialog. Each support line is built
 * by setSpannable, which marks one substring with myClickableSpan, so a tap opens mail, the dialer
 * or the FAQs screen depending on that substring's text.
 */
package com.dravirio.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;

import org.json.JSONObject;

public class ContactUsActivity extends CommonSlidingMenuActivity {
    private EditText editTextName,editTextMsg;
    private LinearLayout linearLayoutSubmit,cntLinear,menuLinLayout,textclickLayout;
    private TextInputLayout linerlayoutName,linerlayoutEmailid,linerlayoutPhone,linerlayoutMsg,linerlayoutCity;
    private EditText edittextEmailid,edittextCity;
    private EditText edittextPhone;
    private TextView txt_msg_error,textViewHometitle, headTitle, txt_faqs, txt_siya_email, txt_siya_phone, txt_two_email, txt_two_phone,
            txt_three_email, txt_three_phone, txt_four_email, txt_four_phone;
    /**
     * Passed with the request and matched case-insensitively in onTaskCompleteWithSuccess, so only
     * the contact reply is handled there.
     */
    private String CONTACTUS = "CONTACTUS";
    /**
     * Created in onCreate before the views are wired; callserviceContactus later reads the stored
     * UserId and the device id through it.
     */
    private AppSettings appsettings;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        appsettings = new AppSettings(ContactUsActivity.this);
        // Called before findViews, which wires the menu button whose click toggles slidingMenu.
        getSlidingMenu();
        //common sliding menu work
        getid();
        // Must run after setContentView, because every findViewById in it reads the inflated
        // layout.
        findViews();
    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String tag) {
        try {
            // The null test comes first, so equalsIgnoreCase is never called on a null result;
            // null and empty results both get the resultnotcome toast.
            if(result != null && !result.equalsIgnoreCase("")) {
                // Replies under any other tag are ignored without a message.
                if (tag.equalsIgnoreCase(CONTACTUS)) {

                    String alertmessage = "";

                    // A body that is not JSON, or that lacks "Error" or "Message", throws here.
                    // The catch below shows the user a toast instead.
                    JSONObject resultObject = new JSONObject(result);
                    String error = resultObject.getString("Error");
                    // Error is compared as text, ignoring case, so any value other than false,
                    // such as true or an unexpected word, takes the cross branch.
                    if(error.equalsIgnoreCase("false")){
                        alertmessage = resultObject.getString("Message");
                        Utils.alertwith_image_dialog_with_finish(ContactUsActivity.this,alertmessage,"", R.drawable.rights);

                    }else{
                        alertmessage = resultObject.getString("Message");
                        Utils.alertwith_image_dialog_with_finish(ContactUsActivity.this,alertmessage,"", R.drawable.cross);

                    }
                }

            }else{
                Toast.makeText(ContactUsActivity.this,getString(R.string.resultnotcome),Toast.LENGTH_SHORT).show();
            }
        }catch (Exception ex){
            // Any exception in the block, including a missing key or a body that is not JSON, ends
            // in the same toast as an empty result.
            Toast.makeText(ContactUsActivity.this,getString(R.string.resultnotcome),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTaskCompleteWithError(String ex, String tag) {

    }


    /**
     * Binds every view, sets up the title bar, installs the Submit validator and fills the eight
     * support lines plus the FAQs line.
     */
    private void findViews(){
        cntLinear = (LinearLayout) findViewById(R.id.cnt_linear);
        headTitle = (TextView) findViewById(R.id.head_title);
        txt_msg_error = (TextView) findViewById(R.id.txt_msg_error);
        txt_faqs = (TextView) findViewById(R.id.txt_faqs);
        txt_siya_phone = (TextView) findViewById(R.id.txt_siya_phone);
        txt_siya_email = (TextView) findViewById(R.id.txt_siya_email);
        txt_two_phone = (TextView) findViewById(R.id.txt_two_phone);
        txt_two_email = (TextView) findViewById(R.id.txt_two_email);
        txt_three_phone = (TextView) findViewById(R.id.txt_three_phone);
        txt_three_email = (TextView) findViewById(R.id.txt_three_email);
        txt_four_phone = (TextView) findViewById(R.id.txt_four_phone);
        txt_four_email = (TextView) findViewById(R.id.txt_four_email);
        editTextName=(EditText)findViewById(R.id.editText_name);
        linerlayoutName=(TextInputLayout)findViewById(R.id.linerlayout_name);
        linerlayoutEmailid=(TextInputLayout)findViewById(R.id.linerlayout_emailid);
        edittextEmailid=(EditText)findViewById(R.id.edittext_emailid);
        linerlayoutPhone=(TextInputLayout)findViewById(R.id.linerlayout_phone);
        edittextPhone=(EditText)findViewById(R.id.edittext_phone);
        linerlayoutCity=(TextInputLayout)findViewById(R.id.linerlayout_city);
        edittextCity=(EditText)findViewById(R.id.edittext_city);
        linerlayoutMsg=(TextInputLayout)findViewById(R.id.linerlayout_msg);
        editTextMsg=(EditText)findViewById(R.id.editText_msg);
        linearLayoutSubmit=(LinearLayout)findViewById(R.id.linearLayout_submit);
        menuLinLayout=(LinearLayout)findViewById(R.id.menu_lin_layout);
        textViewHometitle=(TextView)findViewById(R.id.textView_hometitle);
        textclickLayout=(LinearLayout)findViewById(R.id.textclick_layout);
        // The menu button is made visible and toggles the inherited sliding menu open or closed on
        // each tap.
        menuLinLayout.setVisibility(View.VISIBLE);
        menuLinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingMenu.toggle();

            }
        });
        // INVISIBLE hides this layout but, unlike GONE, keeps its space in the title bar.
        textclickLayout.setVisibility(View.INVISIBLE);
        textViewHometitle.setText("Get in touch");

        linearLayoutSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone text is read once here and reused by the two phone checks below; the
                // other fields are re-read where they are tested.
                String phone = edittextPhone.getText().toString();
                // Earlier errors are cleared first, so after this tap only the first failing field
                // shows an error.
                txt_msg_error.setVisibility(View.INVISIBLE);
                linerlayoutCity.setErrorEnabled(false);
                linerlayoutName.setErrorEnabled(false);
                linerlayoutPhone.setErrorEnabled(false);
                linerlayoutEmailid.setErrorEnabled(false);
                // Checks run in a fixed order and stop at the first failure, which gets an error
                // and the focus. For example, a blank name together with a bad email shows only
                // the name error.
                if(editTextName.getText().toString().isEmpty()){

                    linerlayoutName.setError(getString(R.string.required));
                    linerlayoutName.requestFocus();
                }
                else if(Utils.isStringContainNumber(editTextName.getText().toString())){
                    linerlayoutName.setError("Invalid name");
                    linerlayoutName.requestFocus();

                }else if(edittextEmailid.getText().toString().isEmpty())
                {

                    linerlayoutEmailid.setError(getString(R.string.required));
                    linerlayoutEmailid.requestFocus();
                }
                else if (!Utils.isValidEmail(edittextEmailid.getText().toString()) )
                {

                    linerlayoutEmailid.setError("Valid email required");
                    linerlayoutEmailid.requestFocus();
                }
                else if(edittextPhone.getText().toString().isEmpty()){
                    linerlayoutPhone.setError(getString(R.string.required));
                    linerlayoutPhone.requestFocus();

                }

                else if(!Utils.isNotEmpty(phone))
                {

                    linerlayoutPhone.setError("Please enter valid mobile number");
                    linerlayoutPhone.requestFocus();
                }
                else if(phone.length()<10)
                {

                    linerlayoutPhone.setError("Please enter valid mobile number");
                    linerlayoutPhone.requestFocus();
                }else if(edittextCity.getText().toString().isEmpty()){

                    linerlayoutCity.setError(getString(R.string.required));
                    linerlayoutCity.requestFocus();
                }

                else if(editTextMsg.getText().toString().isEmpty()){
                    txt_msg_error.setVisibility(View.VISIBLE);

                }else{
                    callserviceContactus();

                }
            }
        });
        // Only the second argument becomes tappable. myClickableSpan picks the action from that
        // text: help & FAQs contains help and opens the FAQs screen, a number opens the dialer,
        // and an address with @ opens mail.
        Spannable help_faqs = setSpannable("Need help with our services? Check our help & FAQs section.", "help & FAQs");
        txt_faqs.setText(help_faqs);
        // LinkMovementMethod passes touches on the text to its ClickableSpan. Without it the span
        // is drawn in colour but does nothing when tapped.
        txt_faqs.setMovementMethod(LinkMovementMethod.getInstance());

        Spannable spannable_siya_phone = setSpannable("Recruiter Subscription & Support - 5550100001,", "5550100001");
        txt_siya_phone.setText(spannable_siya_phone);
        txt_siya_phone.setMovementMethod(LinkMovementMethod.getInstance());

        Spannable email_support_one = setSpannable("support.one@company.example (Rest of India)","support.one@company.example");
        txt_siya_email.setText(email_support_one);
        txt_siya_email.setMovementMethod(LinkMovementMethod.getInstance());

        Spannable support_two = setSpannable("Recruiter Subscription & Support - 5550100002,","5550100002");
        txt_two_phone.setText(support_two);
        txt_two_phone.setMovementMethod(LinkMovementMethod.getInstance());

        Spannable email_support_two = setSpannable("support.two@company.example(Mumbai)","support.two@company.example");
        txt_two_email.setText(email_support_two);
        txt_two_email.setMovementMethod(LinkMovementMethod.getInstance());

        Spannable support_three = setSpannable("Artist Membership & Support - 5550100003,","5550100003");
        txt_three_phone.setText(support_three);
        txt_three_phone.setMovementMethod(LinkMovementMethod.getInstance());

        Spannable email_support_three = setSpannable("support.three@company.example(Rest of India)","support.three@company.example");
        txt_three_email.setText(email_support_three);
        txt_three_email.setMovementMethod(LinkMovementMethod.getInstance());

        Spannable support_four = setSpannable("Artist Membership & Support - 5550100004","5550100004");
        txt_four_phone.setText(support_four);
        txt_four_phone.setMovementMethod(LinkMovementMethod.getInstance());

        Spannable email_support_four = setSpannable("support.four@company.example(Mumbai)","support.four@company.example");
        txt_four_email.setText(email_support_four);
        txt_four_email.setMovementMethod(LinkMovementMethod.getInstance());



    }

    /**
     * Keeps the tapped substring; onClick casts value to String, so a span built with any other
     * type would throw ClassCastException on tap.
     */
    public class myClickableSpan extends ClickableSpan {

        Object value;
        public myClickableSpan(Object s) {
            value = s;
        }
        public void onClick(View tv) {

            String mailid = (String) value;
            // The @ test comes before the help test, so an address that contains help still opens
            // mail. ACTION_SENDTO with a mailto URI offers only apps that handle that scheme,
            // shown in a chooser.
            if(mailid.contains("@")) {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.fromParts("mailto", mailid, null));
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(intent, "Send email..."));
            }else{
                if(mailid.contains("help")){
                    Intent myIntent = new Intent(ContactUsActivity.this,HowAboutPrivacy.class);
                    myIntent.putExtra("settingheading", "FAQs");
                    startActivity(myIntent);
                }else {
                    Intent callIntent = new Intent();
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    callIntent.setAction(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel: " + mailid));
                    startActivity(callIntent);
                }
            }

        }
    }
    /**
     * Keeps a label and shows it in a long toast on tap.
     */
    public class myClickableSpan_phone extends ClickableSpan {

        String position;
        public myClickableSpan_phone(String s){
            position = s;
        }
        @Override
        public void onClick(View widget) {

            Toast.makeText(getApplicationContext(),"Position "+position+" clicked!", Toast.LENGTH_LONG).show();

        }
    }
    /**
     * Only the first occurrence is marked; if spannableString is absent, indexOf returns -1 and
     * setSpan throws IndexOutOfBoundsException. Example: in "Need help with our services? Check
     * our help & FAQs section.", "help & FAQs" starts at 39, and 39 + 11 gives an end of 50. Three
     * spans cover that range: the click span, the col_D10001 colour and NoUnderlineSpan.
     */
    public SpannableString setSpannable(String mainString , String spannableString){

        NoUnderlineSpan no =new NoUnderlineSpan();
        SpannableString statepro = new SpannableString(mainString);
        int indexofphone1 = mainString.indexOf(spannableString);
        int indexofphone1length = indexofphone1 + spannableString.length();
        statepro.setSpan(new myClickableSpan(spannableString), indexofphone1, indexofphone1length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        statepro.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ContactUsActivity.this,R.color.col_D10001)),indexofphone1, indexofphone1length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        statepro.setSpan(no,indexofphone1, indexofphone1length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return statepro;
    }

    /**
     * Extends UnderlineSpan only to reuse its type; the override turns the underline off instead
     * of on.
     */
    public class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setUnderlineText(false);
        }
    }


    //SERVICE CALL FUNCTIONS/////////////////////////////


    public void callserviceContactus(){
        // The five form fields are sent as typed, without trimming. If put throws a JSONException,
        // the catch ends the method and no request is sent.
        JSONObject jobj_main=new JSONObject();
        try{
            jobj_main.put("apicall", "contactus");
            jobj_main.put("user_id", appsettings.getString("UserId"));
            jobj_main.put("name", editTextName.getText().toString());
            jobj_main.put("email", edittextEmailid.getText().toString());
            jobj_main.put("message", editTextMsg.getText().toString());
            jobj_main.put("location", edittextCity.getText().toString());
            jobj_main.put("phone", edittextPhone.getText().toString());
            jobj_main.put("device_info", appsettings.getDeviceID(ContactUsActivity.this));
            // The true flag is copied onto the task in update_on_server before it runs.
            update_on_server(jobj_main.toString(), CONTACTUS, true);
        }catch (Exception ex){

        }
    }


    /**
     * Offline, a no_internet dialog is shown with an intent for the Wi-Fi settings screen. Online,
     * isAddSecurityToken is set before execute so it applies to this request, and
     * close_progrsdialog is scheduled on this thread's Looper 30000 ms (30 s) later, whatever the
     * state of the request by then.
     */
    @Override
    public void update_on_server(String jobj_main,String webservice_caller_tag, boolean isAddSecurityToken) {

        if (Utils.checkConnectivity(ContactUsActivity.this)) {
            APIHandler asyncTask = new APIHandler(ContactUsActivity.this, jobj_main, ContactUsActivity.this, false, webservice_caller_tag, "Please wait...");

            asyncTask.isAddSecurityToken = isAddSecurityToken;
            asyncTask.execute("https://www.api-host.example/api/Va5");
            new android.os.Handler().postDelayed(() -> asyncTask.close_progrsdialog(),
                    30000);

        } else {
            Intent in = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);

            Utils.alertwith_image_dialog_with_intent(ContactUsActivity.this, getString(R.string.no_internet), "", in, R.drawable.cross);
        }


    }



}
