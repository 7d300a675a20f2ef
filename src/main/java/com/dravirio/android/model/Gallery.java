/*
 * Groups a portfolio's info object with its photo, video, audio, document and tag lists, each tied
 * to a JSON key by @SerializedName. Every field starts as a fresh empty object or list, so a new
 * instance returns non-null values. That holds until a setter stores something else, including
 * null.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Gallery {

    @SerializedName("info")
    @Expose
    private PortfoliaInfo info = new PortfoliaInfo();
    /**
     * The JSON key is photo, but the field and its accessors are named album.
     */
    @SerializedName("photo")
    @Expose
    private List<PortfolioImage> album = new ArrayList<PortfolioImage>();
    @SerializedName("video")
    @Expose
    private List<Video> video = new ArrayList<Video>();
    @SerializedName("audio")
    @Expose
    private List<Audio> audio = new ArrayList<Audio>();
    /**
     * The plural field documents maps from the singular JSON key document.
     */
    @SerializedName("document")
    @Expose
    private List<Documents> documents = new ArrayList<Documents>();
    /**
     * The capitalised key TagsList is matched exactly, and the field carries the same name.
     */
    @SerializedName("TagsList")
    @Expose
    private List<TagItems> TagsList = new ArrayList<TagItems>();

    public PortfoliaInfo getInfo() {
        return info;
    }

    public void setInfo(PortfoliaInfo info) {
        this.info = info;
    }

    public List<PortfolioImage> getAlbum() {
        return album;
    }

    public void setAlbum(List<PortfolioImage> album) {
        this.album = album;
    }

    public List<Video> getVideo() {
        return video;
    }

    public void setVideo(List<Video> video) {
        this.video = video;
    }

    public List<Audio> getAudio() {
        return audio;
    }

    public void setAudio(List<Audio> audio) {
        this.audio = audio;
    }

    public List<Documents> getDocuments() {
        return documents;
    }

    public void setDocuments(List<Documents> documents) {
        this.documents = documents;
    }

    public List<TagItems> getTagsList() {
        return TagsList;
    }

    public void setTagsList(List<TagItems> tagsList) {
        TagsList = tagsList;
    }
}
