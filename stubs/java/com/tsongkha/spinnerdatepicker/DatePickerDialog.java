package com.tsongkha.spinnerdatepicker;

// Stand-in for SpinnerDatePicker's DatePickerDialog: a dialog holding the spinner DatePicker; OK reports the
// date with a 0-based month.

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.text.DateFormat;
import java.util.Calendar;

public class DatePickerDialog extends AlertDialog {

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private final DatePicker datePicker;

    /**
     * maxDate may be null for no upper limit. With showTitle the title shows the date being picked.
     */
    DatePickerDialog(Context context, final OnDateSetListener callback, Calendar defaultDate, Calendar maxDate,
                     final boolean showTitle) {
        super(context);
        datePicker = new DatePicker(context);
        datePicker.init(defaultDate.get(Calendar.YEAR), defaultDate.get(Calendar.MONTH),
                defaultDate.get(Calendar.DAY_OF_MONTH), new android.widget.DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        if (showTitle) {
                            updateTitle(year, monthOfYear, dayOfMonth);
                        }
                    }
                });
        if (maxDate != null) {
            datePicker.setMaxDate(maxDate.getTimeInMillis());
        }
        if (showTitle) {
            updateTitle(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
        setView(datePicker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                datePicker.clearFocus();
                callback.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
    }

    private void updateTitle(int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        setTitle(DateFormat.getDateInstance(DateFormat.MEDIUM).format(calendar.getTime()));
    }
}
