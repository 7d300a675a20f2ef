/*
 * Envelope of the Error and Message strings plus a list of CategoryList entries. The fields carry
 * no annotations, so Gson keys must match the field names exactly, including the capitals in
 * "Error" and "CategoryList". The list starts empty, so the getter returns an empty list rather
 * than null.
 */
package com.dravirio.android.model;

import java.util.ArrayList;
import java.util.List;

public class CategoryListArraylist {
    private String Error;
    private String Message;
    private List<CategoryList> CategoryList = new ArrayList<CategoryList>();

    public List<CategoryList> getCategoryList() {
        return CategoryList;
    }

    public String getError() {
        return Error;
    }

    public String getMessage() {
        return Message;
    }

    public void setCategoryList(List<com.dravirio.android.model.CategoryList> categoryList) {
        CategoryList = categoryList;
    }

    public void setError(String error) {
        Error = error;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
