/*
 * Gson-mapped response for a job-list screen: Error and Message, several job counts, a
 * job_apply_access value, category fields, no_of_hit, a JobList list and user_categories. Each
 * mapped field carries @Expose with its exact JSON key in @SerializedName, and the accessors only
 * get and set. Every value except no_of_hit and the two lists is a String, so nothing is converted
 * or checked here.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AppliedShortlistRecomendedArraylist {
    @SerializedName("Error")
    @Expose
    private String Error;

    @SerializedName("Message")
    @Expose
    private String Message;

    /**
     * The counts arrive as strings, so a caller must parse them before doing arithmetic; for
     * example "12" has to go through Integer.parseInt first, and a missing key leaves null.
     */
    @SerializedName("applied_jobs_count")
    @Expose
    private String applied_jobs_count;

    @SerializedName("shortlisted_jobs_count")
    @Expose
    private String shortlisted_jobs_count;

    @SerializedName("reco_jobs_count")
    @Expose
    private String reco_jobs_count;
    @SerializedName("reco_new_jobs_count")
    @Expose
    private String reco_new_jobs_count;

    @SerializedName("job_apply_access")
    @Expose
    private String job_apply_access;

    /**
     * These five category keys are kept as raw strings exactly as sent, with no link checked
     * between cat_id and dual_cat_id.
     */
    @SerializedName("cat_dual")
    @Expose
    private String cat_dual;

    @SerializedName("cat_id")
    @Expose
    private String cat_id;

    @SerializedName("dual_cat_id")
    @Expose
    private String dual_cat_id;

    @SerializedName("dual_cat_name")
    @Expose
    private String dual_cat_name;

    @SerializedName("dual_cat_msg")
    @Expose
    private String dual_cat_msg;

    /**
     * The only primitive field, so it stays 0 when the key is absent; a value Gson cannot read as
     * an int makes the whole parse fail with JsonSyntaxException.
     */
    @SerializedName("no_of_hit")
    @Expose
    private int no_of_hit;

    /**
     * Starts empty, so getJobList returns an empty list when the key is missing.
     */
    @SerializedName("JobList")
    @Expose
    private List<JobList> JobList = new ArrayList<JobList>();

    /**
     * Unlike JobList this starts null, so callers must null-check getUserCategories.
     */
    @SerializedName("user_categories")
    @Expose
    private List<String> userCategories = null;

    public String getApplied_jobs_count() {
        return applied_jobs_count;
    }

    public String getCat_dual() {
        return cat_dual;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getDual_cat_id() {
        return dual_cat_id;
    }

    public String getDual_cat_msg() {
        return dual_cat_msg;
    }

    public String getDual_cat_name() {
        return dual_cat_name;
    }

    public String getError() {
        return Error;
    }

    public List<JobList> getJobList() {
        return JobList;
    }

    public String getJob_apply_access() {
        return job_apply_access;
    }

    public String getMessage() {
        return Message;
    }

    public int getNo_of_hit() {
        return no_of_hit;
    }

    public String getReco_jobs_count() {
        return reco_jobs_count;
    }

    public String getReco_new_jobs_count() {
        return reco_new_jobs_count;
    }

    public String getShortlisted_jobs_count() {
        return shortlisted_jobs_count;
    }

    public List<String> getUserCategories() {
        return userCategories;
    }

    public void setApplied_jobs_count(String applied_jobs_count) {
        this.applied_jobs_count = applied_jobs_count;
    }

    public void setCat_dual(String cat_dual) {
        this.cat_dual = cat_dual;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public void setDual_cat_id(String dual_cat_id) {
        this.dual_cat_id = dual_cat_id;
    }

    public void setDual_cat_msg(String dual_cat_msg) {
        this.dual_cat_msg = dual_cat_msg;
    }

    public void setDual_cat_name(String dual_cat_name) {
        this.dual_cat_name = dual_cat_name;
    }

    public void setError(String error) {
        Error = error;
    }

    public void setJobList(List<com.dravirio.android.model.JobList> jobList) {
        JobList = jobList;
    }

    public void setJob_apply_access(String job_apply_access) {
        this.job_apply_access = job_apply_access;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setNo_of_hit(int no_of_hit) {
        this.no_of_hit = no_of_hit;
    }

    public void setReco_jobs_count(String reco_jobs_count) {
        this.reco_jobs_count = reco_jobs_count;
    }

    public void setReco_new_jobs_count(String reco_new_jobs_count) {
        this.reco_new_jobs_count = reco_new_jobs_count;
    }

    public void setShortlisted_jobs_count(String shortlisted_jobs_count) {
        this.shortlisted_jobs_count = shortlisted_jobs_count;
    }

    public void setUserCategories(List<String> userCategories) {
        this.userCategories = userCategories;
    }

    private String is_for_audition;
}
