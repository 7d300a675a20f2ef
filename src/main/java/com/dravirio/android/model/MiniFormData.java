/*
 * Wraps the Miniforms JSON array read by Gson. The list stays null when that key is absent, so
 * callers must check it before iterating.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MiniFormData {

    @SerializedName("Miniforms")
    @Expose
    private List<Miniform> miniforms = null;

    public List<Miniform> getMiniforms() {
        return miniforms;
    }

    public void setMiniforms(List<Miniform> miniforms) {
        this.miniforms = miniforms;
    }

}
