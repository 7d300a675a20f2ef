/*
 * Wraps a response holding a Message string, an Error string and a list of Experience entries.
 * @SerializedName binds them to the capitalised Message and Error keys and the lowercase
 * experience key.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Experiences {
    @Expose
    @SerializedName("Message")
    private String Message;
    @Expose
    @SerializedName("Error")
    private String Error;
    /**
     * The list starts empty, so getExperience returns a non-null list until setExperience stores
     * something else, including null.
     */
    @Expose
    @SerializedName("experience")
    private List<Experience> experience = new ArrayList<>();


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

    public List<Experience> getExperience() {
        return experience;
    }

    public void setExperience(List<Experience> experience) {
        this.experience = experience;
    }

}
