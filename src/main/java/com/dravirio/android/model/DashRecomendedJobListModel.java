/*
 * Carries one job entry: id, title, dates, poster, company and recruiter names, location, status,
 * a category list, an image and a few flags, mostly held as raw strings. The constructor sets
 * every field at once, and plain getters and setters then read or replace each one. No method
 * parses or checks a value, so dates and flags keep whatever text the caller passed in.
 */
package com.dravirio.android.model;

import java.util.ArrayList;

public class DashRecomendedJobListModel {
    private String job_id;
    private String job_title;
    private String posted_on;
    private String end_date;
    private String posted_by;
    private String job_location;
    private String job_status;
    private String is_for_audition;
    /**
     * The constructor and setter store the caller's list reference, and the getter hands back that
     * same list, so adding to the returned list also changes this model.
     */
    private ArrayList<String> job_categories;
    private String is_paid;
    private String rec_image;
    /**
     * This is the only primitive field. It defaults to false and, unlike the other flags, is a
     * real boolean rather than text.
     */
    private boolean is_verified;
    private String represent_as;
    private String recruter_name;
    private String company_name;

    /**
     * The arguments are positional and thirteen of them are Strings, so order matters and the
     * compiler cannot catch a swap. The order also differs from the field declarations:
     * company_name and recruter_name come right after posted_by, and job_status comes before
     * job_location. For example, passing a location where job_status is expected silently stores
     * the location text in job_status.
     */
    public DashRecomendedJobListModel(String job_id, String job_title, String posted_on, String end_date, String posted_by,String company_name, String recruter_name, String job_status, String job_location, String is_for_audition, ArrayList<String> job_categories, String is_paid, String rec_image, boolean is_verified, String represent_as) {
        this.job_id = job_id;
        this.job_title = job_title;
        this.posted_on = posted_on;
        this.end_date = end_date;
        this.posted_by = posted_by;
        this.company_name = company_name;
        this.recruter_name = recruter_name;
        this.job_status = job_status;
        this.job_location = job_location;
        this.is_for_audition = is_for_audition;
        this.job_categories = job_categories;
        this.is_paid = is_paid;
        this.rec_image = rec_image;
        this.is_verified = is_verified;
        this.represent_as = represent_as;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getRecruter_name() {
        return recruter_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setRecruter_name(String recruter_name) {
        this.recruter_name = recruter_name;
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

    public String getRepresent_as() {
        return represent_as;
    }

    public boolean isIs_verified() {
        return is_verified;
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

    public void setRepresent_as(String represent_as) {
        this.represent_as = represent_as;
    }

    public void setIs_verified(boolean is_verified) {
        this.is_verified = is_verified;
    }
}
