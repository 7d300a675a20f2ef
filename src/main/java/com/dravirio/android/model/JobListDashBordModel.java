/*
 * Carries one job's values as plain Java fields that the constructor fills once and setters may
 * later replace. None of the fields carry Gson annotations and there is no no-argument
 * constructor, so instances come from code that already has the values in hand. Every field has a
 * counterpart among those JobList reads from JSON, with is_for_audition stored here as
 * isforaudition. Every value except jobCategories is a String, so the constructor's argument order
 * is the only guard against mixing them up.
 */
package com.dravirio.android.model;

import java.util.List;

public class JobListDashBordModel {

    private String jobId;
    private String jobTitle;
    private String postedOn;
    private String postedBy;
    private String jobLocation;
    private String applyFlag;
    private String shortlistFlag;
    private String recommendFlag;
    private String jobStatus;
    private String isforaudition;
    private String endDate;
    /**
     * The null initializer is always overwritten by the constructor argument, so the field is null
     * only when the caller passes null.
     */
    private List<String> jobCategories = null;

    private String audition_video_url;
    private String audio_video_type;
    private String applied_status;

    /**
     * Takes fifteen positional arguments, fourteen of them Strings, so swapping two still
     * compiles. The order is jobId, jobTitle, postedOn, postedBy, jobLocation, applyFlag,
     * shortlistFlag, recommendFlag, jobStatus, isforaudition, endDate, jobCategories,
     * audition_video_url, audio_video_type, applied_status. No argument is checked, so nulls are
     * stored as given.
     */
    public JobListDashBordModel(String jobId, String jobTitle, String postedOn, String postedBy, String jobLocation, String applyFlag,
            String shortlistFlag, String recommendFlag, String jobStatus, String isforaudition, String endDate, List<String> jobCategories,
            String audition_video_url, String audio_video_type, String applied_status) {
        this.jobId = jobId;
        this.jobTitle = jobTitle;
        this.postedOn = postedOn;
        this.postedBy = postedBy;
        this.jobLocation = jobLocation;
        this.applyFlag = applyFlag;
        this.shortlistFlag = shortlistFlag;
        this.recommendFlag = recommendFlag;
        this.jobStatus = jobStatus;
        this.isforaudition = isforaudition;
        this.endDate = endDate;
        // Keeps the caller's list reference, so later edits to that list are seen through
        // getJobCategories.
        this.jobCategories = jobCategories;
        this.audition_video_url = audition_video_url;
        this.audio_video_type = audio_video_type;
        this.applied_status = applied_status;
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

    public String getAudition_video_url() {
        return audition_video_url;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * Returns the value passed tenth to the constructor, between jobStatus and endDate.
     */
    public String getIsforaudition() {
        return isforaudition;
    }

    public List<String> getJobCategories() {
        return jobCategories;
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

    public String getRecommendFlag() {
        return recommendFlag;
    }

    public String getShortlistFlag() {
        return shortlistFlag;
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

    public void setAudition_video_url(String audition_video_url) {
        this.audition_video_url = audition_video_url;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setIsforaudition(String isforaudition) {
        this.isforaudition = isforaudition;
    }

    public void setJobCategories(List<String> jobCategories) {
        this.jobCategories = jobCategories;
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

    public void setRecommendFlag(String recommendFlag) {
        this.recommendFlag = recommendFlag;
    }

    public void setShortlistFlag(String shortlistFlag) {
        this.shortlistFlag = shortlistFlag;
    }
}
