/*
 * Holds the details of one job as read from JSON: title, categories, button labels and targets,
 * URLs, audition data and text about the user. @SerializedName ties each field to its key, and
 * plain getters and setters read or replace the values without checks.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JobDetail {

    /**
     * As a primitive, this field stays false when the key is absent. The mixed-case key
     * is_Special_Job must match exactly.
     */
    @SerializedName("is_Special_Job")
    @Expose
    private boolean is_Special_Job;

    /**
     * Unlike the empty lists in the other models here, this list is explicitly null, and so is
     * user_categories. getJob_categories and getUser_categories therefore return null until a
     * value is set, so callers must check before iterating.
     */
    @SerializedName("job_categories")
    @Expose
    private List<String> job_categories = null;

    @SerializedName("btn1_text")
    @Expose
    private String btn1_text;

    @SerializedName("job_title")
    @Expose
    private String job_title;

    /**
     * The JSON key about_me maps to a field named about_user_bio, whose accessors are
     * getAbout_user_bio and setAbout_user_bio.
     */
    @SerializedName("about_me")
    @Expose
    private String about_user_bio;

    @SerializedName("audition_url")
    @Expose
    private String audition_url;

    /**
     * btn1 and btn2 each pair with a separate label field, btn1_text and btn2_text, and all four
     * are stored as plain strings.
     */
    @SerializedName("btn1")
    @Expose
    private String btn1;

    @SerializedName("btn2_text")
    @Expose
    private String btn2_text;

    @SerializedName("btn2")
    @Expose
    private String btn2;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("audition")
    @Expose
    private String audition;


    /**
     * The key is_about_me maps to the field isabout_me. It is a String, not a boolean like
     * is_Special_Job, so its truth value depends on the stored text.
     */
    @SerializedName("is_about_me")
    @Expose
    private String isabout_me;

    @SerializedName("user_categories")
    @Expose
    private List<String> user_categories = null;

    public String getAbout_user_bio() {
        return about_user_bio;
    }

    public void setAbout_user_bio(String about_user_bio) {
        this.about_user_bio = about_user_bio;
    }

    public boolean isIs_Special_Job() {
        return is_Special_Job;
    }

    public void setIs_Special_Job(boolean is_Special_Job) {
        this.is_Special_Job = is_Special_Job;
    }

    public List<String> getJob_categories() {
        return job_categories;
    }

    public void setJob_categories(List<String> job_categories) {
        this.job_categories = job_categories;
    }

    public String getBtn1_text() {
        return btn1_text;
    }

    public void setBtn1_text(String btn1_text) {
        this.btn1_text = btn1_text;
    }

    public String getJob_title() {
        return job_title;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public String getAudition_url() {
        return audition_url;
    }

    public void setAudition_url(String audition_url) {
        this.audition_url = audition_url;
    }

    public String getBtn1() {
        return btn1;
    }

    public void setBtn1(String btn1) {
        this.btn1 = btn1;
    }

    public String getBtn2_text() {
        return btn2_text;
    }

    public void setBtn2_text(String btn2_text) {
        this.btn2_text = btn2_text;
    }

    public String getBtn2() {
        return btn2;
    }

    public void setBtn2(String btn2) {
        this.btn2 = btn2;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAudition() {
        return audition;
    }

    public void setAudition(String audition) {
        this.audition = audition;
    }


    public String getIsabout_me() {
        return isabout_me;
    }

    public void setIsabout_me(String isabout_me) {
        this.isabout_me = isabout_me;
    }

    public List<String> getUser_categories() {
        return user_categories;
    }

    public void setUser_categories(List<String> user_categories) {
        this.user_categories = user_categories;
    }

}
