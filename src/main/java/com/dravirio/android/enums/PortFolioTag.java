/*
 * Maps portfolio sections to lowercase string keys, with lookups that compare each key
 * case-sensitively through equals.
 */
package com.dravirio.android.enums;

public enum PortFolioTag {
    None("none"),
    Album("album"),
    Audio("audio"),
    Video("video"),
    Documents("documents"),
    Education("education"),
    Experience("experience"),
    Description("description");

    private final String value;

    private PortFolioTag(String value) {
        this.value = value;

    }
    /**
     * A null argument gives false, because equals on a non-null key returns false for null.
     */
    public boolean isExist(String value) {
        for(PortFolioTag type: PortFolioTag.values()) {
            if(type.value.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unmatched or null strings return None; for example, value("Album") gives None because
     * matching is case-sensitive.
     */
    public PortFolioTag value(String _value) {
        for(PortFolioTag type: PortFolioTag.values()) {
            if(type.value.equals(_value)) {
                return type;
            }
        }
        return None;
    }

    public String value() {
       return value;

    }
}
