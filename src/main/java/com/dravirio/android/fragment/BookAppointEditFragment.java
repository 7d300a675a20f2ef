/*
 * Shows a summary of one booking passed in as a serialized BookedData and lets the user confirm,
 * edit or cancel it. onCreateView binds the views and calls setDataBooked, which copies the
 * booking's create flag into isBookingCreated; that flag then decides what both buttons do.
 * Confirming and cancelling each build a JSON request and send it through update_on_server with a
 * tag that onTaskCompleteWithSuccess uses to tell the replies apart. A confirmed booking updates
 * the same BookedData and redraws the summary. Editing, or a completed cancel, replaces this
 * screen with BookAppintCalFragment.
 */
package com.dravirio.android.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dravirio.android.R;
import com.dravirio.android.interfaces.RecycleItemClickPos;
import com.dravirio.android.interfaces.frageToAcrivity;
import com.dravirio.android.model.bookappointment.BookedData;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import java.util.Locale;

import org.json.JSONObject;

public class BookAppointEditFragment extends Fragment implements AsyncTaskDual<String, String>,RecycleItemClickPos {
    /**
     * The booking being shown. It is read from the "obj" argument and then updated in place as the
     * server answers, so later requests and the edit screen see the new booking id and token.
     */
    BookedData bookedData;
    LinearLayout tokenLayout;
    TextView successMessage;
    private TextView txt_location;
    private TextView txt_address;
    private TextView txt_time;
    private TextView txt_token;
    private LinearLayout lnl_cnt_status_right;
    private Button btn_cnfrm;
    private TextView btn_cancel;
    private TextView txt_direction;
    /**
     * Copy of bookedData.isCreate() set by setDataBooked. True means the booking exists on the
     * server, so the confirm button edits and the cancel button asks to cancel.
     */
    boolean isBookingCreated=false;
    /**
     * Tag sent with the cancel request and matched in onTaskCompleteWithSuccess; the book request
     * uses the tag "one" instead.
     */
    String cancelTaskTag="cancelAppintment";
    public BookAppointEditFragment() {
        // Required empty public constructor
    }

