/*
 * Gson fills the three keyed fields and the Item choices from a reply, while selectedid and
 * selectedname change only through their setters, which store text as given with no check.
 */
package com.dravirio.android.model.biodata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One biodata attribute with its choices. selectedid and selectedname hold the user's picks as
 * comma-separated text; the server does not send them.
 */
public class AttributeList {

    @SerializedName("att_id")
    @Expose
    private String attId;
    @SerializedName("att_name")
    @Expose
    private String attName;
    @SerializedName("display_type")
    @Expose
    private String displayType;
    /**
     * Starts empty, so getItem() does not return null when a reply leaves this key out.
     */
    @Expose
    private ArrayList<Item> item = new ArrayList<Item>();

    private String selectedid;
    private String selectedname;

    public String getAttId() {
        return attId;
    }

    public String getAttName() {
        return attName;
    }

    public String getDisplayType() {
        return displayType;
    }

    /**
     * Returns the live list, not a copy, so a caller's edits change this attribute's choices.
     */
    public ArrayList<Item> getItem() {
        return item;
    }

    public String getSelectedid() {
        return selectedid;
    }

    public void setSelectedid(String selectedid) {
        this.selectedid = selectedid;
    }

    public String getSelectedname() {
        return selectedname;
    }

    public void setSelectedname(String selectedname) {
        this.selectedname = selectedname;
    }
}
