/*
 * Wraps a Gson-parsed response holding Error and Message strings and a list of MessageList items,
 * with keys matched case-sensitively to the capitalised names.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MessagelistArralist {

    @SerializedName("Error")
    @Expose
    private String Error;
    @SerializedName("Message")
    @Expose
    private String Message;
    /**
     * Starts as an empty ArrayList, so a response without a MessageList key still yields a list to
     * iterate; the setter can replace it with null.
     */
    @SerializedName("MessageList")
    @Expose
    private List<MessageList> MessageList = new ArrayList<>();

    public String getError() {
        return Error;
    }

    public String getMessage() {
        return Message;
    }

    /**
     * @return The MessageList
     */
    public List<MessageList> getMessageList() {
        return MessageList;
    }

    public void setError(String error) {
        this.Error = error;
    }

    public void setMessage(String message) {
        this.Message = message;
    }

    /**
     * @param MessageList The MessageList
     */
    public void setMessageList(List<MessageList> MessageList) {
        this.MessageList = MessageList;
    }
}
