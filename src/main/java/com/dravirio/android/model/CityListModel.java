package com.dravirio.android.model;

/**
 * A city picked from the location suggestions: its id and name.
 */
public class CityListModel {

    private String city_id;
    private String city_name;

    public CityListModel(String city_id, String city_name) {
        this.city_id = city_id;
        this.city_name = city_name;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }
}
