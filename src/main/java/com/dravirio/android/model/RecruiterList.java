/*
 * Holds one recruiter entry read by Gson, plus local star, rate, expand and selection values that
 * start at 0 or false.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecruiterList {

    @SerializedName("contactview_date")
    @Expose
    private String contactviewDate;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Typed Object, so Gson fills it with whatever the JSON holds: a String, a Double, a Map, a
     * List, or null. Callers must check the type before casting.
     */
    @SerializedName("portfolio_image")
    @Expose
    private Object portfolioImage;
    @SerializedName("recruiter_name")
    @Expose
    private String recruiterName;
    /**
     * These initializers take effect because Gson builds the object through the implicit
     * no-argument constructor, so keys missing from the JSON keep 0 and false.
     */
    @Expose
    private int star = 0;
    @Expose
    private boolean expand = false;

    @Expose
    private boolean IsSelect = false;

    @Expose
    private int rate = 0;

    public String getContactviewDate() {
        return contactviewDate;
    }

    public void setContactviewDate(String contactviewDate) {
        this.contactviewDate = contactviewDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getPortfolioImage() {
        return portfolioImage;
    }

    public void setPortfolioImage(Object portfolioImage) {
        this.portfolioImage = portfolioImage;
    }

    public String getRecruiterName() {
        return recruiterName;
    }

    public void setRecruiterName(String recruiterName) {
        this.recruiterName = recruiterName;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }


    /**
     * The boolean IsSelect is read and written as the property select, through isSelect and
     * setSelect.
     */
    public boolean isSelect() {
        return IsSelect;
    }

    public void setSelect(boolean select) {
        IsSelect = select;
    }


    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }
}
