/*
 * Backend stand-in: the user's notifications. They live on the user as "notifications" (newest first:
 * notify_id, notify_subject, notify_message, notify_type, job_id, resource_id, androidclassnotification,
 * notify_thumb_image, send_time, notify_read_status "1" once read); a user without them gets the
 * entries data.json's "notifications_seed" holds for the user_id, on first use.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

final class Notifications {

    static void register(Backend backend) {
        backend.api("NotificationList", Notifications::list);
        backend.api("NotificationDetail", Notifications::detail);
        backend.api("NotificationDelete", Notifications::delete);
    }

    /** The user, with the notifications seeded for it when it has none yet. */
    static JSONObject seeded(Backend backend, JSONObject user) throws Exception {
        if (user.has("notifications"))
            return user;
        JSONArray mine = new JSONArray();
        JSONArray seed = backend.list("notifications_seed");
        for (int i = 0; i < seed.length(); i++) {
            JSONObject entry = new JSONObject(seed.getJSONObject(i).toString());
            if (entry.remove("user_id").equals(user.optString("user_id")))
                mine.put(entry.put("notify_thumb_image", Dashboard.image(entry.optString("notify_thumb_image"))));
        }
        return user.put("notifications", mine);
    }

    static JSONObject list(Backend backend, JSONObject request) throws Exception {
        JSONObject user = backend.user(request);
        if (user == null)
            return Backend.failure("No such user.");
        JSONArray notifications = seeded(backend, user).getJSONArray("notifications");
        if (notifications.length() == 0)
            return Backend.failure("You have no notifications yet.");
        return Backend.success("").put("NotificationList", notifications);
    }

    /** The position of the notification the request's notify_id names among mine, or -1. */
    static int indexOf(JSONArray mine, JSONObject request) throws Exception {
        for (int i = 0; mine != null && i < mine.length(); i++) {
            if (mine.getJSONObject(i).optString("notify_id").equals(request.optString("notify_id")))
                return i;
        }
        return -1;
    }

    /** The signed-in user's notifications (the app sends no user_id with a notify_id), or null. */
    static JSONArray mine(Backend backend, JSONObject request) throws Exception {
        JSONObject user = backend.signedIn(request);
        return user == null ? null : seeded(backend, user).getJSONArray("notifications");
    }

    /** Opening a notification marks it read. */
    static JSONObject detail(Backend backend, JSONObject request) throws Exception {
        JSONArray mine = mine(backend, request);
        int at = indexOf(mine, request);
        if (at < 0)
            return Backend.failure("No such notification.");
        JSONObject notification = mine.getJSONObject(at).put("notify_read_status", "1");
        JSONObject detail = new JSONObject();
        for (String key : new String[]{"notify_id", "notify_type", "resource_id", "send_time", "notify_subject", "notify_message"})
            detail.put(key, notification.optString(key));
        return Backend.success("").put("NotificationDetail", detail);
    }

    static JSONObject delete(Backend backend, JSONObject request) throws Exception {
        JSONArray mine = mine(backend, request);
        int at = indexOf(mine, request);
        if (at < 0)
            return Backend.failure("No such notification.");
        mine.remove(at);
        return Backend.success("The notification has been deleted.");
    }
}
