/*
 * Holds one contest's values as eleven Strings, set together by the constructor and each
 * replaceable through its own setter with no checks or parsing. There are no Gson annotations and
 * no no-argument constructor, so code that already has the values builds instances directly. Day,
 * month and time are kept as three separate strings, so any formatting or combining is left to
 * callers.
 */
package com.dravirio.android.model;

public class LaunchpadHomeModel {

    private String  contest_id;
    private String contest_title;
    /**
     * cover_media_type and cover_media_file are set independently, and nothing here ties a file to
     * its type, so readers of the file must check the type alongside it.
     */
    private String cover_media_type;
    private String cover_media_file;
    private String like;
    private String views;
    private String showday;
    private String showmonth;
    private String showtime;
    private String social_url;
    private String is_like;

    /**
     * Takes eleven positional String arguments: contest_id, contest_title, cover_media_type,
     * cover_media_file, like, views, showday, showmonth, showtime, social_url, is_like. All share
     * one type, so swapping two still compiles.
     */
    public LaunchpadHomeModel(String contest_id, String contest_title, String cover_media_type, String cover_media_file, String like,String views, String showday,String showmonth,String showtime,
                              String social_url,String is_like) {
        this.contest_id = contest_id;
        this.contest_title = contest_title;
        this.cover_media_type = cover_media_type;
        this.cover_media_file = cover_media_file;
        this.like = like;
        this.views = views;
        this.showday=showday;
        this.showmonth=showmonth;
        this.showtime=showtime;
        this.social_url=social_url;
        this.is_like=is_like;
    }

    public String getContest_id() {
        return contest_id;
    }

    public String getContest_title() {
        return contest_title;
    }

    public String getCover_media_file() {
        return cover_media_file;
    }

    public String getCover_media_type() {
        return cover_media_type;
    }

    public String getIs_like() {
        return is_like;
    }

    public String getLike() {
        return like;
    }

    public String getShowday() {
        return showday;
    }

    public String getShowmonth() {
        return showmonth;
    }

    public String getShowtime() {
        return showtime;
    }

    public String getSocial_url() {
        return social_url;
    }

    public String getViews() {
        return views;
    }

    public void setContest_id(String contest_id) {
        this.contest_id = contest_id;
    }

    public void setContest_title(String contest_title) {
        this.contest_title = contest_title;
    }

    public void setCover_media_file(String cover_media_file) {
        this.cover_media_file = cover_media_file;
    }

    public void setCover_media_type(String cover_media_type) {
        this.cover_media_type = cover_media_type;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public void setShowday(String showday) {
        this.showday = showday;
    }

    public void setShowmonth(String showmonth) {
        this.showmonth = showmonth;
    }

    public void setShowtime(String showtime) {
        this.showtime = showtime;
    }

    public void setSocial_url(String social_url) {
        this.social_url = social_url;
    }

    public void setViews(String views) {
        this.views = views;
    }
}
