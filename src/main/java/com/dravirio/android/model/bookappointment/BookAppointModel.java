/*
 * Plain holder with no parsing annotations: each field starts null, or false for time_compare,
 * until its setter is called, and every setter stores its value as given with no check of format
 * or null.
 */
package com.dravirio.android.model.bookappointment;

/**
 * The visit being booked on the screen: date, time, studio id, name and address, and whether the
 * chosen day is the first (today's) one.
 */
public class BookAppointModel {

    private String datee;
    private String time;
    private String locationId;
    /**
     * The accessors keep this spelling too, so renaming the field alone leaves callers unchanged.
     */
    private String locatinName;
    private String address;
    /**
     * Defaults to false, so a model whose flag was never set reads as a later day rather than
     * today.
     */
    private boolean time_compare;

    public String getDatee() {
        return datee;
    }

    public void setDatee(String datee) {
        this.datee = datee;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getLocatinName() {
        return locatinName;
    }

    public void setLocatinName(String locatinName) {
        this.locatinName = locatinName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isTime_compare() {
        return time_compare;
    }

    public void setTime_compare(boolean time_compare) {
        this.time_compare = time_compare;
    }
}
