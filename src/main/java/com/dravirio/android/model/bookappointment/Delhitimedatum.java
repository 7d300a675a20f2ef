package com.dravirio.android.model.bookappointment;

import com.google.gson.annotations.Expose;

/**
 * One time slot of the Delhi studio.
 */
public class Delhitimedatum {

    @Expose
    private String time;

    public String getTime() {
        return time;
    }
}
