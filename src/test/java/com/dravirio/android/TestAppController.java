package com.dravirio.android;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric runs this in place of AppController (its "Test" twin): the host here has no Google Play
 * services, so binding to their advertising-id service fails at once instead of leaving the Facebook
 * SDK's install ping waiting forever on an AsyncTask thread.
 */
public class TestAppController extends AppController {

    @Override
    public void onCreate() {
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        super.onCreate();
    }
}
