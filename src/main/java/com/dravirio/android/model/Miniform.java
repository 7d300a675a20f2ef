/*
 * Holds one form that Gson reads from the heading, desc, logourl, name and controls keys, with
 * plain getters and setters. It is Serializable, and so are the MiniFormControl and MiniFormValue
 * objects it nests, so a whole form can pass through Java serialization.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Miniform implements Serializable{

    @SerializedName("heading")
    @Expose
    private String heading;
    @SerializedName("desc")
    @Expose
    private String desc;
    @SerializedName("logourl")
    @Expose
    private String logourl;
    /**
     * Stays null when the controls key is absent, so callers must null-check before iterating.
     */
    @SerializedName("controls")
    @Expose
    private List<MiniFormControl> controls = null;
    @SerializedName("name")
    @Expose
    private String name;

    public List<MiniFormControl> getControls() {
        return controls;
    }

    public String getDesc() {
        return desc;
    }

    public String getHeading() {
        return heading;
    }

    public String getLogourl() {
        return logourl;
    }

    public String getName() {
        return name;
    }

    public void setControls(List<MiniFormControl> controls) {
        this.controls = controls;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    public void setName(String name) {
        this.name = name;
    }
}
