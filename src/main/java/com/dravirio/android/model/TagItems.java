package com.dravirio.android.model;

import com.google.gson.annotations.Expose;

/**
 * One tag on a user's profile ("TagsList"): its name and id.
 */
public class TagItems {

    @Expose
    private String name;
    @Expose
    private String id;

    public TagItems(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
