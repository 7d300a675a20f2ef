package com.dravirio.android.model;

/**
 * One choice of the filter and location lists: an id and the name shown for it.
 */
public class NewCategoryModel extends Displayable {

    private String cat_id;
    private String cat_name;

    public NewCategoryModel(String cat_id, String cat_name) {
        this.cat_id = cat_id;
        this.cat_name = cat_name;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    @Override
    public String getDisplayValue() {
        return cat_name;
    }
}
