package com.dravirio.android.model.bookappointment;

import com.google.gson.annotations.Expose;

/**
 * One bookable day: its date as "yyyy-MM-dd" and its status (1 when it can be booked).
 */
public class Calendar {

    @Expose
    private String date;
    @Expose
    private int status;

    public String getDate() {
        return date;
    }

    public int getStatus() {
        return status;
    }
}
