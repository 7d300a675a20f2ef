package com.dravirio.android.util.app;

/**
 * An alternate email/phone row action: method names it ("AddEmail", "DeleteMobile", ...).
 */
public interface CallbackString {

    void onSuccess(String method, String id, String value);
}
