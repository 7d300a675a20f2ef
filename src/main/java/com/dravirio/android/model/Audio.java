package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One audio track of the gallery ("audio") or of the GetAudio reply, as a SoundCloud track.
 */
public class Audio {

    @Expose
    private String id;
    @Expose
    private String title;
    @SerializedName("stream_url")
    @Expose
    private String streamUrl;
    @SerializedName("artwork_url")
    @Expose
    private String artworkUrl;
    @SerializedName("Message")
    @Expose
    private String message;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getArtworkUrl() {
        return artworkUrl;
    }

    public String getMessage() {
        return message;
    }
}
