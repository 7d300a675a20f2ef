/*
 * Runs a report-abuse screen. On creation it requests the signed-in user's bio and fills the name,
 * email and phone labels, then lets the user submit a profile URL and a message. Both requests go
 * through update_on_server, tagged FETCH or CONTACTUS, and onTaskCompleteWithSuccess branches on
 * that tag to parse the JSON reply. The submit listener checks the fields in a fixed order and
 * sends only when all of them pass. setSpannable and the nested span classes turn the address
 * inside a label into a tappable link that opens an email chooser.
 */
package com.dravirio.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ReportAbuseActivity extends CommonSlidingMenuActivity {
    private EditText edittextProfile;
    private EditText editTextMsg;
    private AppSettings appsettings;
    private LinearLayout linearLayoutSubmit;
    private TextInputLayout linerlayoutProfile;
    private TextInputLayout linerlayoutMsg;
    private TextView txtMsgError;
    /**
     * Request tags passed as param_name to update_on_server and compared case-insensitively in
     * onTaskCompleteWithSuccess, which tells the bio reply from the report reply.
     */
    private String FETCH="FETCH";
    private String CONTACTUS="CONTACTUS";
    private TextView txtName;
    private TextView txtEmail;
    private TextView txtPhone;
    private TextView txtEmailReport;

    /**
     * Compiles the pattern case-insensitively on every call and uses find(), so only part of url
     * has to match. With a pattern anchored by ^, a matching prefix is enough and whatever follows
     * it is accepted. A null url would throw from matcher.
     */
    private final boolean TalentrackUrlValidation(String url, String urlPattern) {
        Pattern pattern;
        Matcher matcher;
        pattern = Pattern.compile(urlPattern, Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(url);
        return matcher.find();
    }


    /**
     * Must run after setContentView, because every lookup reads the inflated layout. The listeners
     * it installs read slidingMenu and the fields only when tapped.
     */
    private void findViews() {
        txtName=(TextView)findViewById(R.id.txt_name);
        txtEmail=(TextView)findViewById(R.id.txt_email);
        txtPhone=(TextView)findViewById(R.id.txt_phone);
        linerlayoutProfile=(TextInputLayout)findViewById(R.id.linerlayout_profile);
        edittextProfile=(EditText)findViewById(R.id.edittext_profile);
        linerlayoutMsg=(TextInputLayout)findViewById(R.id.linerlayout_msg);
        editTextMsg=(EditText)findViewById(R.id.editText_msg);
        txtMsgError=(TextView)findViewById(R.id.txt_msg_error);
        linearLayoutSubmit=(LinearLayout)findViewById(R.id.linearLayout_submit);
        txtEmailReport=(TextView)findViewById(R.id.txt_email_report);





        ((TextView) findViewById(R.id.textView_hometitle)).setText("Report abuse");
        linerlayoutMsg=(TextInputLayout)findViewById(R.id.linerlayout_msg);
        editTextMsg=(EditText)findViewById(R.id.editText_msg);
        linearLayoutSubmit=(LinearLayout)findViewById(R.id.linearLayout_submit);


        LinearLayout toogle = (LinearLayout) findViewById(R.id.menu_lin_layout);
        toogle.setVisibility(View.VISIBLE);
        toogle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                slidingMenu.toggle();
            }
        });



        // Checks run in a fixed order and stop at the first failure: empty profile, then a profile
        // that does not match the URL pattern, then an empty message. Each failing branch sets
        // focusView, so it is never null when requestFocus runs; the passing branch sends the
        // report and returns before that line.
        linearLayoutSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View focusView=null;
                // Clears the errors left by an earlier tap so only the current failure is shown.
                linerlayoutProfile.setErrorEnabled(false);
                txtMsgError.setVisibility(View.INVISIBLE);
                if(edittextProfile.getText().toString().isEmpty()){
                    linerlayoutProfile.setError(getString(R.string.required));
                    focusView=linerlayoutProfile;
                }
                else if(!TalentrackUrlValidation(edittextProfile.getText().toString(),"^http(s{0,1})://((www|m|d|md)\\.){0,1}profilehub\\.([A-Za-z/]{2,5})[a-zA-Z0-9_/\\&\\?\\=\\-\\.\\~\\%]*")){
                    linerlayoutProfile.setError("Invalid User");
                    focusView=linerlayoutProfile;
                }
                else if(editTextMsg.getText().toString().isEmpty()){
                    // The message field shows no error through its own TextInputLayout here; a
                    // separate label gets the error and is made visible.
                    txtMsgError.setError(getString(R.string.required));
                    txtMsgError.setVisibility(View.VISIBLE);
                    focusView=txtMsgError;
                }
                else {
                    callserviceReportabuse();
                    return;
                }
                focusView.requestFocus();
            }
        });
        // setSpannable needs the second string to occur inside the first; here it is the address
        // at the end of the sentence.
        txtEmailReport.setText(setSpannable("or write to us at report@profilehub.example", "report@profilehub.example"));

        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        txtEmailReport.setMovementMethod(LinkMovementMethod.getInstance());

    }


    /**
     * Asks the bio API for the signed-in user's own profile, passing the stored UserId as both
     * user_id and talent_id. It reads appsettings, so it can only run after onCreate has set that
     * field. Any exception while building the JSON is swallowed, and then no request is sent.
     */
    public void callserviceGetdetails() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "bio");
            jsonObject.put("user_id", appsettings.getString("UserId"));
            jsonObject.put("talent_id", appsettings.getString("UserId"));
            jsonObject.put("offset", "1");
            jsonObject.put("device_info", appsettings.getDeviceID(this));
            update_on_server(jsonObject.toString(),FETCH,true);

        } catch (Exception e) {
        }
    }



    /**
     * Sends the profile URL and message exactly as typed; the submit listener's checks are the
     * only validation before this call.
     */
    public void callserviceReportabuse() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "reportabuseform");
            jsonObject.put("user_id", appsettings.getString("UserId"));
            jsonObject.put("reportedrecruiter", edittextProfile.getText().toString());
            jsonObject.put("message", editTextMsg.getText().toString());
            jsonObject.put("device_info", appsettings.getDeviceID(this));
            update_on_server(jsonObject.toString(),CONTACTUS,true);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_abuse);
        // Created before callserviceGetdetails, which reads it to build the first request.
        appsettings=new AppSettings(this);
        getSlidingMenu();
        getid();
        findViews();
        callserviceGetdetails();

    }


    /**
     * A null or empty result shows the resultnotcome toast. Otherwise the tag picks the parser;
     * the two checks are separate ifs, but the tags differ, so at most one runs. Any JSON error,
     * including a missing key, lands in the catch and shows the same toast.
     */
    @Override
    public void onTaskCompleteWithSuccess(String result, String serviceType) {
        try {
            if(result!=null && !result.equalsIgnoreCase("")) {
            if(serviceType.equalsIgnoreCase(FETCH)){
                    JSONObject jsonMainNode = new JSONObject(result);
                    // "Error" is a string flag, not a boolean. getString throws if the key is
                    // missing, and the catch below reports that.
                    if(jsonMainNode.getString("Error").equalsIgnoreCase("false")) {

                        // optJSONObject returns null when a key is absent, so a reply without bio,
                        // info or account throws a NullPointerException at the next call and falls
                        // to the catch.
                        JSONObject jsonMainNodetwo = jsonMainNode.optJSONObject("bio");
                        JSONObject jsoninfo = jsonMainNodetwo.optJSONObject("info");
                        JSONObject jsonaccount = jsonMainNodetwo.optJSONObject("account");

                        String email = jsonaccount.optString("email");
                        txtEmail.setText(email);

                        String name = jsoninfo.optString("name");
                        txtName.setText(name);

                        String phone = jsonaccount.optString("phone");
                        txtPhone.setText(phone);

                    }else {
                            // Any Error value other than false shows the server's Message with the
                            // cross icon.
                            Utils.alertwith_image_dialog_with_finish(ReportAbuseActivity.this,jsonMainNode.getString("Message"), "", R.drawable.cross);
                    }
            }
                if(serviceType.equalsIgnoreCase(CONTACTUS)){
                    JSONObject jsonMainNode = new JSONObject(result);
                    // The report reply has the same Error and Message shape: success shows the
                    // message with the rights icon, and failure shows it with the cross icon.
                    if(jsonMainNode.getString("Error").equalsIgnoreCase("false")) {
                        Utils.alertwith_image_dialog_with_finish(ReportAbuseActivity.this,jsonMainNode.getString("Message"), "", R.drawable.rights);
                    }else {
                        Utils.alertwith_image_dialog_with_finish(ReportAbuseActivity.this,jsonMainNode.getString("Message"), "", R.drawable.cross);
                    }
            }
            }else{
                Toast.makeText(ReportAbuseActivity.this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(ReportAbuseActivity.this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Task errors get no handling here; the only follow-up is the close_progrsdialog call already
     * scheduled in update_on_server.
     */
    @Override
    public void onTaskCompleteWithError(String result, String serviceType) {

    }


    /**
     * Applies three spans to the first occurrence of strColor in text, from indexOf to indexOf
     * plus its length: the click span, the col_D10001 foreground color and the underline-off span.
     * If strColor is not in text, indexOf gives -1 and setSpan throws. Example: a 30-character
     * text ending in a 12-character target gives index 18 and spans from 18 to 30.
     */
    public SpannableString setSpannable(String text, String strColor) {
        ClickableSpan span1 = null;
        NoUnderlineSpan noUnderlineSpan = new NoUnderlineSpan();
        SpannableString spanString = new SpannableString(text);
        int index1 = text.indexOf(strColor);
        span1 = new myClickableSpan(strColor);
        spanString.setSpan(span1, index1, index1 + strColor.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.col_D10001)), index1, index1 + strColor.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(noUnderlineSpan, index1, index1 + strColor.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * Picks its action from the text it holds: an @ opens email, help opens the FAQ screen, and
     * anything else is dialed as a phone number. The @ test comes first, so an address containing
     * help still opens email.
     */
    public class myClickableSpan extends ClickableSpan {

        Object content = null;

        public myClickableSpan(Object content) {
            this.content = content;
        }

        @Override
        public void onClick(View widget) {
            // content is stored as Object but cast to String here; setSpannable always passes a
            // String.
            String link = (String) content;
            if (link.contains("@")) {
                // content is an email address
                Intent email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", link, null));
                email.putExtra(Intent.EXTRA_SUBJECT, "");
                email.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(email, "Send email..."));
            } else if (link.contains("help")) {
                // content points to the FAQ page

                Intent intent = new Intent(ReportAbuseActivity.this, WebViewActivity.class);
                intent.putExtra("settingheading", "FAQs");
                startActivity(intent);

            }  else {
                // content is a phone number
                Intent intent= new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel: " + link));
                startActivity(intent);
            }
        }

    }
    /**
     * Overrides UnderlineSpan's drawing to switch the underline off. setSpannable applies it over
     * the same range as the ClickableSpan.
     */
    public class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setUnderlineText(false);
        }
    }


    /**
     * Sends only when Utils.checkConnectivity passes; otherwise it shows the no-internet alert
     * carrying a Wi-Fi settings intent. isServicecall is never read. param_name carries the FETCH
     * or CONTACTUS tag that the reply handler branches on.
     */
    @Override
    public void update_on_server(final String request_message, String param_name, boolean isServicecall) {
        if (Utils.checkConnectivity(this)) {
            APIHandler asyncTask = new APIHandler(this, request_message, this, true, param_name,"Please wait...");
            asyncTask.execute("https://www.profilehub.example/api/Va5");
            Handler handler = new Handler();
            // Scheduled every time: 30000 ms after the send, close_progrsdialog runs on this task
            // even if the reply has already arrived.
            handler.postDelayed(asyncTask::close_progrsdialog, 30000L);
        } else {
            Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(this, getString(R.string.no_internet), "", i, R.drawable.cross);

        }
    }
}
