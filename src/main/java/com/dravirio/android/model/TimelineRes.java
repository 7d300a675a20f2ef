package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson wrapper for the getTimeLine reply. The timeline starts empty, so a reply without the key
 * reads as an empty list.
 */
public class TimelineRes {

    @SerializedName("Error")
    @Expose
    private String Error;
    @Expose
    private List<Timeline> timeline = new ArrayList<Timeline>();

    public String getError() {
        return Error;
    }

    public List<Timeline> getTimeline() {
        return timeline;
    }
}
