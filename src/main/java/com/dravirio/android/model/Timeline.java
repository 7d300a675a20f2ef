package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One timeline entry. cta_type names the screen a tap opens ("dashboard", "aow", "portfolio",
 * "jobdetail", "recruiter") and cta_var the user or job id it opens with.
 */
public class Timeline {

    @Expose
    private String title;
    @Expose
    private String category;
    @SerializedName("timeline_image")
    @Expose
    private String timelineImage;
    @SerializedName("add_date")
    @Expose
    private String addDate;
    @SerializedName("add_datetime")
    @Expose
    private String addDatetime;
    @SerializedName("cta_type")
    @Expose
    private String ctaType;
    @SerializedName("cta_var")
    @Expose
    private String ctaVar;

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public String getTimelineImage() {
        return timelineImage;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getAddDatetime() {
        return addDatetime;
    }

    public String getCtaType() {
        return ctaType;
    }

    public String getCtaVar() {
        return ctaVar;
    }
}
