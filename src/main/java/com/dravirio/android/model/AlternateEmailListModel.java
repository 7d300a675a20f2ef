/*
 * Plain holder for one alternate email entry: id, address and activation status, all strings, set
 * through the constructor or the setters. No parsing or checking happens here, so any of them may
 * be null if a caller passes null.
 */
package com.dravirio.android.model;

public class AlternateEmailListModel {
    private String id,email,activation_status;

    public AlternateEmailListModel(String id, String email, String activation_status) {
        this.id = id;
        this.email = email;
        this.activation_status = activation_status;
    }

    public String getActivation_status() {
        return activation_status;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public void setActivation_status(String activation_status) {
        this.activation_status = activation_status;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(String id) {
        this.id = id;
    }
}
