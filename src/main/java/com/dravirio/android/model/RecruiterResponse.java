/*
 * Gson fills both fields from one reply, and with no setters they change only through parsing.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson wrapper for the GetContentViewedRecruiters reply.
 */
public class RecruiterResponse {

    @SerializedName("Error")
    @Expose
    private String Error;
    /**
     * Starts empty, so a reply that lacks the RecruiterList key gives an empty list rather than
     * null.
     */
    @SerializedName("RecruiterList")
    @Expose
    private List<RecruiterList> RecruiterList = new ArrayList<RecruiterList>();

    public String getError() {
        return Error;
    }

    public List<RecruiterList> getRecruiterList() {
        return RecruiterList;
    }
}
