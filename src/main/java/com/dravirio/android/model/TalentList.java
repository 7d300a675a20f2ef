/*
 * Gson fills one talent entry, renaming user_id, profile_image and is_premium to camel case, while
 * name, category and location keep their key names.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One talent of the SearchTalent reply. is_premium is "yes" for premium members.
 */
public class TalentList {

    @SerializedName("user_id")
    @Expose
    private String userId;
    @Expose
    private String name;
    @Expose
    private String category;
    @Expose
    private String location;
    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    /**
     * Stays a string, so callers compare its text rather than read a boolean.
     */
    @SerializedName("is_premium")
    @Expose
    private String isPremium;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getLocation() {
        return location;
    }

    public String getProfileImage() {
        return profileImage;
    }

    /**
     * Returns the raw string unchanged, which may be null if the reply omits the key.
     */
    public String getisPremium() {
        return isPremium;
    }
}
