/*
 * Backend stand-in: talent lists, timeline and recruiter pages. The listed talents are users; "talents"
 * ranks them ({user_id, grade "platinum" or "featured"}). Timeline entries are seeded under "timeline"
 * (per user_id, newest first). A recruiter keeps its followers ("followers", user ids), its page views
 * ("views") and its photos and videos ("images", "videos") on its object under "recruiters". The talent
 * search looks through all users, by the choices they picked ("attributes", see Biodata).
 */
package backend;

import com.dravirio.android.util.constant.Constant;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class Talents {

    /** Talents per page of the talent lists, entries per page of the timeline (offset = page from 1). */
    static final int PAGE_SIZE = 6;
    static final int TIMELINE_PAGE = 5;

    static void register(Backend backend) {
        backend.api("TalentListPlatinum", (b, r) -> talents(b, r, "platinum"));
        backend.api("TalentListFeatured", (b, r) -> talents(b, r, "featured"));
        backend.api("CategoryListPlatinum", (b, r) -> categories(b, "platinum"));
        backend.api("CategoryListFeatured", (b, r) -> categories(b, "featured"));
        backend.api("getTimeLine", Talents::timeline);
        backend.api("GetRecurterJobList", Talents::recruiter);
        backend.api("addFollowRecruiter", (b, r) -> follow(b, r, true));
        backend.api("deleteFollowRecruiter", (b, r) -> follow(b, r, false));
        backend.api("SearchAttributeList", Talents::searchAttributes);
        backend.api("SearchTalent", (b, r) -> {
            List<JSONObject> found = matching(b, r);
            return found.isEmpty() ? Backend.failure("No talents match your search.") : page(b, r, found, "There are no more talents.");
        });
    }

    /** The users ranked under grade, in their order. */
    static List<JSONObject> graded(Backend b, String grade) throws Exception {
        List<JSONObject> users = new ArrayList<>();
        JSONArray talents = b.list("talents");
        for (int i = 0; i < talents.length(); i++) {
            JSONObject user = b.find("users", "user_id", talents.getJSONObject(i).optString("user_id"));
            if (grade.equals(talents.getJSONObject(i).optString("grade")) && user != null)
                users.add(user);
        }
        return users;
    }

    static String title(String grade) {
        return grade.equals("featured") ? "showcase artists" : "platinum artists";
    }

    /** One page of the grade's talents, of the category cat_id ("" for all); no_of_hit: the further pages. */
    static JSONObject talents(Backend b, JSONObject r, String grade) throws Exception {
        String category = r.optString("cat_id");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject user : graded(b, grade))
            if (category.isEmpty() || Jobs.categories(user).contains(category))
                found.add(user);
        if (found.isEmpty())
            return Backend.failure("There are no " + title(grade) + (category.isEmpty() ? "" : " in " + Jobs.name(b, category)) + " yet.");
        return page(b, r, found, "There are no more " + title(grade) + ".");
    }

    /** One page of found talents as the talent lists read them; no_of_hit: the further pages. */
    static JSONObject page(Backend b, JSONObject r, List<JSONObject> found, String past) throws Exception {
        int page = Jobs.page(r), from = (page - 1) * PAGE_SIZE;
        if (from >= found.size())
            return Backend.failure(past);
        JSONArray items = new JSONArray();
        for (int i = from; i < Math.min(found.size(), from + PAGE_SIZE); i++) {
            JSONObject user = found.get(i);
            items.put(new JSONObject().put("user_id", user.getString("user_id")).put("name", user.optString("name"))
                    .put("category", Jobs.name(b, user.optString("cat_id"))).put("location", user.optString("location"))
                    .put("profile_image", user.optString("profile_image")).put("is_premium", user.optString("is_premium", "no")));
        }
        return Backend.success("").put("TalentList", items).put("no_of_hit", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE - 1);
    }

    /** The category a talent search names, else the signed-in user's (a screen opened from a notification names none). */
    static String category(Backend b, JSONObject r) throws Exception {
        JSONObject user = b.signedIn(r);
        return r.optString("cat_id").isEmpty() && user != null ? user.optString("cat_id") : r.optString("cat_id");
    }

    /** The talents of a SearchTalent request: category, sex, age range ("18-25"), city and every picked choice. */
    static List<JSONObject> matching(Backend b, JSONObject r) throws Exception {
        String category = category(b, r), sex = r.optString("sex"), city = r.optString("location");
        String[] ages = r.optString("age").split("-");
        int from = Jobs.number(ages[0], -1), to = ages.length > 1 ? Jobs.number(ages[1], 200) : 200;
        List<String> picked = new ArrayList<>();
        JSONArray groups = r.optJSONArray("UserAttribute");
        for (int i = 0; groups != null && i < groups.length(); i++) {
            JSONArray items = groups.getJSONObject(i).optJSONArray("item");
            for (int j = 0; items != null && j < items.length(); j++)
                picked.add(items.getJSONObject(j).optString("att_id"));
        }
        List<JSONObject> found = new ArrayList<>();
        JSONArray users = b.list("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i), values = user.optJSONObject("attributes");
            JSONArray attributes = values == null ? null : values.names();
            List<String> chosen = new ArrayList<>();
            for (int j = 0; attributes != null && j < attributes.length(); j++) {
                JSONArray choices = values.getJSONArray(attributes.getString(j));
                for (int k = 0; k < choices.length(); k++)
                    chosen.add(choices.getJSONObject(k).optString("att_id"));
            }
            int age = Jobs.age(user);
            if ((category.isEmpty() || Jobs.categories(user).contains(category))
                    && (sex.isEmpty() || sex.equalsIgnoreCase(user.optString("gender"))) && (from < 0 || (age >= from && age <= to))
                    && (city.isEmpty() || city.equalsIgnoreCase(user.optString("location"))) && chosen.containsAll(picked))
                found.add(user);
        }
        return found;
    }

    /** The search form of a category: its name, image and number of talents, and the attributes with fixed choices. */
    static JSONObject searchAttributes(Backend b, JSONObject r) throws Exception {
        JSONObject category = b.find("categories", "cat_id", category(b, r));
        if (category == null)
            return Backend.failure("Please choose a category to search in.");
        JSONArray attributes = new JSONArray(), sections = b.list("attributes");
        for (int i = 0; i < sections.length(); i++) {
            JSONArray all = sections.getJSONObject(i).getJSONArray("attributes");
            for (int j = 0; j < all.length(); j++) {
                JSONObject attribute = all.getJSONObject(j);
                if (attribute.getJSONArray("item").length() > 0)
                    attributes.put(new JSONObject().put("att_name", attribute.getString("att_name"))
                            .put("display_type", attribute.getString("display_type")).put("item", attribute.getJSONArray("item")));
            }
        }
        int total = matching(b, new JSONObject().put("cat_id", category.getString("cat_id"))).size();
        return Backend.success("").put("category", category.getString("cat_name"))
                .put("category_image", category.optString("category_image")).put("total", String.valueOf(total))
                .put("SearchAttributeList", attributes);
    }

    /** Every category with the number of the grade's talents in it. */
    static JSONObject categories(Backend b, String grade) throws Exception {
        List<JSONObject> users = graded(b, grade);
        JSONArray categories = new JSONArray(), all = b.list("categories");
        for (int i = 0; i < all.length(); i++) {
            JSONObject category = new JSONObject(all.getJSONObject(i).toString());
            int count = 0;
            for (JSONObject user : users)
                if (Jobs.categories(user).contains(category.getString("cat_id")))
                    count++;
            categories.put(category.put("no_of_users", String.valueOf(count)).put("grade_type", grade));
        }
        return Backend.success("").put("CategoryList", categories);
    }

    /** One page of the user's timeline; past its end an error with what to tell the user. */
    static JSONObject timeline(Backend b, JSONObject r) throws Exception {
        JSONObject user = b.user(r);
        if (user == null)
            return Backend.failure("Please log in again.");
        List<JSONObject> entries = new ArrayList<>();
        JSONArray all = b.list("timeline");
        for (int i = 0; i < all.length(); i++)
            if (all.getJSONObject(i).optString("user_id").equals(user.getString("user_id")))
                entries.add(all.getJSONObject(i));
        int page = Jobs.page(r), from = (page - 1) * TIMELINE_PAGE;
        if (from >= entries.size())
            return Backend.failure(page == 1 ? "There is nothing on your timeline yet." : "You have seen all of your timeline.");
        JSONArray items = new JSONArray();
        for (int i = from; i < Math.min(entries.size(), from + TIMELINE_PAGE); i++) {
            JSONObject entry = new JSONObject(entries.get(i).toString());
            items.put(entry.put("timeline_image", url(entry.optString("timeline_image"))));
        }
        return Backend.success("").put("timeline", items);
    }

    /** The recruiter's page: header, photos, videos and jobs with the user's flags; a visit counts a view. */
    static JSONObject recruiter(Backend b, JSONObject r) throws Exception {
        JSONObject user = b.user(r), recruiter = b.find("recruiters", "recruiter_id", r.optString("rec_id"));
        if (user == null || recruiter == null)
            return Backend.failure("This recruiter's page is not available.");
        String id = recruiter.getString("recruiter_id");
        recruiter.put("views", recruiter.optInt("views") + 1);
        List<JSONObject> jobs = new ArrayList<>();
        JSONArray all = b.list("jobs");
        for (int i = 0; i < all.length(); i++)
            if (all.getJSONObject(i).optString("recruiter_id").equals(id))
                jobs.add(all.getJSONObject(i));
        Jobs.sort(jobs, "latest");
        JSONArray items = new JSONArray();
        int open = 0;
        for (JSONObject job : jobs) {
            items.put(Jobs.item(b, job, user).put("id", job.getString("job_id")).put("valid_up_to", job.optString("end_date")));
            open += Jobs.open(job) ? 1 : 0;
        }
        JSONArray images = new JSONArray(), paths = Jobs.lazy(recruiter, "images");
        for (int i = 0; i < paths.length(); i++)
            images.put(new JSONObject().put("portfolio_image", url(paths.getString(i))).put("portfolio_thumb_image", url(paths.getString(i))));
        JSONObject reply = Backend.success("").put("rec_share_url", Constant.BASE_URL + "recruiter/" + id)
                .put("is_followed", Jobs.contains(recruiter.optJSONArray("followers"), user.getString("user_id")) ? "1" : "0")
                .put("company_name", recruiter.optString("company_name")).put("name", recruiter.optString("name"))
                .put("is_verified", recruiter.optBoolean("is_verified")).put("location_name", recruiter.opt("location_name"))
                .put("represent_as", recruiter.optString("represent_as"))
                .put("count_followers", String.valueOf(Jobs.lazy(recruiter, "followers").length()))
                .put("portfolioViewCount", String.valueOf(recruiter.getInt("views")))
                .put("jobPostedCount", String.valueOf(open)).put("summary", recruiter.optString("summary"))
                .put("image", Dashboard.image(recruiter.optString("image"))).put("ImageList", images)
                .put("VideoList", Jobs.lazy(recruiter, "videos")).put("JobList", items);
        Jobs.categoryFields(b, user, reply);
        return reply;
    }

    static JSONObject follow(Backend b, JSONObject r, boolean follow) throws Exception {
        JSONObject user = b.user(r), recruiter = b.find("recruiters", "recruiter_id", r.optString("rec_id"));
        if (user == null || recruiter == null)
            return Backend.failure("This recruiter's page is not available.");
        JSONArray followers = Jobs.lazy(recruiter, "followers");
        String userId = user.getString("user_id"), company = recruiter.optString("company_name");
        boolean following = Jobs.contains(followers, userId);
        if (follow && following)
            return Backend.failure("You already follow " + company + ".");
        if (!follow && !following)
            return Backend.failure("You do not follow " + company + ".");
        if (follow) {
            followers.put(userId);
            return Backend.success("You now follow " + company + ".");
        }
        for (int i = followers.length() - 1; i >= 0; i--)
            if (followers.getString(i).equals(userId))
                followers.remove(i);
        return Backend.success("You have unfollowed " + company + ".");
    }

    /** A seeded path ("uploads/...") as a URL of the stand-in; "" stays "". */
    static String url(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : Constant.BASE_URL + path;
    }
}
