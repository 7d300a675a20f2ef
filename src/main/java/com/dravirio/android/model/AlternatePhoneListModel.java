/*
 * Plain holder for one alternate phone entry: id, number and activation status, all strings, set
 * through the constructor or the setters. The number is kept as text with no format check, and any
 * field may be null if a caller passes null.
 */
package com.dravirio.android.model;

public class AlternatePhoneListModel {
    private String id,phone,activation_status;

    public AlternatePhoneListModel(String id, String phone, String activation_status) {
        this.id = id;
        this.phone = phone;
        this.activation_status = activation_status;
    }

    public String getActivation_status() {
        return activation_status;
    }

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public void setActivation_status(String activation_status) {
        this.activation_status = activation_status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
