/*
 * Lets the user pick work-duration options (full time, part time, specific dates) and an optional
 * date range, then hands the choices back to the calling activity as a result. onCreate binds the
 * views, seeds the selection from the launching intent's extras, and only then installs listeners.
 * The String fields hold the current selection, and the done click copies them into the result
 * intent. Each option field holds its checkbox's trimmed label while checked and "" otherwise.
 * Both date pickers write fromDate/toDate as dd/MM/yyyy and call comparedate after each pick, and
 * the done click calls it again before returning RESULT_OK.
 */
package com.dravirio.android;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.dravirio.android.util.constant.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DurationTypes extends FragmentActivity {
    LinearLayout menuLayout,textClickLayout;
    TextView doneText,cancelText;
    CheckBox fullTimeCheck,partTimeCheck,specificDatesCheck;
    /**
     * Empty string, not null, means "not selected"; every check here calls equalsIgnoreCase on
     * these fields, so a null from a missing extra would throw on first use.
     */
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
        fullTimeCheck = (CheckBox)findViewById(R.id.full_time_chk);
        partTimeCheck = (CheckBox)findViewById(R.id.part_time_chk);
        specificDatesCheck = (CheckBox)findViewById(R.id.specific_dates_chk);
    }
    private void initData(){
        // Extras used: "data" is a comma-separated list of option labels, and "fromdate"/"todate"
        // are read only when "data" is non-empty. Any exception, including a missing "data" key
        // leaving data null, ends in the empty catch and keeps the defaults.
        extras=getIntent().getExtras();
        if(extras!=null){
            try {
                data = extras.getString("data");
                if(!data.equalsIgnoreCase("")){
                    // Items are matched ignoring case but not trimmed, so "full time,part time"
                    // checks both boxes while "full time, part time" leaves the second item
                    // unmatched because of its leading space.
                    String[] str = data.split(",");
                    toDate=extras.getString("todate");
                    fromDate=extras.getString("fromdate");
                    toDateText.setText(toDate);
                    fromDateText.setText(fromDate);
                    if(str.length>0){
                        for(int i=0;i<str.length;i++){
                            if(str[i].equalsIgnoreCase("full time")) {
                                // The value fields are set by hand here because setListner runs
                                // after initData, so the check-change listeners are not attached
                                // yet and setChecked alone would not update them.
                                fullTimeCheck.setChecked(true);
                                fullTimeValue = fullTimeCheck.getText().toString().trim();
                            }else if(str[i].equalsIgnoreCase("part time")) {
                                partTimeCheck.setChecked(true);
                                partTimeValue = partTimeCheck.getText().toString().trim();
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
     * Opens a picker that starts at the current date and allows nothing earlier. The chosen date
     * is stored in toDate as dd/MM/yyyy, and the shown text passes through Utils.parseDateDMY.
     * comparedate then checks the pair straight away, so an out-of-order pair is flagged when it
     * is picked, not only on done; its return value is ignored here.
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
        textClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three cases. If specific dates is checked and both dates are set, the order is
                // validated and the result is returned. If specific dates is checked with a date
                // missing, a toast is shown and the screen stays. If specific dates is unchecked,
                // comparedate returns true whenever either date is empty, so the result goes back.
                // Both success branches put all five extras, using "" for unselected options or
                // unset dates.
                if(!specificDates.equalsIgnoreCase("")&&!fromDate.equalsIgnoreCase("")&&!toDate.equalsIgnoreCase("")){
                   if(!comparedate(true,fromDate,toDate))
                        return;
                    Intent intent=new Intent();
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
                    Intent intent=new Intent();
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
        // Returns RESULT_CANCELED with an empty intent. Together with the done layout, this is the
        // way off the screen, since onBackPressed does nothing.
        menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                setResult(RESULT_CANCELED,intent);
                finish();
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
        // Fires on uncheck as well as check, so the field follows the box: the label text while
        // checked, "" once cleared.
        fullTimeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                fullTimeValue =isChecked?fullTimeCheck.getText().toString().trim():"";
            }
        });
        partTimeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                partTimeValue =isChecked?partTimeCheck.getText().toString().trim():"";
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
     * Turns both dd/MM/yyyy strings into dd-MM-yyyy and returns whatever Utils.datecompare
     * decides. On false it clears the end-date TextView and shows a toast.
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

        boolean secondIsAfterFirst = Utils.datecompare(date1, date2);

        if (secondIsAfterFirst) {
            return true;
        } else {
            // Only the TextView is cleared; toDate keeps the rejected value, so the done click
            // still sees a set end date and rejects it again until a new one is picked.
            toDateText.setText("");
             Utils.showToastMessage(DurationTypes.this,"End date can not be greater than the start date");
            return false;

        }
    }


    /**
     * Empty body with no super call, so the back key neither finishes the activity nor sets a
     * result.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; the framework throws if a window feature is requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.duration_types);
        // init must run before initData, which writes into the views it looks up. setListner comes
        // last so that seeding the checks does not go through the listeners.
        init();
        initData();
        setListner();
    }
}
