/*
 * Gson-mapped badge record holding certificate_image and certificate_name as strings. Both fields
 * are @Expose, so they are read even by a Gson that requires the annotation, and both stay null
 * when their key is missing.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArrBadge {
    @SerializedName("certificate_image")
    @Expose
    private String certificateImage;

    @SerializedName("certificate_name")
    @Expose
    private String certificateName;

    public String getCertificateImage() {
        return certificateImage;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public void setCertificateImage(String certificateImage) {
        this.certificateImage = certificateImage;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }
}
