/*
 * Gson model of a booked visit, with setters that let a screen edit the visit after parsing.
 * Serializable lets the whole object travel in a Bundle to the next screen, including the create
 * flag that only the device sets.
 */
package com.dravirio.android.model.bookappointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The getBookingAppointment reply: the user's booked visit and the server's current time.
 * create is set on the device once the booking exists. Serializable so it travels in a Bundle as
 * "obj".
 */
public class BookedData implements Serializable {

    /**
     * Null when the reply has no Error key; with no setter, only parsing fills it.
     */
    @SerializedName("Error")
    @Expose
    private String Error;
    @SerializedName("booking_id")
    @Expose
    private String bookingId;
    @Expose
    private String token_no;
    @SerializedName("city_id")
    @Expose
    private String cityId;
    @Expose
    private String location;
    @Expose
    private String address;
    @Expose
    private String map;
    /**
     * Date and time are kept as separate strings, exactly as sent; nothing here parses or checks
     * their format.
     */
    @SerializedName("schedule_date")
    @Expose
    private String scheduleDate;
    @SerializedName("schedule_time")
    @Expose
    private String scheduleTime;
    /**
     * Server clock at reply time, kept as text; it has no setter, so the device cannot overwrite
     * it.
     */
    @SerializedName("current_time")
    @Expose
    private String currentTime;

    /**
     * Starts false for every parsed reply. As an ordinary serializable field, its value survives
     * the trip through the Bundle.
     */
    private boolean create;

    public String getError() {
        return Error;
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getToken_no() {
        return token_no;
    }

    public void setToken_no(String token_no) {
        this.token_no = token_no;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMap() {
        return map;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public String getScheduleTime() {
        return scheduleTime;
    }

    public void setScheduleTime(String scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public boolean isCreate() {
        return create;
    }

    public void setCreate(boolean create) {
        this.create = create;
    }
}
