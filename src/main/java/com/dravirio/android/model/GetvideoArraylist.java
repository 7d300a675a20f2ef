/*
 * Wraps a GetVideo list of Video entries with Error and Message strings. All three fields carry
 * @Expose without @SerializedName, so JSON keys must match the capitalised field names exactly.
 * The list starts empty rather than null.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class GetvideoArraylist {
    @Expose
    private String Error;
    @Expose
    private String Message;
    @Expose
    private List<Video> GetVideo = new ArrayList<>();

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getError() {
        return Error;
    }

    public void setError(String Error) {
        this.Error = Error;
    }

    public List<Video> getGetVideo() {
        return GetVideo;
    }

    public void setGetVideo(List<Video> GetVideo) {
        this.GetVideo = GetVideo;
    }

}
