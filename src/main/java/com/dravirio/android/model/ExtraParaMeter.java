/*
 * Describes one extra parameter as five strings: its value, status, validation type, key name and
 * placeholder name. Plain getters and setters read and replace each one without checks.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExtraParaMeter {
    @Expose
    @SerializedName("value")
    private String value;
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * The JSON key validation_type maps to the camel-case field validationType, and
     * placeholder_name likewise maps to placeholderName. The other three keys match their field
     * names exactly.
     */
    @Expose
    @SerializedName("validation_type")
    private String validationType;
    @Expose
    @SerializedName("keyname")
    private String keyname;
    @Expose
    @SerializedName("placeholder_name")
    private String placeholderName;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getValidationType() {
        return validationType;
    }

    public void setValidationType(String validationType) {
        this.validationType = validationType;
    }

    public String getKeyname() {
        return keyname;
    }

    public void setKeyname(String keyname) {
        this.keyname = keyname;
    }

    public String getPlaceholderName() {
        return placeholderName;
    }

    public void setPlaceholderName(String placeholderName) {
        this.placeholderName = placeholderName;
    }
}
