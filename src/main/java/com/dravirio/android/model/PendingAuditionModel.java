/*
 * Holds one job row for a pending audition list, filled by a single constructor call; every value
 * is an unparsed String, including the flags and the posted date.
 */
package com.dravirio.android.model;

public class PendingAuditionModel {

    private String job_id;
    private String job_title;
    private String posted_on;

    /**
     * Arguments go in the order id, title, posted date, apply flag, status. All five are Strings,
     * so a swapped pair still compiles.
     */
    public PendingAuditionModel(String job_id, String job_title, String posted_on, String apply_flag, String job_status) {
        this.job_id = job_id;
        this.job_title = job_title;
        this.posted_on = posted_on;
        this.apply_flag = apply_flag;
        this.job_status = job_status;
    }

    /**
     * These two are declared after the constructor but are still set by it, because Java does not
     * tie field declaration order to where constructors may assign them.
     */
    private String apply_flag;
    private String job_status;

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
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

    public String getApply_flag() {
        return apply_flag;
    }

    public void setApply_flag(String apply_flag) {
        this.apply_flag = apply_flag;
    }

    public String getJob_status() {
        return job_status;
    }

    public void setJob_status(String job_status) {
        this.job_status = job_status;
    }

}
