/*
 * Carries one job entry with the same core job fields as the recommended-job model, plus three
 * text flags for shortlist, apply and recommend state. Unlike that model, it has no company or
 * recruiter name. The constructor sets all sixteen fields in declaration order, and the getters
 * and setters only read or replace them. No value is parsed or checked, so dates and flags stay as
 * the strings supplied.
 */
package com.dravirio.android.model;

import java.util.ArrayList;

public class DashShortlistedJobListModel {
    private String job_id;
    private String job_title;
    private String posted_on;
    private String end_date;
    private String posted_by;
    private String job_location;
    /**
     * All three flags are Strings, not booleans, so their meaning depends on the text the caller
     * stores. Nothing here maps them to true or false.
     */
    private String shortlist_flag;
    private String apply_flag;
    private String recommend_flag;
    private String job_status;
    private String is_for_audition;
    /**
     * The constructor and setter store the caller's list reference and the getter returns it, so
     * changes made through any of them show up everywhere the list is held.
     */
    private ArrayList<String> job_categories;
    private String is_paid;
    private String rec_image;
    /**
     * As a primitive, this flag starts as false when no other value is assigned.
     */
    private boolean is_verified;
    private String represent_as;

    /**
     * The constructor takes sixteen positional arguments, fourteen of them Strings, in the same
     * order as the fields. Because most share a type, passing shortlist_flag and apply_flag in
     * swapped order still compiles and silently stores each in the other's field.
     */
    public DashShortlistedJobListModel(String job_id, String job_title, String posted_on, String end_date, String posted_by, String job_location, String shortlist_flag, String apply_flag, String recommend_flag, String job_status, String is_for_audition, ArrayList<String> job_categories, String is_paid, String rec_image, boolean is_verified, String represent_as) {
        this.job_id = job_id;
        this.job_title = job_title;
        this.posted_on = posted_on;
        this.end_date = end_date;
        this.posted_by = posted_by;
        this.job_location = job_location;
        this.shortlist_flag = shortlist_flag;
        this.apply_flag = apply_flag;
        this.recommend_flag = recommend_flag;
        this.job_status = job_status;
        this.is_for_audition = is_for_audition;
        this.job_categories = job_categories;
        this.is_paid = is_paid;
        this.rec_image = rec_image;
        this.is_verified = is_verified;
        this.represent_as = represent_as;
    }

    public String getApply_flag() {
        return apply_flag;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getIs_for_audition() {
        return is_for_audition;
    }

    public String getIs_paid() {
        return is_paid;
    }

    public ArrayList<String> getJob_categories() {
        return job_categories;
    }

    public String getJob_id() {
        return job_id;
    }

    public String getJob_location() {
        return job_location;
    }

    public String getJob_status() {
        return job_status;
    }

    public String getJob_title() {
        return job_title;
    }

    public String getPosted_by() {
        return posted_by;
    }

    public String getPosted_on() {
        return posted_on;
    }

    public String getRec_image() {
        return rec_image;
    }

    public String getRecommend_flag() {
        return recommend_flag;
    }

    public String getRepresent_as() {
        return represent_as;
    }

    public String getShortlist_flag() {
        return shortlist_flag;
    }

    public boolean isIs_verified() {
        return is_verified;
    }

    public void setApply_flag(String apply_flag) {
        this.apply_flag = apply_flag;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setIs_for_audition(String is_for_audition) {
        this.is_for_audition = is_for_audition;
    }

    public void setIs_paid(String is_paid) {
        this.is_paid = is_paid;
    }

    public void setJob_categories(ArrayList<String> job_categories) {
        this.job_categories = job_categories;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public void setJob_location(String job_location) {
        this.job_location = job_location;
    }

    public void setJob_status(String job_status) {
        this.job_status = job_status;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public void setPosted_by(String posted_by) {
        this.posted_by = posted_by;
    }

    public void setPosted_on(String posted_on) {
        this.posted_on = posted_on;
    }

    public void setRec_image(String rec_image) {
        this.rec_image = rec_image;
    }

    public void setRecommend_flag(String recommend_flag) {
        this.recommend_flag = recommend_flag;
    }

    public void setRepresent_as(String represent_as) {
        this.represent_as = represent_as;
    }

    public void setShortlist_flag(String shortlist_flag) {
        this.shortlist_flag = shortlist_flag;
    }

    public void setIs_verified(boolean is_verified) {
        this.is_verified = is_verified;
    }
}
