/*
 * Builds and shows the date dialog from the listener, the initial date (the current time if unset)
 * and the bounds; the library builder's time and theme options are absent in this stub.
 */
package com.github.jjobes.slidedatetimepicker;

// Stand-in for jjobes' SlideDateTimePicker: a builder that shows a date dialog (SlideDateTimeDialogFragment)
// on an androidx FragmentManager, starting at the initial date and limited to the min/max dates.

import androidx.fragment.app.FragmentManager;

import java.util.Date;

public class SlideDateTimePicker {

    public static final String TAG = "tagSlideDateTimeDialogFragment";

    private final FragmentManager fragmentManager;
    private final SlideDateTimeListener listener;
    private final Date initialDate;
    private final Date minDate;
    private final Date maxDate;

    private SlideDateTimePicker(Builder builder) {
        fragmentManager = builder.fragmentManager;
        listener = builder.listener;
        initialDate = builder.initialDate;
        minDate = builder.minDate;
        maxDate = builder.maxDate;
    }

    public void show() {
        SlideDateTimeDialogFragment fragment = SlideDateTimeDialogFragment.newInstance(listener,
                initialDate != null ? initialDate : new Date(), minDate, maxDate);
        fragment.show(fragmentManager, TAG);
    }

    public static class Builder {

        private final FragmentManager fragmentManager;
        private SlideDateTimeListener listener;
        private Date initialDate;
        private Date minDate;
        private Date maxDate;

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setListener(SlideDateTimeListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            this.initialDate = initialDate;
            return this;
        }

        public Builder setMinDate(Date minDate) {
            this.minDate = minDate;
            return this;
        }

        public Builder setMaxDate(Date maxDate) {
            this.maxDate = maxDate;
            return this;
        }

        /**
         * Accepted for the caller's sake; the plain dialog has no tab indicator to colour.
         */
        public Builder setIndicatorColor(int indicatorColor) {
            return this;
        }

        public SlideDateTimePicker build() {
            return new SlideDateTimePicker(this);
        }
    }
}
