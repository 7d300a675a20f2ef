package com.dravirio.android.model.category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson wrapper for the CategoryList reply read by the category picker.
 */
public class Category {

    @SerializedName("CategoryList")
    @Expose
    private List<CategoryList> CategoryList = new ArrayList<CategoryList>();

    public List<CategoryList> getCategoryList() {
        return CategoryList;
    }
}
