/*
 * Backend stand-in: the dashboard, side menu and log out. Dashboard-only seed (banners, offer, mini
 * forms, star meter texts, recruiters' views) is data.json's "dashboard"; jobs, applications
 * ({user_id, job_id, applied_on, applied_status: 0 sent, 1 seen, ...}) and shortlists ({user_id,
 * job_id}) are the jobs area's state; the user's notifications ({notify_read_status}) and membership
 * (is_premium, package_type, expiry_date yyyy-MM-dd) are read from the user.
 */
package backend;

import com.dravirio.android.util.constant.Constant;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.imageio.ImageIO;

final class Dashboard {

    static void register(Backend backend) {
        backend.api("Dashboard", Dashboard::dashboard);
        backend.api("MenuUpdate", Dashboard::menuUpdate);
        backend.api("Logout", Dashboard::logout);
        backend.api("saveMiniforms", Dashboard::saveMiniforms);
        backend.api("NotificationCount", Dashboard::notificationCount);
        backend.api("PendingAuditionList", Dashboard::pendingAuditionList);
        backend.page("/banner/hp", (b, query, parts) -> "<html><body><h3>"
                + seed(b).getJSONObject("hp_banner").getString("title") + "</h3></body></html>");
        drawBanners(backend);
    }

    static JSONObject seed(Backend backend) throws Exception {
        return backend.data.getJSONObject("dashboard");
    }

