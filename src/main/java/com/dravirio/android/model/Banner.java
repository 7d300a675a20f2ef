/*
 * Gson-mapped banner record with four string keys: an image URL, an external URL, an internal URL
 * and a job id. Three fields use camelCase Java names bound to snake_case keys through
 * @SerializedName. Nothing here validates the URLs, and each field stays null when its key is
 * absent from the JSON.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Banner {
    @SerializedName("banner_external_url")
    @Expose
    private String bannerExternalUrl;

    @SerializedName("banner_image_url")
    @Expose
    private String bannerImageUrl;

    @SerializedName("banner_internal_url")
    @Expose
    private String bannerInternalUrl;

    /**
     * The Java name equals the JSON key, and its accessors keep the underscore form
     * getBanner_job_id.
     */
    @SerializedName("banner_job_id")
    @Expose
    private String banner_job_id;

    public String getBannerExternalUrl() {
        return bannerExternalUrl;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public String getBannerInternalUrl() {
        return bannerInternalUrl;
    }

    public String getBanner_job_id() {
        return banner_job_id;
    }

    public void setBannerExternalUrl(String bannerExternalUrl) {
        this.bannerExternalUrl = bannerExternalUrl;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public void setBannerInternalUrl(String bannerInternalUrl) {
        this.bannerInternalUrl = bannerInternalUrl;
    }

    public void setBanner_job_id(String banner_job_id) {
        this.banner_job_id = banner_job_id;
    }
}
