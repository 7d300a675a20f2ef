/*
 * Constructor-filled holder for one category's id, name, image and user count, all strings, that
 * extends Displayable. getDisplayValue returns cat_name, so any code that reads Displayable values
 * shows the name. A model built as ("3", "Music", img, "40") shows "Music".
 */
package com.dravirio.android.model;

public class CategoryListModel extends Displayable {
    private String cat_id,cat_name,category_image,no_of_users;

    public CategoryListModel(String cat_id, String cat_name, String category_image, String no_of_users) {
        this.cat_id = cat_id;
        this.cat_name = cat_name;
        this.category_image = category_image;
        this.no_of_users = no_of_users;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getCategory_image() {
        return category_image;
    }

    public String getNo_of_users() {
        return no_of_users;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public void setCategory_image(String category_image) {
        this.category_image = category_image;
    }

    public void setNo_of_users(String no_of_users) {
        this.no_of_users = no_of_users;
    }

    /**
     * Returns the name field directly, so a null name gives a null display value.
     */
    @Override
    public String getDisplayValue() {
        return this.cat_name;
    }
}
