package com.dravirio.android.model;

import com.google.gson.annotations.Expose;

/**
 * One influencer medium ("media"): its type, shown as the field hint, and its price.
 */
public class Medium {

    @Expose
    private String type;
    @Expose
    private String price;

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }
}
