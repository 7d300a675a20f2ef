/*
 * Gson fills id and name from keys of the same names, and both stay as the strings sent.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;

/**
 * One expertise offered to influencers ("show_experties").
 */
public class ShowExperty {

    @Expose
    private String id;
    @Expose
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
