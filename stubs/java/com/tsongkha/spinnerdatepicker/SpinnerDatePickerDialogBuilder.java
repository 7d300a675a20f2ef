package com.tsongkha.spinnerdatepicker;

// Stand-in for SpinnerDatePicker's dialog builder: collects the listener, start date and latest date, and
// builds the DatePickerDialog. Months are 0-based, as in Calendar.

import android.content.Context;

import java.util.Calendar;

public class SpinnerDatePickerDialogBuilder {

    private Context context;
    private DatePickerDialog.OnDateSetListener callback;
    private boolean showTitle = true;
    private final Calendar defaultDate = Calendar.getInstance();
    private Calendar maxDate;

    public SpinnerDatePickerDialogBuilder context(Context context) {
        this.context = context;
        return this;
    }

    public SpinnerDatePickerDialogBuilder callback(DatePickerDialog.OnDateSetListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * The dialog and spinner themes are not applied: the dialog uses the context's theme and the
     * spinners the platform look.
     */
    public SpinnerDatePickerDialogBuilder dialogTheme(int themeResId) {
        return this;
    }

    public SpinnerDatePickerDialogBuilder spinnerTheme(int themeResId) {
        return this;
    }

    public SpinnerDatePickerDialogBuilder showTitle(boolean showTitle) {
        this.showTitle = showTitle;
        return this;
    }

    /**
     * The day spinner is always shown.
     */
    public SpinnerDatePickerDialogBuilder showDaySpinner(boolean showDaySpinner) {
        return this;
    }

    public SpinnerDatePickerDialogBuilder defaultDate(int year, int monthOfYear, int dayOfMonth) {
        defaultDate.clear();
        defaultDate.set(year, monthOfYear, dayOfMonth);
        return this;
    }

    public SpinnerDatePickerDialogBuilder maxDate(int year, int monthOfYear, int dayOfMonth) {
        maxDate = Calendar.getInstance();
        maxDate.clear();
        // The end of that day, so the whole day can be picked.
        maxDate.set(year, monthOfYear, dayOfMonth, 23, 59, 59);
        return this;
    }

    public DatePickerDialog build() {
        return new DatePickerDialog(context, callback, defaultDate, maxDate, showTitle);
    }
}
