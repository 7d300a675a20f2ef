/*
 * Holds one portfolio video's name, type, URL and id, all as Strings that the constructor sets and
 * the setters can change.
 */
package com.dravirio.android.model;

public class PortfolioVideoModel {

    private String video_name;
    private String video_type;
    private String video_url;
    private String id;

    /**
     * Arguments go name, type, URL, id. All four are Strings, so the compiler will not catch a
     * swapped pair, and every call must follow this order.
     */
    public PortfolioVideoModel(String video_name, String video_type, String video_url,String id) {
        this.video_name = video_name;
        this.video_type = video_type;
        this.video_url = video_url;
        this.id=id;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getVideo_type() {
        return video_type;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
