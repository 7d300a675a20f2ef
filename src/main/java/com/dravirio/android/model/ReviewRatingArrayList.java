/*
 * Gson reads Error, Message and the review list from a single reply, and with no setters the
 * object is read-only once parsed.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson wrapper for the ReviewList reply.
 */
public class ReviewRatingArrayList {

    @SerializedName("Error")
    @Expose
    private String Error;
    @SerializedName("Message")
    @Expose
    private String Message;
    /**
     * Empty by default, so an absent ReviewList key gives an empty list.
     */
    @SerializedName("ReviewList")
    @Expose
    private List<ReviewList> ReviewList = new ArrayList<ReviewList>();

    public String getError() {
        return Error;
    }

    public String getMessage() {
        return Message;
    }

    public List<ReviewList> getReviewList() {
        return ReviewList;
    }
}
