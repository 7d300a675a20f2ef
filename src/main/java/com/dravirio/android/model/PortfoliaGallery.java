/*
 * Top-level Gson response for a portfolio gallery: an Error and Message status pair, the Gallery
 * payload, and an is_editable value kept as a String.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PortfoliaGallery {

    @SerializedName("Error")
    @Expose
    private String Error;
    @SerializedName("Message")
    @Expose
    private String Message;

    /**
     * Stays null when the response has no "gallery" key, so check it before reading its contents.
     */
    @SerializedName("gallery")
    @Expose
    private Gallery gallery;

    @SerializedName("is_editable")
    @Expose
    private String is_editable;

    public String getError() {
        return Error;
    }

    public void setError(String error) {
        Error = error;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public Gallery getGallery() {
        return gallery;
    }

    public void setGallery(Gallery gallery) {
        this.gallery = gallery;
    }

    public String getIs_editable() {
        return is_editable;
    }

    public void setIs_editable(String is_editable) {
        this.is_editable = is_editable;
    }


}
