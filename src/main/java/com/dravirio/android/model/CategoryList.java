/*
 * Plain holder for one category with five string fields, whose accessors use camelCase names such
 * as getCatId while the fields keep snake_case names. With no Gson annotations, a Gson parse maps
 * the JSON keys cat_id, cat_name and the rest by field name. Counts such as no_of_users stay
 * strings.
 */
package com.dravirio.android.model;

public class CategoryList {
    private String cat_id;
    private String cat_name;
    private String category_image;
    private String no_of_users;
    private String grade_type;

    public String getCatId() {
        return cat_id;
    }

    public void setCatId(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCatName() {
        return cat_name;
    }

    public void setCatName(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getCategoryImage() {
        return category_image;
    }

    public void setCategoryImage(String category_image) {
        this.category_image = category_image;
    }

    public String getNoOfUsers() {
        return no_of_users;
    }

    public void setNoOfUsers(String no_of_users) {
        this.no_of_users = no_of_users;
    }

    public String getGradeType() {
        return grade_type;
    }

    public void setGradeType(String grade_type) {
        this.grade_type = grade_type;
    }
}
