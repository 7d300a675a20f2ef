package com.dravirio.android.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * One shortlisted talent of the GetShortListed reply, with its portfolio images.
 */
public class GetShortListed {

    @Expose
    private String id;
    @Expose
    private String category;
    @Expose
    private List<Image> images = new ArrayList<Image>();

    public String getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public List<Image> getImages() {
        return images;
    }
}
