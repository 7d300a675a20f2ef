/*
 * Holds the profile summary that comes with a portfolio, as Gson maps it from JSON. Several fields
 * are named differently from their JSON keys, so any rename on either side must go through the
 * @SerializedName values rather than the field names. Counts and flags, such as the view count and
 * is_user_new, stay Strings that callers must parse.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PortfoliaInfo {

    /**
     * Bound to the key "cat_id", not "category_id"; the "category" key below is a separate field.
     */
    @SerializedName("cat_id")
    @Expose
    private String category_id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("category")
    @Expose
    private String category;

    @SerializedName("location")
    @Expose
    private String location;

    @SerializedName("gender")
    @Expose
    private String gender;

    @SerializedName("image_id")
    @Expose
    private String image_id;

    @SerializedName("is_user_new")
    @Expose
    private String is_user_new;

    @SerializedName("share_url")
    @Expose
    private String share_url;

    /**
     * The view count arrives as a String under "no_of_views". Parse it before doing arithmetic,
     * and note that Integer.parseInt throws NumberFormatException on a non-numeric value.
     */
    @SerializedName("no_of_views")
    @Expose
    private String no_of_Views;

    /**
     * Filled from the "primary_image" key, whatever the field name suggests.
     */
    @SerializedName("primary_image")
    @Expose
    private String protfolia_Image;
    @SerializedName("extraParaMeter")
    @Expose
    private ExtraParaMeter extraParaMeter;
    /**
     * Explicitly null until Gson reads an "arrBadge" array, so an absent key leaves getArrBadge
     * returning null rather than an empty list.
     */
    @SerializedName("arrBadge")
    @Expose
    private List<ArrBadge> arrBadge = null;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public String getIs_user_new() {
        return is_user_new;
    }

    public void setIs_user_new(String is_user_new) {
        this.is_user_new = is_user_new;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getNo_of_Views() {
        return no_of_Views;
    }

    public void setNo_of_Views(String no_of_Views) {
        this.no_of_Views = no_of_Views;
    }

    public String getProtfolia_Image() {
        return protfolia_Image;
    }

    public void setProtfolia_Image(String protfolia_Image) {
        this.protfolia_Image = protfolia_Image;
    }

    public ExtraParaMeter getExtraParaMeter() {
        return extraParaMeter;
    }

    public void setExtraParaMeter(ExtraParaMeter extraParaMeter) {
        this.extraParaMeter = extraParaMeter;
    }

    public List<ArrBadge> getArrBadge() {
        return arrBadge;
    }

    public void setArrBadge(List<ArrBadge> arrBadge) {
        this.arrBadge = arrBadge;
    }

}
