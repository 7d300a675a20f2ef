/*
 * Mirrors DurationTypes, but full time and part time are radio buttons and there is a back arrow.
 * onCreate calls init, initData and setListner in that order. initData seeds the fields and views
 * from the extras "data", "fromdate" and "todate". The pickers update fromDate/toDate and call
 * comparedate, and the done click validates and returns RESULT_OK with five extras. The back arrow
 * and the system back key both return RESULT_CANCELED. comparedate chooses what form of dates to
 * hand Utils.datecompare from Constant.isApiChange.
 */
package com.dravirio.android;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DurationTypesNew extends FragmentActivity {
    LinearLayout menuLayout,textClickLayout;
    TextView doneText,cancelText;
    CheckBox specificDatesCheck;
    /**
     * Each radio button drives its own value field through its listener; nothing in this class
     * unchecks one when the other is checked.
     */
    RadioButton fullTimeRadio, partTimeRadio;
    String fullTimeValue="",partTimeValue="",fromDate="",toDate="";
    String specificDates = "",data="";
    TextView fromDateText,toDateText;
    Bundle extras;
    private void init(){
        menuLayout=(LinearLayout)findViewById(R.id.menu_lin_layout) ;
        textClickLayout=(LinearLayout)findViewById(R.id.textclick_layout);
        doneText=(TextView)findViewById(R.id.done_txt);
        cancelText=(TextView)findViewById(R.id.cancel_txt);
        fromDateText=(TextView)findViewById(R.id.textview_fromdate);
        toDateText=(TextView)findViewById(R.id.textview_todate);
        // The radio buttons reuse the *_chk view ids, so the cast fails with ClassCastException if
        // the layout puts a different widget type there.
        fullTimeRadio = (RadioButton)findViewById(R.id.full_time_chk);
        partTimeRadio = (RadioButton)findViewById(R.id.part_time_chk);
        specificDatesCheck = (CheckBox)findViewById(R.id.specific_dates_chk);
    }
    private void initData(){
        // A missing "data" key leaves data null, and the resulting exception ends in the empty
        // catch with the defaults kept; "fromdate"/"todate" are read only when "data" is
        // non-empty.
        extras=getIntent().getExtras();
        if(extras!=null){
            try {
                data = extras.getString("data");
                if(!data.equalsIgnoreCase("")){
                    // Labels are matched ignoring case but without trimming, so spaces after the
                    // commas stop an item from matching.
                    String[] str = data.split(",");
                    toDate=extras.getString("todate");
                    fromDate=extras.getString("fromdate");
                    toDateText.setText(toDate);
                    fromDateText.setText(fromDate);
                    if(str.length>0){
                        for(int i=0;i<str.length;i++){
                            if(str[i].equalsIgnoreCase("full time")) {
                                // Set by hand because the check-change listeners are attached
                                // later, in setListner.
                                fullTimeRadio.setChecked(true);
                                fullTimeValue = fullTimeRadio.getText().toString().trim();
                            }else if(str[i].equalsIgnoreCase("part time")) {
                                partTimeRadio.setChecked(true);
                                partTimeValue = partTimeRadio.getText().toString().trim();
                            }else if(str[i].equalsIgnoreCase("specific dates")) {
                                specificDatesCheck.setChecked(true);
                                specificDates = specificDatesCheck.getText().toString().trim();
                            }
                        }
                    }
                }

            }catch (Exception e){

            }
        }

    }

    /**
     * The minimum date is the current date. The picked date is stored as dd/MM/yyyy in toDate and
     * shown through Utils.parseDateDMY, and comparedate runs at once so a bad pair is flagged when
     * it is picked.
     */
    private void setEndDatePicker() {

        SlideDateTimeListener listener = new SlideDateTimeListener() {
            @Override
            public void onDateTimeSet(Date date) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                String formattedDate = sdf.format(date);
                if (formattedDate.equalsIgnoreCase("")) {
                    toDate = "";
                } else {
                    toDateText.setText(Utils.parseDateDMY(formattedDate));
                    toDate = formattedDate;
                }
                comparedate(true,fromDate,toDate);
            }

            @Override
            public void onDateTimeCancel() {
            }
        };
        new SlideDateTimePicker.Builder(getSupportFragmentManager()).setListener(listener).setInitialDate(new Date()).setMinDate(new Date()).setIndicatorColor(Color.RED).build().show();
    }
    private void setListner(){

        // Looked up here instead of in init and not kept in a field. It ends the screen with
        // RESULT_CANCELED, like the system back key.
        ImageView backarrowImg = (ImageView) findViewById(R.id.backarrow_img);
        backarrowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                setResult(RESULT_CANCELED,intent);
                finish();
            }
        });
        textClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Same three cases as DurationTypes. With specific dates checked, both dates are
                // required and must pass comparedate. Without it, empty dates pass comparedate
                // unchanged. Success puts all five extras, using "" for anything unset.
                if(!specificDates.equalsIgnoreCase("")&&!fromDate.equalsIgnoreCase("")&&!toDate.equalsIgnoreCase("")){
                   if(!comparedate(true,fromDate,toDate))
                        return;
                     intent=new Intent();
                    intent.putExtra("fulltime",fullTimeValue);
                    intent.putExtra("parttime",partTimeValue);
                    intent.putExtra("specific",specificDates);
                    intent.putExtra("fromdate",fromDate);
                    intent.putExtra("todate",toDate);
                    setResult(RESULT_OK,intent);
                    finish();
                }else if(!specificDates.equalsIgnoreCase("")){
                    Toast.makeText(getApplicationContext(),"Please select dates",Toast.LENGTH_SHORT).show();
                }else{
                    if(!comparedate(true,fromDate,toDate))
                        return;
                     intent=new Intent();
                    intent.putExtra("fulltime",fullTimeValue);
                    intent.putExtra("parttime",partTimeValue);
                    intent.putExtra("specific",specificDates);
                    intent.putExtra("fromdate",fromDate);
                    intent.putExtra("todate",toDate);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
        fromDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        setStartDatePicker();
            }
        });
        toDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEndDatePicker();
            }
        });
        // Also fires when the button is unchecked, so the value falls back to "" then.
        fullTimeRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                fullTimeValue =isChecked?fullTimeRadio.getText().toString().trim():"";
            }
        });
        partTimeRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                partTimeValue =isChecked?partTimeRadio.getText().toString().trim():"";
            }
        });

        specificDatesCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                specificDates =isChecked?specificDatesCheck.getText().toString().trim():"";
            }
        });
    }
    private void setStartDatePicker() {

       SlideDateTimeListener listener = new SlideDateTimeListener() {
            @Override
            public void onDateTimeSet(Date date) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                String formattedDate = sdf.format(date);
                if (formattedDate.equalsIgnoreCase("")) {
                    fromDate = "";
                } else {
                    fromDateText.setText(Utils.parseDateDMY(formattedDate));
                    fromDate = formattedDate;
                }
                comparedate(true,fromDate,toDate);
            }

            @Override
            public void onDateTimeCancel() {
            }
        };
        new SlideDateTimePicker.Builder(getSupportFragmentManager()).setListener(listener).setInitialDate(new Date()).setMinDate(new Date()).setIndicatorColor(Color.RED).build().show();

    }


    /**
     * Returns true at once if either date is empty. Otherwise it changes "/" to "-" in both
     * (dd/MM/yyyy becomes dd-MM-yyyy) and uses Utils.datecompare's verdict. On false it clears the
     * end-date text and shows a toast.
     */
    public boolean comparedate(boolean validate, String date1, String date2) {

        // An empty date counts as valid
        if(date1.equalsIgnoreCase(""))
            return true;

        if(date2.equalsIgnoreCase(""))
            return true;

        // Utils.datecompare expects dashes as separators
        if (date1.contains("/"))
            date1=date1.replace("/","-");
        if (date2.contains("/"))
            date2=date2.replace("/","-");

        boolean secondIsAfterFirst;

        // With Constant.isApiChange set, both dashed strings go through Utils.parseDateDMY before
        // the comparison; otherwise the dashed strings go in as they are. The stored fields are
        // not changed in either case.
        if (Constant.isApiChange) {
            secondIsAfterFirst = Utils.datecompare(Utils.parseDateDMY(date1), Utils.parseDateDMY(date2));
        }else{
            secondIsAfterFirst = Utils.datecompare(date1, date2);
        }

        if (secondIsAfterFirst) {
            return true;
        } else {
            // Only the TextView is cleared; toDate keeps the rejected value, so the next done
            // click fails the same check until a new end date is picked.
            toDateText.setText("");
             Utils.showToastMessage(DurationTypesNew.this,"End date can not be greater than the start date");
            return false;

        }
    }

    /**
     * Returns a new Date holding the current time on each call.
     */
    public Date getMaxdate() {
        return new Date();
    }

    @Override
    public void onBackPressed() {

        // The result is set before super, because super finishes the activity and the result has
        // to be in place before finish to reach the caller.
        Intent intent=new Intent();
        setResult(RESULT_CANCELED,intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to precede setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.duration_types_new);
        init();
        initData();
        setListner();
    }
}
