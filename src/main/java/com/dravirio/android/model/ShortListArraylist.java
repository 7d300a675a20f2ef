/*
 * Only the list is mapped, so Gson ignores any status keys such as Error in the reply.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson wrapper for the shortlisted-jobs list ("ShortlistedJob").
 */
public class ShortListArraylist {

    /**
     * Initialised empty, so a missing key yields an empty list.
     */
    @SerializedName("ShortlistedJob")
    @Expose
    private List<ShortlistedJob> ShortlistedJob = new ArrayList<ShortlistedJob>();

    public List<ShortlistedJob> getShortlistedJob() {
        return ShortlistedJob;
    }
}
