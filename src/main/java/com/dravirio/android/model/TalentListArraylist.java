package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson wrapper for one page of a talent list reply (TalentListPlatinum, TalentListFeatured, SearchTalent).
 * no_of_hit is the number of pages after the first: LazyLoadingAdapter asks for page n + 1 while no_of_hit >= n.
 */
public class TalentListArraylist {

    @SerializedName("Error")
    @Expose
    private String Error;
    @SerializedName("Message")
    @Expose
    private String Message;
    @Expose
    private int no_of_hit;
    @SerializedName("TalentList")
    @Expose
    private List<TalentList> TalentList = new ArrayList<TalentList>();

    public String getError() {
        return Error;
    }

    public String getMessage() {
        return Message;
    }

    public int getNo_of_hit() {
        return no_of_hit;
    }

    public List<TalentList> getTalentList() {
        return TalentList;
    }
}
