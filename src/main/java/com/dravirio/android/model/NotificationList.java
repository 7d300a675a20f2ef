/*
 * Holds one notification entry that Gson maps from JSON, with each @SerializedName giving the wire
 * key for the field below it. Every value is kept as a raw String with no parsing or validation,
 * including the read status and the send time, so callers convert them themselves. Entries like
 * this are gathered in the list held by NotificationListArraylist, and the setters only overwrite
 * fields.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationList {

    /**
     * No field here has an initializer, so a key missing from the JSON leaves its field null, and
     * readers should check for null before use.
     */
    @SerializedName("notify_id")
    @Expose
    private String notifyId;
    @SerializedName("notify_message")
    @Expose
    private String notifyMessage;
    @SerializedName("notify_subject")
    @Expose
    private String notifySubject;
    @SerializedName("notify_type")
    @Expose
    private String notify_type;
    @SerializedName("resource_id")
    @Expose
    private String resource_id;
    @SerializedName("notify_read_status")
    @Expose
    private String notifyReadStatus;
    @SerializedName("send_time")
    @Expose
    private String sendTime;
    /**
     * androidclassnotification and iosclassnotification are separate keys read on their own, and
     * nothing here chooses between them.
     */
    @SerializedName("androidclassnotification")
    @Expose
    private String androidclassnotification;
    @SerializedName("job_id")
    @Expose
    private String job_id;
    @Expose
    private String category;
    @SerializedName("iosclassnotification")
    @Expose
    private String iosclassnotification;
    @Expose
    @SerializedName("notify_thumb_image")
    private String notify_thumb_image;

    public String getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
    }

    public String getNotifyMessage() {
        return notifyMessage;
    }

    public void setNotifyMessage(String notifyMessage) {
        this.notifyMessage = notifyMessage;
    }

    public String getNotifySubject() {
        return notifySubject;
    }

    public void setNotifySubject(String notifySubject) {
        this.notifySubject = notifySubject;
    }

    public String getNotify_type() {
        return notify_type;
    }

    public void setNotify_type(String notify_type) {
        this.notify_type = notify_type;
    }

    public String getResource_id() {
        return resource_id;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    public String getIosclassnotification() {
        return iosclassnotification;
    }

    public void setIosclassnotification(String iosclassnotification) {
        this.iosclassnotification = iosclassnotification;
    }

    public String getNotifyReadStatus() {
        return notifyReadStatus;
    }

    public void setNotifyReadStatus(String notifyReadStatus) {
        this.notifyReadStatus = notifyReadStatus;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getAndroidclassnotification() {
        return androidclassnotification;
    }

    public void setAndroidclassnotification(String androidclassnotification) {
        this.androidclassnotification = androidclassnotification;
    }

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getNotify_thumb_image() {
        return notify_thumb_image;
    }

    public void setNotify_thumb_image(String notify_thumb_image) {
        this.notify_thumb_image = notify_thumb_image;
    }
}
