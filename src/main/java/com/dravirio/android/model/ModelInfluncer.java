/*
 * Holds a Gson-parsed response: Error and Message strings, an access token with its accesstime, an
 * influ_check value, a url, and lists of Medium, ShowExperty and selected expertise strings. The
 * getters and setters read and replace fields with no checks. One more list,
 * selectedExpertiesByUser, has no annotation and is kept apart from the parsed selected_experties
 * list, so setting one never changes the other.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelInfluncer {

    @SerializedName("Error")
    @Expose
    private String error;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("accesstoken")
    @Expose
    private String accesstoken;
    /**
     * A boxed Integer: a missing accesstime key leaves it null, and unboxing it into an int would
     * then throw a NullPointerException.
     */
    @SerializedName("accesstime")
    @Expose
    private Integer accesstime;

    @SerializedName("influ_check")
    @Expose
    private String influCheck;

    /**
     * The media, show_experties and selected_experties lists each stay null when their key is
     * absent, so each needs a null check before iteration.
     */
    @SerializedName("media")
    @Expose
    private List<Medium> media = null;


    @SerializedName("show_experties")
    @Expose
    private List<ShowExperty> showExperties = null;


    @SerializedName("selected_experties")
    @Expose
    private List<String> selectedExperties = null;

    @SerializedName("url")
    @Expose
    private String url;

    private List<String> selectedExpertiesByUser = null;

    /**
     * @return error
     */
    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * @return accesstoken
     */
    public String getAccesstoken() {
        return accesstoken;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    /**
     * @return accesstime
     */
    public Integer getAccesstime() {
        return accesstime;
    }

    public void setAccesstime(Integer accesstime) {
        this.accesstime = accesstime;
    }


    /**
     * @return media
     */
    public List<Medium> getMedia() {
        return media;
    }

    /**
     * @param media
     * set media
     */
    public void setMedia(List<Medium> media) {
        this.media = media;
    }

    /**
     * @return showExperties
     */
    public List<ShowExperty> getShowExperties() {
        return showExperties;
    }

    /**
     * set showExperties
     */
    public void setShowExperties(List<ShowExperty> showExperties) {
        this.showExperties = showExperties;
    }


    public List<String> getSelectedExperties() {
        return selectedExperties;
    }

    public void setSelectedExperties(List<String> selectedExperties) {
        this.selectedExperties = selectedExperties;
    }

    public String getInfluCheck() {
        return influCheck;
    }

    public void setInfluCheck(String influCheck) {
        this.influCheck = influCheck;
    }

    public String getUrl() {

        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getSelectedExpertiesByUser() {
        return selectedExpertiesByUser;
    }

    /**
     * Despite its parameter name, this writes selectedExpertiesByUser, not the parsed
     * selectedExperties; callers must use this exact lower-case spelling.
     */
    public void setselectedExpertiesByUser(List<String> selectedExperties) {
        this.selectedExpertiesByUser = selectedExperties;
    }

}
