/*
 * Holds one document entry that Gson fills from JSON, and only the reply sets its fields, since
 * the class has getters alone.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One document of the gallery ("document") or of the UserFile reply.
 */
public class Documents {

    @Expose
    private String id;
    @Expose
    private String file_name;
    @Expose
    private String file_path;
    @Expose
    private String type;
    /**
     * Read from the key "Message" with a capital M, while the other four keys match the field
     * names as written.
     */
    @SerializedName("Message")
    @Expose
    private String message;

    public String getId() {
        return id;
    }

    public String getFile_name() {
        return file_name;
    }

    public String getFile_path() {
        return file_path;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
