/*
 * Holds one job entry read from JSON by Gson. Each annotated field takes the value of the JSON key
 * named in its @SerializedName, and the getters and setters read and replace those fields with no
 * checks or conversion. Almost every value, flags included, stays a String, so callers compare
 * text rather than booleans; only is_verified is a primitive boolean. Gson builds instances
 * through the implicit no-argument constructor, so a field whose key is absent keeps its initial
 * value: null for objects and false for is_verified.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JobList {

    /**
     * Gson reads a JSON number such as 42 into this String as "42", so the id keeps whatever
     * textual form the server sends.
     */
    @SerializedName("job_id")
    @Expose
    private String jobId;
    @SerializedName("job_title")
    @Expose
    private String jobTitle;
    @SerializedName("posted_on")
    @Expose
    private String postedOn;
    @SerializedName("posted_by")
    @Expose
    private String postedBy;
    @SerializedName("job_location")
    @Expose
    private String jobLocation;
    /**
     * apply_flag, shortlist_flag and recommend_flag are text, not booleans; whatever marker the
     * server sends is kept verbatim and callers must compare the strings themselves.
     */
    @SerializedName("apply_flag")
    @Expose
    private String applyFlag;
    @SerializedName("shortlist_flag")
    @Expose
    private String shortlistFlag;
    @SerializedName("recommend_flag")
    @Expose
    private String recommendFlag;
    @SerializedName("represent_as")
    @Expose
    private String represent_as;
    @SerializedName("job_status")
    @Expose
    private String jobStatus;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    @SerializedName("rec_image")
    @Expose
    private String rec_image;
    /**
     * Stays null rather than an empty list when the job_categories key is missing, so callers must
     * null-check before iterating; job_categories_all below behaves the same way.
     */
    @SerializedName("job_categories")
    @Expose
    private List<String> jobCategories = null;
    @SerializedName("job_categories_all")
    @Expose
    private List<String> jobCategoriesall = null;
    /**
     * The JSON key keeps the capital S of is_Special_Job, and Gson matches keys case-sensitively,
     * so a key spelled is_special_job would leave this field null.
     */
    @SerializedName("is_Special_Job")
    @Expose
    private String is_Special_Job;


    @SerializedName("is_for_audition")
    @Expose
    private String is_for_audition;
    @SerializedName("is_paid")
    @Expose
    private String is_paid;

    /**
     * The only primitive field: a missing is_verified key leaves it false rather than null, so
     * absence and an explicit false look the same to callers.
     */
    @SerializedName("is_verified")
    @Expose
    private boolean is_verified;


    @SerializedName("audition_video_url")
    @Expose
    private String audition_video_url;
    @SerializedName("audio_video_type")
    @Expose
    private String audio_video_type;
    @SerializedName("audition_url")
    @Expose
    private String audition_url;
    @SerializedName("is_about_me")
    @Expose
    private String is_about_me;
    @SerializedName("about_me")
    @Expose
    private String about_me;

    /**
     * Kept apart from apply_flag; both are copied as received, and nothing here keeps the two
     * consistent.
     */
    @SerializedName("applied_status")
    @Expose
    private String applied_status;




    /**
     * The four dual influencer category strings are independent fields; nothing here requires them
     * to arrive together, so any of them may be null while others are set.
     */
    @SerializedName("dual_influencer_cat_id")
    @Expose
    private String dual_influencer_cat_id;
    @SerializedName("dual_influencer_cat_name")
    @Expose
    private String dual_influencer_cat_name;
    @SerializedName("dual_influencer_cat_msg")
    @Expose
    private String dual_influencer_cat_msg;
    @SerializedName("influencer_cat_dual")
    @Expose
    private String influencer_cat_dual;

    public String getAbout_me() {
        return about_me;
    }

    public String getApplied_status() {
        return applied_status;
    }

    public String getApplyFlag() {
        return applyFlag;
    }

    public String getAudio_video_type() {
        return audio_video_type;
    }

    public String getAudition_url() {
        return audition_url;
    }

    public String getAudition_video_url() {
        return audition_video_url;
    }

    public String getDual_influencer_cat_id() {
        return dual_influencer_cat_id;
    }

    public String getDual_influencer_cat_msg() {
        return dual_influencer_cat_msg;
    }

    public String getDual_influencer_cat_name() {
        return dual_influencer_cat_name;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getInfluencer_cat_dual() {
        return influencer_cat_dual;
    }

    public String getIs_Special_Job() {
        return is_Special_Job;
    }

    public String getIs_about_me() {
        return is_about_me;
    }

    public String getIs_for_audition() {
        return is_for_audition;
    }

    public String getIs_paid() {
        return is_paid;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it alter this
     * object; it may be null.
     */
    public List<String> getJobCategories() {
        return jobCategories;
    }

    public List<String> getJobCategoriesall() {
        return jobCategoriesall;
    }

    public String getJobId() {
        return jobId;
    }

    public String getJobLocation() {
        return jobLocation;
    }

    public String getJobStatus() {
        return jobStatus;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getPostedBy() {
        return postedBy;
    }

    public String getPostedOn() {
        return postedOn;
    }

    public String getRec_image() {
        return rec_image;
    }

    public String getRecommendFlag() {
        return recommendFlag;
    }

    public String getRepresent_as() {
        return represent_as;
    }

    public String getShortlistFlag() {
        return shortlistFlag;
    }

    /**
     * The accessor name isIs_verified comes from the field name. Gson reads and writes the field
     * directly by reflection, so renaming this accessor does not affect parsing.
     */
    public boolean isIs_verified() {
        return is_verified;
    }

    public void setAbout_me(String about_me) {
        this.about_me = about_me;
    }

    public void setApplied_status(String applied_status) {
        this.applied_status = applied_status;
    }

    public void setApplyFlag(String applyFlag) {
        this.applyFlag = applyFlag;
    }

    public void setAudio_video_type(String audio_video_type) {
        this.audio_video_type = audio_video_type;
    }

    public void setAudition_url(String audition_url) {
        this.audition_url = audition_url;
    }

    public void setAudition_video_url(String audition_video_url) {
        this.audition_video_url = audition_video_url;
    }

    public void setDual_influencer_cat_id(String dual_influencer_cat_id) {
        this.dual_influencer_cat_id = dual_influencer_cat_id;
    }

    public void setDual_influencer_cat_msg(String dual_influencer_cat_msg) {
        this.dual_influencer_cat_msg = dual_influencer_cat_msg;
    }

    public void setDual_influencer_cat_name(String dual_influencer_cat_name) {
        this.dual_influencer_cat_name = dual_influencer_cat_name;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setInfluencer_cat_dual(String influencer_cat_dual) {
        this.influencer_cat_dual = influencer_cat_dual;
    }

    public void setIs_Special_Job(String is_Special_Job) {
        this.is_Special_Job = is_Special_Job;
    }

    public void setIs_about_me(String is_about_me) {
        this.is_about_me = is_about_me;
    }

    public void setIs_for_audition(String is_for_audition) {
        this.is_for_audition = is_for_audition;
    }

    public void setIs_paid(String is_paid) {
        this.is_paid = is_paid;
    }

    public void setIs_verified(boolean is_verified) {
        this.is_verified = is_verified;
    }

    /**
     * Stores the caller's list reference without copying, so later edits to that list show through
     * getJobCategories.
     */
    public void setJobCategories(List<String> jobCategories) {
        this.jobCategories = jobCategories;
    }

    public void setJobCategoriesall(List<String> jobCategoriesall) {
        this.jobCategoriesall = jobCategoriesall;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setJobLocation(String jobLocation) {
        this.jobLocation = jobLocation;
    }

    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setPostedBy(String postedBy) {
        this.postedBy = postedBy;
    }

    public void setPostedOn(String postedOn) {
        this.postedOn = postedOn;
    }

    public void setRec_image(String rec_image) {
        this.rec_image = rec_image;
    }

    public void setRecommendFlag(String recommendFlag) {
        this.recommendFlag = recommendFlag;
    }

    public void setRepresent_as(String represent_as) {
        this.represent_as = represent_as;
    }

    public void setShortlistFlag(String shortlistFlag) {
        this.shortlistFlag = shortlistFlag;
    }
}
