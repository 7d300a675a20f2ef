/*
 * Holds one job posting, built in a single call to a 26-argument constructor. Most values,
 * including dates, flags and payment status, are unparsed Strings; only is_special_job is a
 * boolean, and the three category fields are lists. The lists are stored by reference, so later
 * changes to a list that was passed in show through the getters.
 */
package com.dravirio.android.model;

import java.util.ArrayList;
import java.util.List;

public class RecruiterJobsModel {

    /**
     * The twelve Strings from id to apply_flag come first in the constructor, in this same order.
     */
    private String id;
    private String job_title;
    private String posted_on;
    private String valid_up_to;
    private String posted_by;
    private String job_location;
    private String job_discription;
    private String recommend_flag;
    private String shortlist_flag;
    private String job_status;
    private String is_for_audition;
    private String apply_flag;

    /**
     * endDate sits beside valid_up_to, but the class does not relate or compare the two; it only
     * stores what each argument held.
     */
    private String endDate;
    /**
     * jobCategory and user_categories are typed ArrayList, while jobCategoriesall is a List, so a
     * caller holding a plain List for the first two must wrap it in an ArrayList.
     */
    private ArrayList<String> jobCategory;
    private ArrayList<String> user_categories;

    private String is_paid;
    /**
     * The only primitive field, so it can never be null; it has no setter and keeps the value
     * given at construction.
     */
    private boolean is_special_job;
    private List<String> jobCategoriesall;
    private String audition_url;
    private String about_me;
    private String is_about_me;
    private String rec_image;

    /**
     * These four dual-influencer values travel together as Strings, but nothing here checks that
     * all are present, so each may be null or empty on its own.
     */
    private String dual_influencer_cat_id;
    private String influencer_cat_dual;
    private String dual_influencer_cat_name;
    private String dual_influencer_cat_msg;

