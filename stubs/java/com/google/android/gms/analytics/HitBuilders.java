package com.google.android.gms.analytics;

// Stand-in for Google Analytics HitBuilders: builds the parameter map of a screen-view hit.

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {

        public Map<String, String> build() {
            Map<String, String> params = new HashMap<String, String>();
            params.put("&t", "screenview");
            return params;
        }
    }
}
