/*
 * Describes one form control that Gson parses from the hint, type and values keys, plus two
 * unannotated fields for local state. Because it is Serializable, the whole control with its
 * MiniFormValue list can pass through Java serialization.
 */
package com.dravirio.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MiniFormControl implements Serializable {

    @SerializedName("hint")
    @Expose
    private String hint;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("values")
    @Expose
    private List<MiniFormValue> values = null;

    /**
     * Not annotated; starts as the text Select and changes only through setSelectedName.
     */
    private String selectedName = "Select";

    /**
     * Starts false and changes only through setError; nothing here derives it from the values.
     */
    private boolean error = false;

    public String getHint() {
        return hint;
    }

    public String getSelectedName() {
        return selectedName;
    }

    public String getType() {
        return type;
    }

    public List<MiniFormValue> getValues() {
        return values;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValues(List<MiniFormValue> values) {
        this.values = values;
    }
}