    /** The seeded banner, badge and recruiter pictures, drawn once into the uploads store so their URLs load. */
    static void drawBanners(Backend backend) {
        String[][] banners = {{"hp_banner.png", "Open auditions", "#6a1b9a"},
                {"talkies_banner.png", "Talkies", "#00838f"}, {"premium_banner.png", "Go premium", "#d10001"},
                {"pro_banner.png", "Become a pro", "#ef6c00"}, {"expired_pro_banner.png", "Your pro membership expired: renew", "#5d4037"},
                {"special_job_banner.png", "Special job", "#2e7d32"}, {"offer_banner.png", "", "#ffb300"},
                {"badge_verified.png", "Verified", "#1565c0"}, {"rec_2001.png", "Red Reel Films", "#ad1457"},
                {"rec_2002.png", "Ramp Works", "#283593"}, {"rec_2003.png", "Femina Events", "#00695c"}};
        try {
            for (String[] banner : banners) {
                BufferedImage image = new BufferedImage(720, 240, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                g.setColor(Color.decode(banner[2]));
                g.fillRect(0, 0, 720, 240);
                g.setColor(Color.WHITE);
                g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 40));
                g.drawString(banner[1], 40, 135);
                g.dispose();
                ImageIO.write(image, "png", new File(backend.uploads, banner[0]));
            }
        } catch (Exception e) {
            System.out.println("Banners not drawn: " + e);
        }
    }

    static String image(String name) {
        return name.isEmpty() ? "" : Constant.BASE_URL + "uploads/" + name;
    }

    /** The entries of the jobs area's list key (applications, shortlists) that are the user's. */
    static JSONArray entries(Backend backend, String key, JSONObject user) throws Exception {
        JSONArray mine = new JSONArray();
        JSONArray all = backend.list(key);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString("user_id").equals(user.optString("user_id")))
                mine.put(all.getJSONObject(i));
        }
        return mine;
    }

    static Set<String> jobIds(Backend backend, String key, JSONObject user) throws Exception {
        Set<String> ids = new LinkedHashSet<>();
        JSONArray mine = entries(backend, key, user);
        for (int i = 0; i < mine.length(); i++)
            ids.add(mine.getJSONObject(i).optString("job_id"));
        return ids;
    }

    /** The jobs for you, as the jobs area recommends them, in the dashboard's row form. */
    static JSONArray recommended(Backend backend, JSONObject user) throws Exception {
        JSONArray found = new JSONArray();
        for (JSONObject job : Jobs.recommended(backend, user))
            found.put(listed(backend, job, user));
        return found;
    }

    static boolean isClosed(JSONObject job) {
        return !job.optString("job_status").equals("open");
    }

    /** A job as the dashboard lists read it. */
    static JSONObject listed(Backend backend, JSONObject job, JSONObject user) throws Exception {
        String postedBy = job.optString("posted_by");
        String id = job.optString("job_id");
        return new JSONObject().put("job_id", id).put("job_title", job.optString("job_title"))
                .put("posted_on", job.optString("posted_on")).put("end_date", job.optString("end_date"))
                .put("posted_by", postedBy).put("company_name", job.optString("company_name", postedBy))
                .put("recruter_name", job.optString("recruter_name", postedBy))
                .put("job_status", job.optString("job_status")).put("job_location", job.optString("job_location"))
                .put("is_for_audition", job.optString("is_for_audition", "0"))
                .put("job_categories", job.optJSONArray("job_categories") == null ? new JSONArray() : job.getJSONArray("job_categories"))
                .put("is_paid", job.optString("is_paid", "no")).put("rec_image", job.optString("rec_image"))
                .put("is_verified", job.optBoolean("is_verified")).put("represent_as", job.optString("represent_as"))
                .put("shortlist_flag", jobIds(backend, "shortlists", user).contains(id) ? "1" : "0")
                .put("apply_flag", jobIds(backend, "applications", user).contains(id) ? "1" : "0")
                .put("recommend_flag", "1");
    }

    static JSONArray shortlisted(Backend backend, JSONObject user) throws Exception {
        JSONArray found = new JSONArray();
        for (String id : jobIds(backend, "shortlists", user)) {
            JSONObject job = backend.find("jobs", "job_id", id);
            if (job != null)
                found.put(listed(backend, job, user));
        }
        return found;
    }

    /** Days of membership left (negative once expired), or null without a membership. */
    static Long daysLeft(JSONObject user) {
        boolean member = user.optString("is_premium").equalsIgnoreCase("yes");
        if (!member || user.optString("expiry_date").isEmpty())
            return null;
        return ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(user.optString("expiry_date")));
    }

    /** Profile items still missing (media as the portfolio area keeps them), with the dashboard's codes. */
    static JSONObject portfolio(JSONObject user) throws Exception {
        String[][] items = {{"location", "11", "Add Location"}, {"gender", "22", "Add Gender"},
                {"dob", "33", "Add Date Of Birth"}, {"images", "44", "Add Two Portfolio Images"},
                {"audios", "66", "Add Audio"}, {"videos", "77", "Add Video"}, {"documents", "88", "Add Document"}};
        JSONArray missing = new JSONArray();
        for (String[] item : items) {
            JSONArray list = user.optJSONArray(item[0]);
            boolean done = item[0].equals("images") ? list != null && list.length() >= 2
                    : list != null ? list.length() > 0 : !user.optString(item[0]).isEmpty();
            if (!done)
                missing.put(new JSONObject().put("textmsg", item[2]).put("code", item[1]));
        }
        int completeness = 100 * (items.length - missing.length()) / items.length;
        return new JSONObject().put("completeness", String.valueOf(completeness))
                .put("profile_image", user.optString("profile_image")).put("update_portfolio", missing);
    }

    /** The seeded recruiters' views of the user: kind "profile" or "contact", days_ago. */
    static int[] views(Backend backend, JSONObject user, String kind) throws Exception {
        int all = 0, month = 0;
        Set<String> recruiters = new HashSet<>();
        JSONArray views = seed(backend).getJSONArray("views");
        for (int i = 0; i < views.length(); i++) {
            JSONObject view = views.getJSONObject(i);
            if (view.getString("user_id").equals(user.getString("user_id")) && view.getString("kind").equals(kind)) {
                all++;
                if (LocalDate.now().minusDays(view.getInt("days_ago")).getMonth() == LocalDate.now().getMonth()
                        && view.getInt("days_ago") < 31)
                    month++;
                recruiters.add(view.getString("recruiter_id"));
            }
        }
        return new int[]{all, month, recruiters.size()};
    }

    static JSONObject dashboard(Backend backend, JSONObject request) throws Exception {
        JSONObject user = backend.user(request);
        if (user == null)
            return Backend.failure("No such user.");
        JSONObject seed = seed(backend);
        JSONObject reply = Backend.success("");
        JSONArray forms = new JSONArray();
        JSONArray all = seed.getJSONArray("miniforms");
        Set<String> answered = new HashSet<>();
        JSONArray answers = user.optJSONArray("miniform_answers");
        for (int i = 0; answers != null && i < answers.length(); i++)
            answered.add(answers.getJSONObject(i).getString("form_name"));
        for (int i = 0; i < all.length(); i++) {
            if (!answered.contains(all.getJSONObject(i).getString("name")))
                forms.put(all.getJSONObject(i));
        }
        reply.put("Miniforms", forms.toString());
        String catId = user.optString("cat_id");
        reply.put("is_category_exists", catId.isEmpty() || catId.equals("0") ? "no" : "yes");
        reply.put("is_editable", user.optString("user_type").equals("talent") ? "1" : "0");
        reply.put("totalUnreadNotification", String.valueOf(unread(Notifications.seeded(backend, user))));
        reply.put("isParental", user.optString("isParental"));
        boolean social = false;
        for (String key : new String[]{"facebook", "instagram", "youtube", "twitter"})
            social |= !user.optString(key).isEmpty();
        reply.put("isSocialhandle", social ? "0" : "1");

        JSONArray applied = entries(backend, "applications", user);
        // The review is asked for once, after the talent's first application.
        if (applied.length() > 0 && !user.optBoolean("rating_asked")) {
            reply.put("is_rating_shows", "1");
            user.put("rating_asked", true);
        }
        JSONObject hp = seed.getJSONObject("hp_banner"), talkies = seed.getJSONObject("talkies_banner");
        reply.put("hp_banner_active", hp.getString("active")).put("hp_banner_img", image(hp.getString("image")))
                .put("hp_banner_url", Constant.BASE_URL + "banner/hp")
                .put("talentracktalkies_active", talkies.getString("active"))
                .put("talentracktalkies_img", image(talkies.getString("image")));
        JSONArray recommended = recommended(backend, user);
        reply.put("RecomendedJobList", recommended).put("ShortlistedJobList", shortlisted(backend, user));
        reply.put("Portfolio", portfolio(user));

        int sent = 0, sentMonth = 0, viewed = 0, viewedMonth = 0;
        for (int i = 0; i < applied.length(); i++) {
            JSONObject application = applied.getJSONObject(i);
            boolean thisMonth = application.optString("applied_on").startsWith(LocalDate.now().toString().substring(0, 7));
            sent++;
            sentMonth += thisMonth ? 1 : 0;
            if (!application.optString("applied_status", "0").equals("0")) {
                viewed++;
                viewedMonth += thisMonth ? 1 : 0;
            }
        }
        int[] profile = views(backend, user, "profile"), contact = views(backend, user, "contact");
        reply.put("Activity", new JSONObject()
                .put("job_applicant_count", String.valueOf(sent)).put("job_applicant_count_monthly", String.valueOf(sentMonth))
                .put("app_received_count", String.valueOf(viewed)).put("app_received_count_monthly", String.valueOf(viewedMonth))
                .put("profile_views_count", String.valueOf(profile[0])).put("profile_views_count_monthly", String.valueOf(profile[1]))
                .put("contact_views_count", String.valueOf(contact[0])).put("contact_views_count_monthly", String.valueOf(contact[1]))
                .put("job_applicant_text", "Jobs applied").put("app_received_text", "Applications viewed")
                .put("profile_views_text", "Portfolio views").put("contact_views_text", "Contact views"));
        // The meter: poor without applications, average with some, excellent once recruiters look too.
        int rating = sent == 0 ? 0 : profile[0] + contact[0] + viewed >= 5 ? 2 : 1;
        JSONObject meter = seed.getJSONArray("starmeter").getJSONObject(rating);
        reply.put("starmeter", new JSONObject().put("matchingJob", String.valueOf(recommended.length()))
                .put("totalPortfolioViewed", String.valueOf(profile[0])).put("totalRecPortfolioViewed", String.valueOf(profile[2]))
                .put("appliedJobsCount", String.valueOf(sent)).put("recruiterContactCount", String.valueOf(contact[2]))
                .put("rating", String.valueOf(rating)).put("title", meter.getString("title"))
                .put("description", meter.getString("description")));

        Long left = daysLeft(user);
        String packageType = user.optString("package_type", "premium");
        reply.put("Premium", new JSONObject().put("is_premium", left == null ? "0" : "1")
                .put("package_type", left == null ? "free" : packageType)
                .put("expiry_date", user.optString("expiry_date")).put("is_expired", left != null && left < 0 ? "1" : "0")
                .put("is_user_new", user.optString("is_user_new"))
                .put("leftdays", left == null ? "" : String.valueOf(Math.max(0, left)))
                .put("percent_bar", left == null ? "0" : String.valueOf(Math.max(0, Math.min(100, left * 100 / 365)))));
        JSONObject special = backend.find("jobs", "is_Special_Job", "true");
        JSONObject ads = seed.getJSONObject("ads_banner");
        reply.put("Banner", new JSONObject().put("special_job_id", special == null ? "" : special.getString("job_id"))
                .put("special_job_banner_url", image(seed.getString("special_job_banner")))
                .put("ads_banner_url", ads.getString("url")).put("ads_banner_image", image(ads.getString("image"))));
        reply.put("premium_banner_url", image(seed.getString("premium_banner")))
                .put("pro_banner_url", image(seed.getString("pro_banner")))
                .put("expired_pro_banner_url", image(seed.getString("expired_pro_banner")));
        JSONObject offer = seed.getJSONObject("offer");
        if (left == null)
            reply.put("PaymentBanner", new JSONObject().put("RedCard", new JSONObject()
                    .put("banner_url", image(offer.getString("banner"))).put("msg", offer.getString("msg"))));
        else if (left < 30)
            reply.put("PaymentBanner", new JSONObject().put("YellowCard", new JSONObject().put("msg", left < 0
                    ? "Your membership expired on " + user.optString("expiry_date") + "."
                    : "Your membership expires in " + left + " days.")));
        return reply;
    }

    static int unread(JSONObject user) throws Exception {
        int count = 0;
        JSONArray notifications = user.optJSONArray("notifications");
        for (int i = 0; notifications != null && i < notifications.length(); i++)
            count += notifications.getJSONObject(i).optString("notify_read_status").equals("1") ? 0 : 1;
        return count;
    }

    /** The menu's flags: invite access, the membership row, the offer and placement tracking. */
    static JSONObject menuUpdate(Backend backend, JSONObject request) throws Exception {
        JSONObject user = backend.user(request);
        if (user == null)
            return Backend.failure("No such user.");
        // Placement is asked about once a job the talent applied for has closed.
        boolean placement = false;
        for (String id : jobIds(backend, "applications", user)) {
            JSONObject job = backend.find("jobs", "job_id", id);
            placement |= job != null && isClosed(job);
        }
        return Backend.success("")
                .put("isInviteAccess", user.optBoolean("invite_access"))
                .put("is_user_new", user.optString("is_user_new"))
                .put("special_offer_discount", daysLeft(user) == null ? seed(backend).getJSONObject("offer").getString("discount") : "")
                .put("isPlacementTracking", placement && !user.optBoolean("placement_answered"));
    }

    /** Ends the session: the user's access tokens stop working. */
    static JSONObject logout(Backend backend, JSONObject request) throws Exception {
        JSONObject user = backend.user(request);
        if (user == null)
            return Backend.failure("No such user.");
        backend.tokens.values().removeIf(id -> id.equals(user.optString("user_id")));
        return Backend.success("You have been logged out.");
    }

    /** Keeps the user's answer to one mini form; an answered form is no longer offered. */
    static JSONObject saveMiniforms(Backend backend, JSONObject request) throws Exception {
        JSONObject user = backend.user(request);
        if (user == null)
            return Backend.failure("No such user.");
        String name = request.optString("form_name");
        if (!hasForm(backend, name))
            return Backend.failure("No such form.");
        JSONArray controls = request.optJSONArray("controls");
        if (controls == null || controls.length() == 0 || controls.getJSONObject(0).getJSONArray("values").length() == 0)
            return Backend.failure("Please select an answer.");
        if (!user.has("miniform_answers"))
            user.put("miniform_answers", new JSONArray());
        user.getJSONArray("miniform_answers").put(new JSONObject().put("form_name", name).put("controls", controls));
        return Backend.success("Thank you for your answer.");
    }

    static boolean hasForm(Backend backend, String name) throws Exception {
        JSONArray forms = seed(backend).getJSONArray("miniforms");
        for (int i = 0; i < forms.length(); i++) {
            if (forms.getJSONObject(i).getString("name").equals(name))
                return true;
        }
        return false;
    }

    /** The old dashboard's badges and header: unread notifications, jobs for the user, membership. */
    static JSONObject notificationCount(Backend backend, JSONObject request) throws Exception {
        JSONObject user = backend.user(request);
        if (user == null)
            return Backend.failure("No such user.");
        Long left = daysLeft(user);
        // The FBB pageant is the job with the app's fixed FBB id, while it is open.
        JSONObject fbb = backend.find("jobs", "job_id", Constant.FBB_JOBID);
        return Backend.success("")
                .put("NotificationCount", String.valueOf(unread(Notifications.seeded(backend, user))))
                .put("JobCount", String.valueOf(recommended(backend, user).length()))
                .put("is_premium", left != null && left >= 0 ? "yes" : "no")
                .put("validity", left != null && left >= 0 ? String.valueOf(left) : "0")
                .put("portfolio_completeness", portfolio(user).getString("completeness"))
                .put("FMI_2017_SOUTH", fbb != null && !isClosed(fbb) ? Constant.FBB_JOBID : "")
                .put("name", user.optString("name")).put("location", user.optString("location"))
                .put("profile_image", user.optString("profile_image"));
    }

    /** The jobs of the given ids whose audition videos wait on the device to be uploaded. */
    static JSONObject pendingAuditionList(Backend backend, JSONObject request) throws Exception {
        JSONObject user = backend.user(request);
        if (user == null)
            return Backend.failure("No such user.");
        Set<String> applied = jobIds(backend, "applications", user);
        JSONArray ids = request.optJSONArray("job_ids");
        JSONArray found = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject job = backend.find("jobs", "job_id", ids.getString(i));
            if (job != null)
                found.put(new JSONObject().put("job_id", job.getString("job_id")).put("job_title", job.optString("job_title"))
                        .put("posted_on", job.optString("posted_on")).put("job_status", job.optString("job_status"))
                        .put("apply_flag", applied.contains(job.getString("job_id")) ? "1" : "0"));
        }
        if (found.length() == 0)
            return Backend.failure("No pending auditions.");
        return Backend.success("").put("JobList", found);
    }
}
