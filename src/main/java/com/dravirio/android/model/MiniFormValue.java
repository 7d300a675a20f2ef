/*
 * Holds one selectable option that Gson reads from att_name and id, plus a local isSelected flag
 * that starts false and changes only through setSelected. It is Serializable, so it can travel
 * inside a serialized MiniFormControl.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MiniFormValue implements Serializable{

    @SerializedName("att_name")
    @Expose
    private String attName;
    @SerializedName("id")
    @Expose
    private String id;

    private boolean isSelected = false;

    public String getAttName() {
        return attName;
    }

    public String getId() {
        return id;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAttName(String attName) {
        this.attName = attName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
