package com.dravirio.android.model.bookappointment;

import com.google.gson.annotations.Expose;

/**
 * One time slot of the Mumbai studio.
 */
public class Mumbaitimedatum {

    @Expose
    private String time;

    public String getTime() {
        return time;
    }
}
