/*
 * Backend stand-in: audition videos. videofileupload_new.php stores a recorded or picked video and
 * answers its video_url (the app then sends it with ApplyJob, kept in Jobs); GetVideo lists the
 * portfolio videos (Portfolio's "videos" on the user) that may be sent instead.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;
import java.util.Map;

final class Auditions {

    static void register(Backend backend) {
        backend.page("/cronjobs/videofileupload_new.php", Auditions::upload);
        backend.api("GetVideo", Auditions::videos);
    }

    /** The upload of ?user_id=: a non-empty video file, stored and served back by URL. */
    static String upload(Backend b, Map<String, String> query, Map<String, Backend.Part> parts) throws Exception {
        Backend.Part file = parts.get("fileToUpload");
        if (b.find("users", "user_id", String.valueOf(query.get("user_id"))) == null)
            return Backend.failure("Please log in again.").toString();
        if (file == null || file.data.length == 0 || file.fileName == null
                || !file.fileName.toLowerCase(Locale.ENGLISH).matches(".*\\.(mp4|3gp|mov|mkv|webm)"))
            return Backend.failure("Please upload an mp4, 3gp, mov, mkv or webm video.").toString();
        return Backend.success("Video uploaded.").put("video_url", b.store(file)).toString();
    }

    /** The user's portfolio videos: GetVideo[id, video_name, video_type, video_url]. */
    static JSONObject videos(Backend b, JSONObject request) throws Exception {
        JSONObject user = b.user(request);
        if (user == null)
            return Backend.failure("Please log in again.");
        JSONArray videos = new JSONArray();
        JSONArray mine = Portfolio.media(user, "videos");
        for (int i = 0; i < mine.length(); i++) {
            JSONObject video = mine.getJSONObject(i);
            videos.put(new JSONObject().put("id", video.optString("id")).put("video_name", video.optString("video_name"))
                    .put("video_type", video.optString("video_type")).put("video_url", video.optString("video_url")));
        }
        if (videos.length() == 0)
            return Backend.failure("There are no videos in your portfolio yet.");
        return Backend.success("").put("GetVideo", videos);
    }
}
