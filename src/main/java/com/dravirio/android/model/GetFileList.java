/*
 * Holds Message and Error strings and a UserFile list of Documents that starts empty. With no
 * annotations, the field names as written are the only names any reflective mapping can match.
 */
package com.dravirio.android.model;

import java.util.ArrayList;
import java.util.List;

public class GetFileList {

    private String Message;
    private String Error;
    private List<Documents> UserFile = new ArrayList<>();

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getError() {
        return Error;
    }

    public void setError(String error) {
        Error = error;
    }

    public List<Documents> getUserFile() {
        return UserFile;
    }

    /**
     * setGetAudio replaces the UserFile list and is that list's only setter.
     */
    public void setGetAudio(List<Documents> userFile) {
        UserFile = userFile;
    }
}
