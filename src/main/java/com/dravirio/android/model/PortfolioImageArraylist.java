/*
 * Wraps a portfolio image response: the list of PortfolioImage entries, status strings, and a few
 * values for the owner. No field has @SerializedName, so each JSON key must match its field name
 * exactly, including case, as in "PortfolioImages" and "Error".
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class PortfolioImageArraylist {

    /**
     * Starts empty, so a missing key gives an empty list. The getter returns this same list, so
     * changes made through it alter the model.
     */
    @Expose
    private List<PortfolioImage> PortfolioImages = new ArrayList<PortfolioImage>();
    @Expose
    private String cat_id;
    @Expose
    private String Error;
    @Expose
    private String Message;
    /**
     * videoicon and shortlisted are ints, so a missing key leaves 0, which callers cannot tell
     * apart from an explicit 0.
     */
    @Expose
    private int videoicon;
    @Expose
    private String name;
    @Expose
    private int shortlisted;

    public List<PortfolioImage> getPortfolioImages() {
        return PortfolioImages;
    }

    public void setPortfolioImages(List<PortfolioImage> PortfolioImages) {
        this.PortfolioImages = PortfolioImages;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getError() {
        return Error;
    }

    public void setError(String Error) {
        this.Error = Error;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public int getVideoicon() {
        return videoicon;
    }

    public void setVideoicon(int videoicon) {
        this.videoicon = videoicon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getShortlisted() {
        return shortlisted;
    }

    public void setShortlisted(int shortlisted) {
        this.shortlisted = shortlisted;
    }

}
