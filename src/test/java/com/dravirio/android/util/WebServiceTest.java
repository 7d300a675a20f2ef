/*
 * Checks that addSecurityToken returns the request body as JSON with its own fields kept and the
 * saved token, access time and registration id added under the server's key names.
 */
package com.dravirio.android.util;

import static org.junit.Assert.assertEquals;

import com.dravirio.android.AppDriver;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Requests as APIHandler sends them: the saved token and device fields. */
public class WebServiceTest extends AppDriver {

    @Test
    public void securityTokenIsAddedToTheBody() throws Exception {
        settings.saveString("access_token", "t0k");
        settings.saveString("ACCESS_TIME", "99");
        settings.saveString("REG_ID_GCM", "reg-1");
        // Saved keys and body keys differ: access_token becomes accesstoken, ACCESS_TIME becomes
        // accesstime and REG_ID_GCM becomes device_id, while os_type "2" is expected even though
        // nothing here saves it.
        JSONObject sent = new JSONObject(settings.addSecurityToken(RuntimeEnvironment.getApplication(),
                "{\"apicall\":\"Dashboard\",\"user_id\":\"7\"}"));
        assertEquals("Dashboard", sent.getString("apicall"));
        assertEquals("t0k", sent.getString("accesstoken"));
        assertEquals("99", sent.getString("accesstime"));
        assertEquals("reg-1", sent.getString("device_id"));
        assertEquals("2", sent.getString("os_type"));
    }
}
