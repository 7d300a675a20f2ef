/*
 * Gson reads Error, Message and the shortlisted talents from one reply, and each talent carries
 * its own image list.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson wrapper for the GetShortListed reply.
 */
public class ShortListArray {

    @SerializedName("Error")
    @Expose
    private String Error;
    @SerializedName("Message")
    @Expose
    private String Message;
    /**
     * Starts empty, so an absent GetShortListed key reads as an empty list.
     */
    @SerializedName("GetShortListed")
    @Expose
    private List<GetShortListed> GetShortListed = new ArrayList<GetShortListed>();

    public String getError() {
        return Error;
    }

    public String getMessage() {
        return Message;
    }

    public List<GetShortListed> getGetShortListed() {
        return GetShortListed;
    }
}
