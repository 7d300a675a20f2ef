/*
 * Holds one work-experience entry as public strings. Each field carries @Expose but has no
 * @SerializedName, so it maps to a JSON key of the same name.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;

public class Experience {
    @Expose
    public String role;
    @Expose
    public String start_date;
    @Expose
    public String end_date;
    @Expose
    public String id;
    @Expose
    public String description;
    @Expose
    public String project_name;


}
