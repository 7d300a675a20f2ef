package com.dravirio.android.model;

import com.google.gson.annotations.Expose;

/**
 * One row of the SearchJob reply: the JobList keys plus the job's "location".
 */
public class SearchJob extends JobList {

    @Expose
    private String location;

    public String getLocation() {
        return location;
    }
}
