package com.dravirio.android.model.biodata;

import com.dravirio.android.model.Displayable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One choice of a biodata attribute. is_selected is "yes" for the user's current choice; index is
 * set on the device to remember the choice's place in the popup list.
 */
public class Item extends Displayable {

    @SerializedName("att_id")
    @Expose
    private String attId;
    @SerializedName("att_name")
    @Expose
    private String attName;
    @SerializedName("is_selected")
    @Expose
    private String isSelected;

    private int index;

    public String getAttId() {
        return attId;
    }

    public void setAttId(String attId) {
        this.attId = attId;
    }

    public String getAttName() {
        return attName;
    }

    public void setAttName(String attName) {
        this.attName = attName;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String getDisplayValue() {
        return attName;
    }
}
