/* Backend stand-in: Launchpad contests and entries. */
package backend;

import com.dravirio.android.util.constant.Constant;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Launchpad {

    /** Contests or entries per page; no_of_hit is the number of pages. */
    static final int PAGE = 4;

    static void register(Backend backend) {
        backend.api("LaunchpadLanding", Launchpad::landing);
        backend.api("LaunchpadPastContest", Launchpad::pastContests);
        backend.api("LaunchpadContest", Launchpad::contest);
        backend.api("LaunchpadEntry", Launchpad::entry);
        backend.api("AddContestLike", (b, request) -> like(b, request, "contests", "contest_id"));
        backend.api("AddContestEntryLike", (b, request) -> like(b, request, "entries", "entry_id"));
        backend.api("AddEntry", Launchpad::addEntry);
        backend.page("/cronjobs/upload_launchpad_doc.php", Launchpad::upload);
        backend.page("/showcase/contest", (b, query, parts) -> contestPage(b, query.get("contest_id")));
        backend.page("/showcase/entry", (b, query, parts) -> entryPage(b, query.get("entry_id")));
        backend.page("/showcase/launchpadsteps", (b, query, parts) -> "<html><body><h3>What happens next</h3>"
                + "<p>1. Share your entry with friends.</p><p>2. The entries with the most likes and views"
                + " are reviewed by the jury.</p><p>3. Winners are announced when the contest ends.</p></body></html>");
        backend.page("/terms-conditions-privacy-policy/talkiesterms.html", (b, query, parts) -> "<html><body>"
                + "<h3>Contest rules</h3><p>One entry per talent per contest. The entry must be your own work."
                + " Files up to 60 MB.</p></body></html>");
    }

    /** The featured contest and the first page of live contests, with the user's payment status. */
    static JSONObject landing(Backend backend, JSONObject request) throws Exception {
        JSONObject user = backend.user(request);
        List<JSONObject> live = contests(backend, true);
        JSONObject featured = live.isEmpty() ? null : live.get(0);
        for (JSONObject contest : live) {
            if (contest.optBoolean("featured"))
                featured = contest;
        }
        JSONObject reply = featured == null ? Backend.failure("No contest is running now.") : Backend.success("");
        JSONObject launchpad = new JSONObject().put("fershcontest", page(backend, request, live));
        if (featured != null)
            launchpad.put("featured", listed(request, featured));
        return reply.put("no_of_hit", pages(live.size())).put("launchpad", launchpad)
                .put("Paymentstatus", user == null ? "" : user.optString("payment_status"));
    }

    static JSONObject pastContests(Backend backend, JSONObject request) throws Exception {
        List<JSONObject> past = contests(backend, false);
        return Backend.success("").put("no_of_hit", pages(past.size()))
                .put("launchpad", new JSONObject().put("pastcontest", page(backend, request, past)));
    }

    /** One contest and a page of its entries. */
    static JSONObject contest(Backend backend, JSONObject request) throws Exception {
        JSONObject contest = backend.find("contests", "contest_id", request.optString("contest_id"));
        if (contest == null)
            return Backend.failure("Contest not found.").put("no_of_hit", "0").put("contest", new JSONObject());
        List<JSONObject> entries = entries(backend, contest.getString("contest_id"), "");
        JSONObject detail = listed(request, contest);
        detail.put("contest_type", contest.getString("contest_type"))
                .put("image_link", url(contest.getString("cover_media_file")))
                .put("description", contest.optString("description"))
                .put("contest_url", detail.getString("social_url"))
                .put("isExpiry", live(contest) ? "1" : "0")
                .put("is_entry_uploaded", entryOf(backend, contest, request.optString("user_id")) == null ? "0" : "1");
        return Backend.success("").put("no_of_hit", pages(entries.size())).put("contest", new JSONObject()
                .put("contestdetail", detail).put("contestentry", entryPage(backend, request, entries)));
    }

    /** One entry, its talent, and a page of the contest's other entries. */
    static JSONObject entry(Backend backend, JSONObject request) throws Exception {
        JSONObject entry = backend.find("entries", "entry_id", request.optString("entry_id"));
        if (entry == null)
            return Backend.failure("Entry not found.").put("no_of_hit", "0").put("entry", new JSONObject());
        JSONObject contest = backend.find("contests", "contest_id", entry.getString("contest_id"));
        JSONObject talent = talent(backend, entry);
        JSONObject category = backend.find("categories", "cat_id", talent.optString("cat_id"));
        List<JSONObject> others = entries(backend, contest.getString("contest_id"), entry.getString("entry_id"));
        JSONObject detail = new JSONObject()
                .put("title", entry.getString("title"))
                .put("media_type", contest.getString("contest_type"))
                .put("media_file", url(entry.getString("media_file")))
                .put("image_link", thumbnail(contest, entry))
                .put("like", String.valueOf(entry.getJSONArray("likes").length()))
                .put("views", entry.optString("views", "0"))
                .put("name", talent.optString("name"))
                .put("image", profileImage(contest, entry, talent))
                .put("location", talent.optString("location"))
                .put("profile_views", talent.optString("profile_views", "0"))
                .put("cat_name", category == null ? "" : category.getString("cat_name"))
                .put("social_url", entryUrl(entry))
                .put("talent_id", talent.getString("user_id"))
                .put("cat_id", talent.optString("cat_id"))
                .put("is_entry_uploaded", entryOf(backend, contest, request.optString("user_id")) == null ? "0" : "1")
                .put("contest_id", contest.getString("contest_id"))
                .put("is_like", liked(entry, request))
                .put("isExpiry", live(contest) ? "1" : "0");
        return Backend.success("").put("no_of_hit", pages(others.size())).put("entry", new JSONObject()
                .put("entrydetail", detail).put("contestentry", entryPage(backend, request, others)));
    }

    /** Likes or unlikes a contest or an entry for the user; the reply carries the new count. */
    static JSONObject like(Backend backend, JSONObject request, String key, String field) throws Exception {
        JSONObject item = backend.find(key, field, request.optString(field));
        if (item == null)
            return Backend.failure(key.equals("contests") ? "Contest not found." : "Entry not found.");
        if (backend.user(request) == null)
            return Backend.failure("Please log in to like.");
        JSONArray likes = item.getJSONArray("likes");
        String userId = request.getString("user_id");
        boolean removed = false;
        for (int i = 0; i < likes.length(); i++) {
            if (likes.getString(i).equals(userId)) {
                likes.remove(i);
                removed = true;
                break;
            }
        }
        if (!removed)
            likes.put(userId);
        return Backend.success(removed ? "Like removed." : "Liked.").put("likecount", String.valueOf(likes.length()));
    }

    /** Adds the user's entry (an uploaded file) to a live contest, one entry per talent. */
    static JSONObject addEntry(Backend backend, JSONObject request) throws Exception {
        JSONObject contest = backend.find("contests", "contest_id", request.optString("contest_id"));
        JSONObject user = backend.user(request);
        if (contest == null)
            return Backend.failure("Contest not found.");
        if (user == null)
            return Backend.failure("Please log in to submit an entry.");
        if (!live(contest))
            return Backend.failure("This contest has ended.");
        if (entryOf(backend, contest, user.getString("user_id")) != null)
            return Backend.failure("You have already submitted an entry for this contest.");
        if (request.optString("title").trim().isEmpty())
            return Backend.failure("please enter title");
        if (!request.optString("url").startsWith(Constant.BASE_URL + "uploads/"))
            return Backend.failure("Please upload your entry file.");
        JSONObject entry = new JSONObject()
                .put("entry_id", backend.newId())
                .put("contest_id", contest.getString("contest_id"))
                .put("talent_id", user.getString("user_id"))
                .put("title", request.getString("title").trim())
                .put("media_file", request.getString("url"))
                .put("add_portfolio", request.optString("addPortfolio"))
                .put("crop", new JSONObject().put("x1", request.opt("x1")).put("y1", request.opt("y1"))
                        .put("x2", request.opt("x2")).put("y2", request.opt("y2")))
                .put("views", "0")
                .put("winning_position", "0")
                .put("likes", new JSONArray());
        backend.list("entries").put(entry);
        return Backend.success("Your entry has been submitted.")
                .put("social_url", entryUrl(entry));
    }

    /** Stores an entry file (part "fileToUpload") of an image, audio or video contest. */
    static String upload(Backend backend, Map<String, String> query, Map<String, Backend.Part> parts) throws Exception {
        String type = String.valueOf(query.get("media_type"));
        if (!type.matches("image|audio|video"))
            return Backend.failure("Invalid media type.").toString();
        Backend.Part part = parts.get("fileToUpload");
        if (part == null || part.data.length == 0)
            return Backend.failure("Please select " + type + " file.").toString();
        return Backend.success("File uploaded.").put("url", backend.store(part)).toString();
    }

    static String contestPage(Backend backend, String contestId) throws Exception {
        JSONObject contest = backend.find("contests", "contest_id", String.valueOf(contestId));
        if (contest == null)
            return "<html><body><p>Contest not found.</p></body></html>";
        StringBuilder html = new StringBuilder("<html><body><h3>" + contest.getString("contest_title") + "</h3><p>"
                + contest.optString("description") + "</p>");
        for (JSONObject entry : entries(backend, contestId, "")) {
            if (!entry.optString("winning_position", "0").equals("0"))
                html.append("<p>Winner ").append(entry.getString("winning_position")).append(": ")
                        .append(talent(backend, entry).optString("name")).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    static String entryPage(Backend backend, String entryId) throws Exception {
        JSONObject entry = backend.find("entries", "entry_id", String.valueOf(entryId));
        if (entry == null)
            return "<html><body><p>Entry not found.</p></body></html>";
        return "<html><body><h3>" + entry.getString("title") + "</h3><p>by "
                + talent(backend, entry).optString("name") + "</p></body></html>";
    }

    // ---- helpers ----

    /** Live (ending after now) or past contests, in their stored order. */
    static List<JSONObject> contests(Backend backend, boolean live) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = backend.list("contests");
        for (int i = 0; i < all.length(); i++) {
            if (live(all.getJSONObject(i)) == live)
                found.add(all.getJSONObject(i));
        }
        return found;
    }

    static boolean live(JSONObject contest) throws Exception {
        return end(contest).after(new Date());
    }

    static Date end(JSONObject contest) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).parse(contest.getString("end_date"));
    }

    /** The entries of a contest, but the one left out. */
    static List<JSONObject> entries(Backend backend, String contestId, String leftOut) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = backend.list("entries");
        for (int i = 0; i < all.length(); i++) {
            JSONObject entry = all.getJSONObject(i);
            if (entry.getString("contest_id").equals(contestId) && !entry.getString("entry_id").equals(leftOut))
                found.add(entry);
        }
        return found;
    }

    static JSONObject entryOf(Backend backend, JSONObject contest, String userId) throws Exception {
        for (JSONObject entry : entries(backend, contest.getString("contest_id"), "")) {
            if (entry.getString("talent_id").equals(userId))
                return entry;
        }
        return null;
    }

    /** The entry's talent: the user when known, else the talent data kept with the entry. */
    static JSONObject talent(Backend backend, JSONObject entry) throws Exception {
        JSONObject user = backend.find("users", "user_id", entry.getString("talent_id"));
        return user != null ? user : entry.getJSONObject("talent");
    }

    static String pages(int count) {
        return String.valueOf((count + PAGE - 1) / PAGE);
    }

    /** The items of the page the request's offset names (1 is the first). */
    static <T> List<T> slice(JSONObject request, List<T> items) {
        int offset = Math.max(1, Integer.parseInt(request.optString("offset", "1")));
        int from = Math.min(items.size(), (offset - 1) * PAGE);
        return items.subList(from, Math.min(items.size(), from + PAGE));
    }

    static JSONArray page(Backend backend, JSONObject request, List<JSONObject> contests) throws Exception {
        JSONArray page = new JSONArray();
        for (JSONObject contest : slice(request, contests))
            page.put(listed(request, contest));
        return page;
    }

    static JSONArray entryPage(Backend backend, JSONObject request, List<JSONObject> entries) throws Exception {
        JSONArray page = new JSONArray();
        for (JSONObject entry : slice(request, entries)) {
            JSONObject contest = backend.find("contests", "contest_id", entry.getString("contest_id"));
            page.put(new JSONObject()
                    .put("entry_id", entry.getString("entry_id"))
                    .put("profile_image", profileImage(contest, entry, talent(backend, entry)))
                    .put("name", talent(backend, entry).optString("name"))
                    .put("like", String.valueOf(entry.getJSONArray("likes").length()))
                    .put("views", entry.optString("views", "0"))
                    .put("social_url", entryUrl(entry))
                    .put("winning_position", entry.optString("winning_position", "0"))
                    .put("is_like", liked(entry, request)));
        }
        return page;
    }

    /** A contest as the lists show it, with its end as day, month and time. */
    static JSONObject listed(JSONObject request, JSONObject contest) throws Exception {
        Date end = end(contest);
        return new JSONObject()
                .put("contest_id", contest.getString("contest_id"))
                .put("contest_title", contest.getString("contest_title"))
                .put("cover_media_type", "image")
                .put("cover_media_file", url(contest.getString("cover_media_file")))
                .put("like", String.valueOf(contest.getJSONArray("likes").length()))
                .put("views", contest.optString("views", "0"))
                .put("showday", new SimpleDateFormat("dd", Locale.ENGLISH).format(end))
                .put("showmonth", new SimpleDateFormat("MMM", Locale.ENGLISH).format(end))
                .put("showtime", new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(end))
                .put("social_url", Constant.BASE_URL + "showcase/contest?contest_id=" + contest.getString("contest_id"))
                .put("is_like", liked(contest, request));
    }

    static String liked(JSONObject item, JSONObject request) throws Exception {
        JSONArray likes = item.getJSONArray("likes");
        for (int i = 0; i < likes.length(); i++) {
            if (likes.getString(i).equals(request.optString("user_id")))
                return "1";
        }
        return "0";
    }

    /** An image entry is its own thumbnail; audio and video entries show the contest's cover. */
    static String thumbnail(JSONObject contest, JSONObject entry) throws Exception {
        return url(contest.getString("contest_type").equals("image") ? entry.getString("media_file")
                : contest.getString("cover_media_file"));
    }

    static String profileImage(JSONObject contest, JSONObject entry, JSONObject talent) throws Exception {
        String image = talent.optString("profile_image");
        return image.isEmpty() ? thumbnail(contest, entry) : url(image);
    }

    static String entryUrl(JSONObject entry) throws Exception {
        return Constant.BASE_URL + "showcase/entry?entry_id=" + entry.getString("entry_id");
    }

    /** Seeded files are named by their path on the stand-in; uploads by their full URL. */
    static String url(String path) {
        return path.startsWith("http") ? path : Constant.BASE_URL + path;
    }
}