    /**
     * Asks the host activity to set the title to "Booking Summary". A host that does not implement
     * frageToAcrivity throws a ClassCastException, which is caught and printed, so the fragment
     * still attaches.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            frageToAcrivity fragToAcrivity=(frageToAcrivity) context;
            fragToAcrivity.showText("Booking Summary","");
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_book_appoint_edit, container, false);
        txt_location=rootview.findViewById(R.id.txt_location);
        tokenLayout=rootview.findViewById(R.id.tokenLayout);
        txt_token=rootview.findViewById(R.id.txt_token);
        txt_address=rootview.findViewById(R.id.txt_address);
        txt_time=rootview.findViewById(R.id.txt_time);
        txt_direction=rootview.findViewById(R.id.txt_direction);
        lnl_cnt_status_right=rootview.findViewById(R.id.lnl_cnt_status_right);
        btn_cnfrm=rootview.findViewById(R.id.btn_cnfrm);
        successMessage=rootview.findViewById(R.id.txt_success_msg);
        btn_cancel=rootview.findViewById(R.id.btn_cancel);
        // The booking must be in the arguments under "obj"; without arguments, getArguments()
        // returns null and this line throws.
        bookedData= (BookedData) getArguments().getSerializable("obj");
        Typeface typeface=Typeface.createFromAsset(getActivity().getAssets(),"HelveticaNeueLTStd-Md.ttf");
        btn_cnfrm.setTypeface(typeface);
        btn_cancel.setTypeface(typeface);
        // setDataBooked must run after every view above is found, because it writes to them and
        // sets the button labels.
        setDataBooked();
        btn_cnfrm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button does two jobs: for an existing booking it opens the edit
                // calendar, otherwise it sends the booking to the server.
                if (isBookingCreated){
                    callEditfragment();
                }
                else {
                    callBookAppoinment();
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a new booking the cancel button is invisible and does nothing. For an
                // existing one it first asks for confirmation, and only the "Yes" button sends the
                // cancel request.
                if(isBookingCreated){
                    alert_for_for_two_buttonss("No","Yes","Are you sure you want to cancel your booking?");
                }
            }
        });
        txt_direction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The map string is used as the link as it is.
                String map = bookedData.getMap();
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(map));
                // Limiting the intent to the Google Maps package throws ActivityNotFoundException
                // when that app is not installed, which the catch below handles.
                intent.setPackage("com.google.android.apps.maps");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    // Fall back to any app that can open the link
                    try {
                        Intent unrestrictedIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(map));
                        // If no installed app can open the link either, the second exception is
                        // swallowed and the tap has no effect.
                        startActivity(unrestrictedIntent);
                    } catch (ActivityNotFoundException innerEx) {

                    }
                }

            }
        });
        return rootview;
    }
    /**
     * Sends the booking with apicall "bookAppointment"; the reply reaches
     * onTaskCompleteWithSuccess under the tag "one". Each value is joined to "" so it goes out as
     * a string, and a null getter result is sent as the text "null".
     */
    public void callBookAppoinment(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "bookAppointment");
            jsonObject.put("booking_id", "" + bookedData.getBookingId());
            jsonObject.put("location", "" + bookedData.getCityId());
            jsonObject.put("booking_date", "" + bookedData.getScheduleDate());
            jsonObject.put("booking_time", "" + bookedData.getScheduleTime());
            update_on_server(jsonObject.toString(), "one", true);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Sends only the booking id with apicall "cancelAppointment". It runs from the confirmation
     * dialog, so it is reached only while isBookingCreated is true.
     */
    public void callCancelAppoinment(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "cancelAppointment");
            jsonObject.put("booking_id", "" + bookedData.getBookingId());
            update_on_server(jsonObject.toString(), cancelTaskTag, true);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the calendar screen with the current booking under "obj" so that screen can change
     * this booking. The replace is not added to the back stack.
     */
    public void callEditfragment(){
        Bundle bundle=new Bundle();
        bundle.putSerializable("obj",bookedData);
        BookAppintCalFragment bookAppintCalFragment=new BookAppintCalFragment();
        bookAppintCalFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction=getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout,bookAppintCalFragment);
        fragmentTransaction.commit();

    }
    /**
     * Redraws the summary from bookedData. It must run again whenever bookedData changes, as
     * onTaskCompleteWithSuccess does after a confirmed booking.
     */
    public void setDataBooked(){
        isBookingCreated=bookedData.isCreate();
          if (isBookingCreated){
              btn_cnfrm.setText("Edit Booking");
              btn_cancel.setText("Cancel Booking");
              btn_cancel.setVisibility(View.VISIBLE);
          }
          else {
              btn_cnfrm.setText("Confirm Booking");
              btn_cancel.setText("Back");
              btn_cancel.setVisibility(View.INVISIBLE);
          }
        txt_location.setText(bookedData.getLocation());
        // Date and time are formatted separately by Utils and joined with " | ".
        txt_time.setText(Utils.dateChange(bookedData.getScheduleDate(),"EEE, dd MMM")+" | "+Utils.timeChange(bookedData.getScheduleTime(),"MMM"));
        txt_address.setText(bookedData.getAddress());
        String token_no=bookedData.getToken_no();
        // The token row is shown only for a non-null, non-empty token; otherwise GONE removes it
        // from the layout.
        if (token_no != null && !token_no.equals("")) {
            tokenLayout.setVisibility(View.VISIBLE);
           txt_token.setText(token_no);
        }
        else {
            tokenLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a request only when Utils reports a connection; otherwise it shows the no-internet
     * dialog whose intent leads to the Wi-Fi settings. errorTag is handed to APIHandler and
     * returned in the callback, and errorHandle becomes the task's isAddSecurityToken flag.
     */
    public void update_on_server(String content, String errorTag, boolean errorHandle) {
        if(Utils.checkConnectivity(getActivity())){

            APIHandler thisTask = new APIHandler(getActivity(), content, this, true, errorTag, "Please wait...");
            thisTask.isAddSecurityToken=errorHandle;
            thisTask.execute("https://api.example/api/Va5");
            final APIHandler finalThisTask = thisTask;
            // Thirty seconds after the request starts, the task is told to close its progress
            // dialog, whether or not a reply has arrived.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finalThisTask.close_progrsdialog();
                }
            }, 30000);
        }
        else {
            Intent in = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(getActivity(), getString(R.string.no_internet), "", in, R.drawable.cross);
        }
    }

    /**
     * Shows a modal two-button dialog. The first argument labels the button that only dismisses,
     * the second labels the button that dismisses and calls callCancelAppoinment, and the third is
     * the message. Labels are upper-cased after Utils.getCapitalize, so "No" shows as "NO".
     */
    public void alert_for_for_two_buttonss(String alertmessagetwo, String alertbutton, String alertmessage) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_with_two_button);
        // Back presses and taps outside do not close the dialog; only one of its two buttons does.
        dialog.setCancelable(false);
        Button close_two_button = dialog.findViewById(R.id.textView_cancel);
        Button send_one_button = dialog.findViewById(R.id.textView_send);
        TextView message_two_alert = dialog.findViewById(R.id.textView1);
        close_two_button.setText(Utils.getCapitalize(alertmessagetwo).toUpperCase());
        // The message is parsed as HTML only when the confirm label contains "con"; the "Yes"
        // label used for cancelling gives plain text.
        if(alertbutton.contains("con"))
        {
            message_two_alert.setText(Html.fromHtml(Utils.getCapitalize(alertmessage)), TextView.BufferType.SPANNABLE);
        }
        else { message_two_alert.setText(Utils.getCapitalize(alertmessage)); }
        send_one_button.setText(Utils.getCapitalize(alertbutton).toUpperCase());
        close_two_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        send_one_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callCancelAppoinment();
            }
        });
        dialog.show();
    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String errorTag) {
        // A null or empty reply shows the resultnotcome toast for either request. Any exception
        // while parsing is swallowed, and nothing on screen changes.
        if (result != null && !result.equalsIgnoreCase("")) {
        try {


            if (errorTag.equalsIgnoreCase("one")) {

                JSONObject jobject = new JSONObject(result);
                // optString returns "" when "Error" is missing, so such a reply matches neither
                // "false" here nor "true" in the cancel branch.
                String Error = "" + jobject.optString("Error");
                if (Error.equalsIgnoreCase("false")) {
                    lnl_cnt_status_right.setVisibility(View.VISIBLE);
                    successMessage.setText(""+jobject.getString("Message"));
                    // The create flag is set before setDataBooked so the buttons switch to "Edit
                    // Booking" and "Cancel Booking".
                    bookedData.setCreate(true);
                    setDataBooked();
                    // setDataBooked above still drew the old token, so the id and token from the
                    // reply are applied afterwards; a missing "booking_id" leaves the stored id
                    // unchanged. Example: the reply
                    // {"Error":"false","Message":"Booked","token_no":"7"} shows "Booked", stores
                    // token 7 and shows its row. A reply without "token_no" hides the row even if
                    // a token was stored before.
                    if(jobject.has("booking_id")){
                        bookedData.setBookingId(""+jobject.getString("booking_id"));
                    }

                    if(jobject.has("token_no")){
                        bookedData.setToken_no(""+jobject.getString("token_no"));
                        tokenLayout.setVisibility(View.VISIBLE);
                        txt_token.setText(bookedData.getToken_no());
                    }
                    else {
                        tokenLayout.setVisibility(View.GONE);
                    }

                }

            }
            if (errorTag.equalsIgnoreCase(cancelTaskTag)) {

                JSONObject jobject = new JSONObject(result);
                String Error = "" + jobject.optString("Error");
                // Only an explicit "true" shows the server message, falling back to resultnotcome.
                // Any other value, including a missing field, goes to the else branch.
                if (Error.equalsIgnoreCase("true")) {
                    Toast.makeText(getActivity(), jobject.optString("Message", getString(R.string.resultnotcome)), Toast.LENGTH_SHORT).show();
                }
                else {
                    // The calendar screen opens unless the server reports an error.
                    openSaveFragment();
                }

            }
        }catch (Exception e){

        }
        }
        else {
            Toast.makeText(getActivity(), getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTaskCompleteWithError(String result, String errorTag) {

    }
    /**
     * Opens a fresh calendar screen with no arguments, replacing this one without adding to the
     * back stack.
     */
    public void openSaveFragment(){
        BookAppintCalFragment bookAppintCalFragment=new BookAppintCalFragment();
        FragmentTransaction fragmentTransaction=getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout,bookAppintCalFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void itemClick(int pos, int tag) {

    }
}
