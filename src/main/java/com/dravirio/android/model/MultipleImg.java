/*
 * Holds per-image state in package-private fields, so code in this package can read or write them
 * without going through the accessors.
 */
package com.dravirio.android.model;

public class MultipleImg {

    String img_Name;
    String img_uploded = "";
    String upload_per;
    /**
     * Starts true, and the two text fields start empty while img_Name and upload_per start null;
     * upload_error stays true until setUpload_error(false) is called.
     */
    boolean upload_error = true;
    String error_msg = "";


    public String getError_msg() {
        return error_msg;
    }

    public String getImg_Name() {
        return img_Name;
    }

    public String getImg_uploded() {
        return img_uploded;
    }

    public String getUpload_per() {
        return upload_per;
    }

    public boolean isUpload_error() {
        return upload_error;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setImg_Name(String img_Name) {
        this.img_Name = img_Name;
    }

    public void setImg_uploded(String img_uploded) {
        this.img_uploded = img_uploded;
    }

    public void setUpload_error(boolean upload_error) {
        this.upload_error = upload_error;
    }

    public void setUpload_per(String upload_per) {
        this.upload_per = upload_per;
    }
}
