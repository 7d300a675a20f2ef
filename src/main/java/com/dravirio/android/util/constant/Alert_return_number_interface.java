package com.dravirio.android.util.constant;

/**
 * Answer channel of a number picker: tag "numberpicker", the picked value, and the type naming
 * the field (minmonth, minday, maxmonth, maxday).
 */
public interface Alert_return_number_interface {
    String numberData(String tag, String value, String type);
}
