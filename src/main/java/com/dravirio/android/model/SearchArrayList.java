/*
 * Gson fills the status strings, the category fields and the attribute list from one reply. Each
 * attribute is a SearchAttributeList that carries its own choices, and there are no setters here.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson wrapper for the SearchAttributeList reply: the category, its talent count and the
 * attributes to search by.
 */
public class SearchArrayList {

    @SerializedName("Error")
    @Expose
    private String Error;
    @SerializedName("Message")
    @Expose
    private String Message;
    @Expose
    private String category;
    /**
     * Renamed from category_image, while category and total keep their key names.
     */
    @SerializedName("category_image")
    @Expose
    private String categoryImage;
    /**
     * Held as text, so a count shown from it needs parsing first.
     */
    @Expose
    private String total;
    /**
     * Starts empty, so a reply without attributes reads as an empty list rather than null.
     */
    @SerializedName("SearchAttributeList")
    @Expose
    private List<SearchAttributeList> SearchAttributeList = new ArrayList<SearchAttributeList>();

    public String getError() {
        return Error;
    }

    public String getMessage() {
        return Message;
    }

    public String getCategory() {
        return category;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public String getTotal() {
        return total;
    }

    public List<SearchAttributeList> getSearchAttributeList() {
        return SearchAttributeList;
    }
}
