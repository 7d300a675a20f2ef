package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One video of the gallery ("video") or of the GetVideo reply. The keys video_name, video_type,
 * video_url and id are those of PortfolioVideoModel; this adds the row's "Message".
 */
public class Video extends PortfolioVideoModel {

    @SerializedName("Message")
    @Expose
    private String message;

    public Video() {
        super(null, null, null, null);
    }

    public String getVideoName() {
        return getVideo_name();
    }

    public String getVideoUrl() {
        return getVideo_url();
    }

    public String getMessage() {
        return message;
    }
}