    /**
     * After apply_flag, the argument order does not follow the field order: endDate, jobCategory,
     * is_paid, is_special_job, jobCategoriesall, then is_about_me before about_me, audition_url,
     * rec_image, the four dual-influencer values, and user_categories last. Many neighbouring
     * arguments are Strings, so swapping is_about_me and about_me compiles and silently mixes them
     * up.
     */
    public RecruiterJobsModel(String id, String job_title, String posted_on, String valid_up_to,
                              String posted_by, String job_location, String job_discription, String recommend_flag,
                              String shortlist_flag, String job_status, String is_for_audition, String apply_flag,
                              String endDate,
                              ArrayList<String> jobCategory,
                              String is_paid,
                              boolean is_special_job,
                              List<String> jobCategoriesall,
                              String is_about_me,
                              String about_me,
                              String audition_url,
                              String rec_image,
                              String dual_influencer_cat_id,
                              String influencer_cat_dual,
                              String dual_influencer_cat_name,
                              String dual_influencer_cat_msg,
                              ArrayList<String> user_categories
    ) {
        this.id = id;
        this.job_title = job_title;
        this.posted_on = posted_on;
        this.valid_up_to = valid_up_to;
        this.posted_by = posted_by;
        this.job_location = job_location;
        this.job_discription = job_discription;
        this.recommend_flag = recommend_flag;
        this.shortlist_flag = shortlist_flag;
        this.job_status = job_status;
        this.is_for_audition = is_for_audition;
        this.apply_flag = apply_flag;
        this.endDate = endDate;
        // The lists are kept as given, not copied, and a null argument stays null and is returned
        // by the getters.
        this.jobCategory = jobCategory;
        this.user_categories = user_categories;
        this.is_paid = is_paid;
        this.is_special_job = is_special_job;
        this.jobCategoriesall = jobCategoriesall;
        this.audition_url = audition_url;
        this.about_me = about_me;
        this.is_about_me = is_about_me;
        this.rec_image = rec_image;
        this.dual_influencer_cat_id = dual_influencer_cat_id;
        this.influencer_cat_dual = influencer_cat_dual;
        this.dual_influencer_cat_name = dual_influencer_cat_name;
        this.dual_influencer_cat_msg = dual_influencer_cat_msg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJob_title() {
        return job_title;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public String getPosted_on() {
        return posted_on;
    }

    public void setPosted_on(String posted_on) {
        this.posted_on = posted_on;
    }

    public String getValid_up_to() {
        return valid_up_to;
    }

    public void setValid_up_to(String valid_up_to) {
        this.valid_up_to = valid_up_to;
    }

    public String getPosted_by() {
        return posted_by;
    }

    public void setPosted_by(String posted_by) {
        this.posted_by = posted_by;
    }

    public String getJob_location() {
        return job_location;
    }

    public void setJob_location(String job_location) {
        this.job_location = job_location;
    }

    public String getJob_discription() {
        return job_discription;
    }

    public void setJob_discription(String job_discription) {
        this.job_discription = job_discription;
    }

    public String getRecommend_flag() {
        return recommend_flag;
    }

    public void setRecommend_flag(String recommend_flag) {
        this.recommend_flag = recommend_flag;
    }

    public String getShortlist_flag() {
        return shortlist_flag;
    }

    public void setShortlist_flag(String shortlist_flag) {
        this.shortlist_flag = shortlist_flag;
    }

    public String getJob_status() {
        return job_status;
    }

    public void setJob_status(String job_status) {
        this.job_status = job_status;
    }

    public String getIs_for_audition() {
        return is_for_audition;
    }

    public void setIs_for_audition(String is_for_audition) {
        this.is_for_audition = is_for_audition;
    }

    public String getApply_flag() {
        return apply_flag;
    }

    public void setApply_flag(String apply_flag) {
        this.apply_flag = apply_flag;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Returns the stored list itself, so adding to it changes this model and anything else holding
     * that list.
     */
    public ArrayList<String> getJobCategory() {
        return jobCategory;
    }

    public void setJobCategory(ArrayList<String> jobCategory) {
        this.jobCategory = jobCategory;
    }

    public ArrayList<String> getUser_categories() {
        return user_categories;
    }

    public void setUser_categories(ArrayList<String> user_categories) {
        this.user_categories = user_categories;
    }

    public String getIs_paid() {
        return is_paid;
    }

    public void setIs_paid(String is_paid) {
        this.is_paid = is_paid;
    }

    /**
     * This getter and isIs_special_job below both return the same field.
     */
    public boolean is_special_job() {
        return is_special_job;
    }

    public List<String> getJobCategoriesall() {
        return jobCategoriesall;
    }

    public void setJobCategoriesall(List<String> jobCategoriesall) {
        this.jobCategoriesall = jobCategoriesall;
    }

    /**
     * audition_url, about_me, is_about_me and rec_image have getters but no setters, so to change
     * one a caller must build a new instance.
     */
    public String getAudition_url() {
        return audition_url;
    }

    public String getAbout_me() {
        return about_me;
    }

    public String getIs_about_me() {
        return is_about_me;
    }

    public String getRec_image() {
        return rec_image;
    }

    public boolean isIs_special_job() {
        return is_special_job;
    }

    public String getDual_influencer_cat_id() {
        return dual_influencer_cat_id;
    }

    public void setDual_influencer_cat_id(String dual_influencer_cat_id) {
        this.dual_influencer_cat_id = dual_influencer_cat_id;
    }

    public String getInfluencer_cat_dual() {
        return influencer_cat_dual;
    }

    public void setInfluencer_cat_dual(String influencer_cat_dual) {
        this.influencer_cat_dual = influencer_cat_dual;
    }

    public String getDual_influencer_cat_name() {
        return dual_influencer_cat_name;
    }

    public void setDual_influencer_cat_name(String dual_influencer_cat_name) {
        this.dual_influencer_cat_name = dual_influencer_cat_name;
    }

    public String getDual_influencer_cat_msg() {
        return dual_influencer_cat_msg;
    }

    public void setDual_influencer_cat_msg(String dual_influencer_cat_msg) {
        this.dual_influencer_cat_msg = dual_influencer_cat_msg;
    }
}
