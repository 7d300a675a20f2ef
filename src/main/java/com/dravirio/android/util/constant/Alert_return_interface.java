package com.dravirio.android.util.constant;

/**
 * Answer channel of the Utils dialogs: the dialog calls Data with the tag it was opened with and
 * the chosen value (for example "yes"/"no", a picked date, or a list item).
 */
public interface Alert_return_interface {
    String Data(String tag, String value);
}
