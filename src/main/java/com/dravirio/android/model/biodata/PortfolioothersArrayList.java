/*
 * Gson fills the one list from the reply's AttributeList key; it starts empty, so a reply without
 * that key gives an empty list, not null.
 */
package com.dravirio.android.model.biodata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson wrapper for the AttributeList and AttributeListFemina replies.
 */
public class PortfolioothersArrayList {

    @SerializedName("AttributeList")
    @Expose
    private List<AttributeList> AttributeList = new ArrayList<AttributeList>();

    public List<AttributeList> getAttributeList() {
        return AttributeList;
    }
}
