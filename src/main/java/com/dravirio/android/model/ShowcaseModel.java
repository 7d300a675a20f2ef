/*
 * Combines two parts. The first five fields come from the reply through Gson. The rest hold what
 * the user enters on the form and are changed through setters. The whole object stays Serializable
 * because every field is a String, a boolean or a List that Gson builds as an ArrayList.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The getShowCaseWorkData reply (banner, studio addresses, media categories) together with the
 * showcase form the user fills in: chosen category, video title, YouTube link or native file.
 * Serializable so it can travel in a Bundle as "Showcasedata".
 */
public class ShowcaseModel implements Serializable {

    @SerializedName("Error")
    @Expose
    private String Error;
    @SerializedName("banner_url")
    @Expose
    private String bannerUrl;
    @SerializedName("address_studio_delhi")
    @Expose
    private String addressStudioDelhi;
    @SerializedName("address_studio_mumbai")
    @Expose
    private String addressStudioMumbai;
    /**
     * Unlike the form fields, it has no default, so it is null when the reply lacks
     * media_category.
     */
    @SerializedName("media_category")
    @Expose
    private List<String> mediaCategory;

    /**
     * Public and also reachable through its getter and setter, so either way of writing it changes
     * the same value.
     */
    public String selectedCategoryName = "";
    /**
     * The form strings start empty rather than null. A getter returns null only after a setter has
     * been given null.
     */
    private String videoTitle = "";
    private String videoYoutubepath = "";
    private String videoNativePath = "";
    /**
     * Nothing in this class ties the flag to which of the two paths is filled, or stops both paths
     * from being set.
     */
    private boolean isNative;

    public String getError() {
        return Error;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getAddressStudioDelhi() {
        return addressStudioDelhi;
    }

    public String getAddressStudioMumbai() {
        return addressStudioMumbai;
    }

    public List<String> getMediaCategory() {
        return mediaCategory;
    }

    public String getSelectedCategoryName() {
        return selectedCategoryName;
    }

    public void setSelectedCategoryName(String selectedCategoryName) {
        this.selectedCategoryName = selectedCategoryName;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoYoutubepath() {
        return videoYoutubepath;
    }

    public void setVideoYoutubepath(String videoYoutubepath) {
        this.videoYoutubepath = videoYoutubepath;
    }

    public String getVideoNativePath() {
        return videoNativePath;
    }

    public void setVideoNativePath(String videoNativePath) {
        this.videoNativePath = videoNativePath;
    }

    public boolean isNative() {
        return isNative;
    }

    public void setNative(boolean isNative) {
        this.isNative = isNative;
    }
}
