/*
 * Describes one portfolio image as Gson reads it: its id, file name, full-size and thumbnail
 * locations, and a message for that item.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PortfolioImage {

    @Expose
    private String id;
    @SerializedName("image_name")
    @Expose
    private String ImageName;
    /**
     * Bound to the capitalised key "Message" even though the field is lower-case; a lower-case
     * "message" key would not be read into it.
     */
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("portfolio_image")
    @Expose
    private String portfolioImage;
    @SerializedName("portfolio_thumb_image")
    @Expose
    private String portfolioImageThumb;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String ImageName) {
        this.ImageName = ImageName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPortfolioImage() {
        return portfolioImage;
    }

    public void setPortfolioImage(String portfolioImage) {
        this.portfolioImage = portfolioImage;
    }

    public String getPortfolioImageThumb() {
        return portfolioImageThumb;
    }

    public void setPortfolioImageThumb(String portfolioImageThumb) {
        this.portfolioImageThumb = portfolioImageThumb;
    }


}
