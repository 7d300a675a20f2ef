/*
 * Pairs an attribute name and id, read from the JSON keys att_name and att_id, with a local click
 * flag.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Item {
    @Expose
    @SerializedName("att_name")
    private String attName;
    @Expose
    @SerializedName("att_id")
    private String attId;

    private boolean isclick;

    public String getAttName() {
        return attName;
    }

    public void setAttName(String attName) {
        this.attName = attName;
    }

    public String getAttId() {
        return attId;
    }

    public void setAttId(String attId) {
        this.attId = attId;
    }

    public boolean isIsclick() {
        return isclick;
    }

    public void setIsclick(boolean isclick) {
        this.isclick = isclick;
    }
}
