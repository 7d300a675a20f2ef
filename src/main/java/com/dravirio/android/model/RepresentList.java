/*
 * Gson maps the snake-case keys rep_id and rep_name onto the camel-case fields.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One "represent as" choice of the RepresentList reply.
 */
public class RepresentList {

    @SerializedName("rep_id")
    @Expose
    private String repId;
    @SerializedName("rep_name")
    @Expose
    private String repName;

    public String getRepId() {
        return repId;
    }

    public String getRepName() {
        return repName;
    }

    /**
     * The only setter, so the shown name can change after parsing while the id stays as the server
     * sent it.
     */
    public void setRepName(String repName) {
        this.repName = repName;
    }
}
