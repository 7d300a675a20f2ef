/*
 * Gson reads the status strings, the category and the job rows from one reply. Every row is a
 * SearchJob, so each one exposes the JobList getters plus getLocation.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson wrapper for the SearchJob reply.
 */
public class SearchJobArrayList {

    @SerializedName("Error")
    @Expose
    private String Error;
    @SerializedName("Message")
    @Expose
    private String Message;
    @Expose
    private String category;
    /**
     * Initialised empty, so a reply without the SearchJob key gives an empty list.
     */
    @SerializedName("SearchJob")
    @Expose
    private List<SearchJob> SearchJob = new ArrayList<SearchJob>();

    public String getError() {
        return Error;
    }

    public String getMessage() {
        return Message;
    }

    public String getCategory() {
        return category;
    }

    public List<SearchJob> getSearchJob() {
        return SearchJob;
    }
}
