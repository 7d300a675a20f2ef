/*
 * Gson-mapped response envelope holding Error and Message as strings and a list of AppliedJobList
 * entries. Error is text, not a boolean, so callers compare it as a string. The list starts as an
 * empty ArrayList, so an object built through the default constructor from JSON lacking
 * AppliedJobList returns an empty list rather than null.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AppliedArraylist {

    @SerializedName("Error")
    @Expose
    private String Error;
    @SerializedName("Message")
    @Expose
    private String Message;
    @SerializedName("AppliedJobList")
    @Expose
    private List<AppliedJobList> AppliedJobList = new ArrayList<AppliedJobList>();

    public List<AppliedJobList> getAppliedJobList() {
        return AppliedJobList;
    }

    public String getError() {
        return Error;
    }

    public String getMessage() {
        return Message;
    }

    public void setAppliedJobList(List<com.dravirio.android.model.AppliedJobList> appliedJobList) {
        AppliedJobList = appliedJobList;
    }

    public void setError(String error) {
        Error = error;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
