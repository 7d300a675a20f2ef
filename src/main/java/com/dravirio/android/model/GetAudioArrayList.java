/*
 * Wraps a list of Audio entries, read from the JSON key GetAudio, together with Message and Error
 * strings.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetAudioArrayList {
    @SerializedName("GetAudio")
    @Expose
    private List<Audio> GetAudio = new ArrayList<Audio>();
    private String Message;
    private String Error;

    public List<Audio> getGetAudio() {
        return GetAudio;
    }

    public void setGetAudio(List<Audio> getAudio) {
        GetAudio = getAudio;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getError() {
        return Error;
    }

    public void setError(String error) {
        Error = error;
    }
}
