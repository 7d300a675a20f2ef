/*
 * Maps notification kinds to fixed integer codes 0 to 14, with lookups that scan every constant
 * for a code.
 */
package com.dravirio.android.enums;

public enum NotificationType {
    None(0),
    SYSYTEM(1),
    SINGLE_JOB(2),
    MULTIPLE_JOBS(3),
    TAUNCHPAD(4),
    NEWOFFERS(5),
    ITA(6),
    RECRUITERPAGE(7),
    FOLLOWRECRUITERPAGE(8),
    RENEWALPRO(9),
    RATINGPOPUP(10),
    MEMBERSHIP (11),
    TALENTRACKOUTERURL(12),
    DASHBOARD(13),
    PORTFOLIO(14);

    private final int value;

    private NotificationType(int value) {
        this.value = value;
    }
    /**
     * Ignores the constant it is called on, so every constant gives the same answer.
     */
    public boolean isExist(int value) {
        for(NotificationType type: NotificationType.values()) {
            if(type.value == value) {
                return true;
            }
        }
        return false;
    }

    public int value() {
        return value;
    }

    /**
     * An unknown code falls back to None rather than null; for example, value(20) returns None,
     * the same as value(0).
     */
    public NotificationType value(int _value) {
        for(NotificationType type: NotificationType.values()) {
            if(type.value == _value) {
                return type;
            }
        }
        return None;
    }
}
