/*
 * Gson fills every field from one reply, and no setters exist. Only Error, Message and JobDetail
 * are renamed through @SerializedName. All other fields read keys spelled exactly like the fields,
 * snake case included, so renaming one of these fields changes the key it reads.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson wrapper for the JobDetail reply: the job itself plus the user's dual-category details,
 * gender, apply access and the job's share link.
 */
public class SearchJobResultsArrayList {

    @SerializedName("Error")
    @Expose
    private String Error;
    @SerializedName("Message")
    @Expose
    private String Message;
    /**
     * Has no default value, so it stays null when the reply lacks the JobDetail key, and callers
     * must check it before use.
     */
    @SerializedName("JobDetail")
    @Expose
    private JobDetail JobDetail;
    /**
     * cat_dual and the three dual_cat_ fields form one set of the user's dual-category values, all
     * kept as raw strings.
     */
    @Expose
    private String cat_dual;
    @Expose
    private String dual_cat_id;
    @Expose
    private String dual_cat_name;
    @Expose
    private String dual_cat_msg;
    /**
     * The same four values again under influencer_ prefixes, read separately from the set above.
     */
    @Expose
    private String influencer_cat_dual;
    @Expose
    private String dual_influencer_cat_id;
    @Expose
    private String dual_influencer_cat_name;
    @Expose
    private String dual_influencer_cat_msg;
    @Expose
    private String gender;
    /**
     * Kept as the raw string from the reply, since this class does not interpret it.
     */
    @Expose
    private String job_apply_access;
    @Expose
    private String share_job_url;

    public String getError() {
        return Error;
    }

    public String getMessage() {
        return Message;
    }

    public JobDetail getJobDetail() {
        return JobDetail;
    }

    public String getCat_dual() {
        return cat_dual;
    }

    public String getDual_cat_id() {
        return dual_cat_id;
    }

    public String getDual_cat_name() {
        return dual_cat_name;
    }

    public String getDual_cat_msg() {
        return dual_cat_msg;
    }

    public String getInfluencer_cat_dual() {
        return influencer_cat_dual;
    }

    public String getDual_influencer_cat_id() {
        return dual_influencer_cat_id;
    }

    public String getDual_influencer_cat_name() {
        return dual_influencer_cat_name;
    }

    public String getDual_influencer_cat_msg() {
        return dual_influencer_cat_msg;
    }

    public String getGender() {
        return gender;
    }

    public String getJob_apply_access() {
        return job_apply_access;
    }

    public String getShare_job_url() {
        return share_job_url;
    }
}
