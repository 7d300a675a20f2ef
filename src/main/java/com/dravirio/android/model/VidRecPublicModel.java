package com.dravirio.android.model;

/**
 * A video on a recruiter's public page: only its name and url are known.
 */
public class VidRecPublicModel extends PortfolioVideoModel {

    public VidRecPublicModel(String video_name, String video_url) {
        super(video_name, null, video_url, null);
    }
}
