package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One search attribute with its choices. selected_id and selected_name hold the user's picks as
 * comma-separated text; the server does not send them.
 */
public class SearchAttributeList {

    @SerializedName("att_name")
    @Expose
    private String attName;
    @SerializedName("display_type")
    @Expose
    private String displayType;
    @Expose
    private List<Item> item = new ArrayList<Item>();

    private String selected_id;
    private String selected_name;

    public String getAttName() {
        return attName;
    }

    public String getDisplayType() {
        return displayType;
    }

    public List<Item> getItem() {
        return item;
    }

    public String getSelected_id() {
        return selected_id;
    }

    public void setSelected_id(String selected_id) {
        this.selected_id = selected_id;
    }

    public String getSelected_name() {
        return selected_name;
    }

    public void setSelected_name(String selected_name) {
        this.selected_name = selected_name;
    }
}
