/*
 * Gson reads the Error and Message strings and the list of choices from one reply, and the
 * capitalised field names match the reply keys exactly.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson wrapper for the RepresentList reply.
 */
public class RepresentListArraylist {

    @SerializedName("Error")
    @Expose
    private String Error;
    @SerializedName("Message")
    @Expose
    private String Message;
    /**
     * Initialised empty, so a reply without the key yields an empty list instead of null.
     */
    @SerializedName("RepresentList")
    @Expose
    private List<RepresentList> RepresentList = new ArrayList<RepresentList>();

    public String getError() {
        return Error;
    }

    public String getMessage() {
        return Message;
    }

    public List<RepresentList> getRepresentList() {
        return RepresentList;
    }
}
