/*
 * Holds a Gson-parsed response with a category id, a name, Error and Message strings and a
 * PortfolioImage list.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MyportfolioImageArralist {

    @SerializedName("cat_id")
    @Expose
    private String catId;
    @Expose
    private String name;
    /**
     * Starts empty, so an absent key leaves an empty list rather than null.
     */
    @Expose
    private List<PortfolioImage> PortfolioImages = new ArrayList<PortfolioImage>();
    @Expose
    private String Error;
    @Expose

    private String Message;


    public String getCatId() {
        return catId;
    }

    public String getError() {
        return Error;
    }

    public String getMessage() {
        return Message;
    }


    public String getName() {
        return name;
    }

    public List<PortfolioImage> getPortfolioImages() {
        return PortfolioImages;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public void setError(String error) {
        this.Error = error;
    }

    public void setMessage(String message) {
        this.Message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPortfolioImages(List<PortfolioImage> portfolioImages) {
        this.PortfolioImages = portfolioImages;
    }
}
