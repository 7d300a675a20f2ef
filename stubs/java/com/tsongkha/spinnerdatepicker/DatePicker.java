package com.tsongkha.spinnerdatepicker;

// Stand-in for SpinnerDatePicker's DatePicker: Android's own DatePicker shown as year/month/day spinners.

import android.content.Context;
import android.view.ContextThemeWrapper;

public class DatePicker extends android.widget.DatePicker {

    /**
     * The Holo dialog theme gives the date picker its spinner mode.
     */
    public DatePicker(Context context) {
        super(new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog));
        setCalendarViewShown(false);
        setSpinnersShown(true);
    }
}
