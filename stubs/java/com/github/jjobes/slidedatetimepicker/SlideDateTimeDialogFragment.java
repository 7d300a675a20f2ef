/*
 * A dialog with only a date spinner, limited to the given bounds and answering OK, Cancel or Back;
 * unlike the library's picker, which also has a time tab, it offers no way to pick the time of
 * day.
 */
package com.github.jjobes.slidedatetimepicker;

// Stand-in for SlideDateTimePicker's dialog: Android's DatePicker as spinners (as the library shows it),
// limited to min/max; OK reports the date, Cancel or Back reports a cancel.

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

public class SlideDateTimeDialogFragment extends DialogFragment {

    private static final String ARG_INITIAL = "initialDate";
    private static final String ARG_MIN = "minDate";
    private static final String ARG_MAX = "maxDate";

    private SlideDateTimeListener listener;

    static SlideDateTimeDialogFragment newInstance(SlideDateTimeListener listener, Date initialDate, Date minDate,
                                                   Date maxDate) {
        SlideDateTimeDialogFragment fragment = new SlideDateTimeDialogFragment();
        fragment.listener = listener;
        Bundle args = new Bundle();
        args.putLong(ARG_INITIAL, initialDate.getTime());
        if (minDate != null) {
            args.putLong(ARG_MIN, minDate.getTime());
        }
        if (maxDate != null) {
            args.putLong(ARG_MAX, maxDate.getTime());
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        final Calendar date = Calendar.getInstance();
        date.setTimeInMillis(args.getLong(ARG_INITIAL));

        // The Holo theme gives the spinner mode, which keeps the date within min/max.
        final DatePicker datePicker = new DatePicker(new ContextThemeWrapper(requireActivity(),
                android.R.style.Theme_Holo_Light_Dialog));
        datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        if (args.containsKey(ARG_MIN)) {
            // The spinner's calendar holds whole days: a minimum later in the day than its date is refused.
            Calendar min = Calendar.getInstance();
            min.setTimeInMillis(args.getLong(ARG_MIN));
            min.set(min.get(Calendar.YEAR), min.get(Calendar.MONTH), min.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            min.set(Calendar.MILLISECOND, 0);
            datePicker.setMinDate(min.getTimeInMillis());
        }
        if (args.containsKey(ARG_MAX)) {
            datePicker.setMaxDate(args.getLong(ARG_MAX));
        }

        return new AlertDialog.Builder(requireActivity())
                .setView(datePicker)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        datePicker.clearFocus();
                        // The time of day is kept from the initial date.
                        date.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        listener.onDateTimeSet(date.getTime());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDateTimeCancel();
                    }
                })
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        listener.onDateTimeCancel();
    }
}
