/*
 * Gson-mapped holder for one album image record, with all three fields marked @Expose so a Gson
 * that requires the annotation still fills them. imageName and portfolioImage read the snake_case
 * keys named in @SerializedName.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Album {
    @SerializedName("image_name")
    @Expose
    private String imageName;

    public String getImageName() {
        return imageName;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    @Expose
    private String id;
    @Expose
    @SerializedName("portfolio_image")
    private String portfolioImage;

    public String getPortfolioImage() {
        return portfolioImage;
    }

    public void setPortfolioImage(String portfolioImage) {
        this.portfolioImage = portfolioImage;
    }
}
