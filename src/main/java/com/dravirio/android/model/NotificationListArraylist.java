/*
 * Wraps a notification response: a list of NotificationList entries plus Error and Message
 * strings, whose JSON keys come from the field names by default.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class NotificationListArraylist {

    /**
     * Starts as an empty list, so a response without this key yields no entries instead of null.
     * An explicit JSON null still sets it to null, and the getter returns this same list, not a
     * copy.
     */
    @Expose
    private List<NotificationList> NotificationList = new ArrayList<NotificationList>();
    @Expose
    private String Error;
    @Expose
    private String Message;

    public List<com.dravirio.android.model.NotificationList> getNotificationList() {
        return NotificationList;
    }

    public void setNotificationList(List<com.dravirio.android.model.NotificationList> NotificationList) {
        this.NotificationList = NotificationList;
    }

    public String getError() {
        return Error;
    }

    public void setError(String Error) {
        this.Error = Error;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

}
