/*
 * Gson fills one review, renaming date_time and profile_image to camel case, while rating, name
 * and description keep their key names.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One review of the ReviewList reply. The rating is a String holding a number.
 */
public class ReviewList {

    /**
     * No conversion happens here, so a caller that needs a number must parse it and handle a
     * missing value.
     */
    @Expose
    private String rating;
    /**
     * Kept in whatever form the server sends, since this class does no date parsing.
     */
    @SerializedName("date_time")
    @Expose
    private String dateTime;
    @Expose
    private String name;
    @Expose
    private String description;
    @SerializedName("profile_image")
    @Expose
    private String profileImage;

    public String getRating() {
        return rating;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getProfileImage() {
        return profileImage;
    }
}
