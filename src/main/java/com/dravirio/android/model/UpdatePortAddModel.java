package com.dravirio.android.model;

/**
 * One "update your portfolio" hint of the dashboard: its text and the section code it opens.
 */
public class UpdatePortAddModel {

    private String textmsg;
    private String code;

    public UpdatePortAddModel(String textmsg, String code) {
        this.textmsg = textmsg;
        this.code = code;
    }

    public String getTextmsg() {
        return textmsg;
    }

    public String getCode() {
        return code;
    }
}
