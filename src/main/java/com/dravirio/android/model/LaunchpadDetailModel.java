/*
 * Holds one entry's values as eight Strings, all set by the constructor and each replaceable
 * through its own setter with no checks. There are no Gson annotations and no no-argument
 * constructor, so code that already has the values builds instances directly.
 */
package com.dravirio.android.model;

public class LaunchpadDetailModel {

    private String  entry_id;
    private String profile_image;
    private String name;
    /**
     * like and is_like are separate fields: the constructor takes like fourth and is_like last,
     * and setting one never changes the other.
     */
    private String like;
    private String views;
    private String social_url;
    private String winning_position;
    private String is_like;

    /**
     * Takes eight positional String arguments in the order entry_id, profile_image, name, like,
     * views, social_url, winning_position, is_like. Swapping two still compiles, and nulls are
     * stored as given.
     */
    public LaunchpadDetailModel(String entry_id, String profile_image, String name, String like,String views, String social_url,String winning_position,
                                String is_like) {
        this.entry_id = entry_id;
        this.profile_image = profile_image;
        this.name = name;
        this.like = like;
        this.views = views;
        this.social_url=social_url;
        this.winning_position=winning_position;
        this.is_like=is_like;
    }

    public String getEntry_id() {
        return entry_id;
    }

    public String getIs_like() {
        return is_like;
    }

    public String getLike() {
        return like;
    }

    public String getName() {
        return name;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public String getSocial_url() {
        return social_url;
    }

    public String getViews() {
        return views;
    }

    public String getWinning_position() {
        return winning_position;
    }

    public void setEntry_id(String entry_id) {
        this.entry_id = entry_id;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }

    public void setSocial_url(String social_url) {
        this.social_url = social_url;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public void setWinning_position(String winning_position) {
        this.winning_position = winning_position;
    }
}
