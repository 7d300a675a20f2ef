package com.github.jjobes.slidedatetimepicker;

// Stand-in for SlideDateTimePicker's listener: told the picked date, or that the dialog was cancelled.

import java.util.Date;

public abstract class SlideDateTimeListener {

    public abstract void onDateTimeSet(Date date);

    public void onDateTimeCancel() {
    }
}
