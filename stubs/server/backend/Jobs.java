/*
 * Backend stand-in: job lists, filter, detail, shortlist, apply and the FBB job. Jobs and recruiters
 * are seeded in data.json; applications and shortlists are kept under "applications" and "shortlists"
 * ({user_id, job_id, ...}); a user's opened and ignored jobs and confirmed second categories lazily
 * on the user ("viewed_jobs", "ignored_jobs", "secondary_cats"). Other areas' job lists can use
 * item(), recommended() and list(). Messages about jobs are seeded under "messages" ({user_id, job_id,
 * message}).
 */
package backend;

import com.dravirio.android.util.constant.Constant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Jobs {

    /** Jobs per page of the paged lists (ShortlistedJob, SearchJob by offset = page number from 1). */
    static final int PAGE_SIZE = 5;
    /** Applications a talent without a membership may send. */
    static final int FREE_APPLICATIONS = 3;
    static final String INFLUENCER = "21";
    static final String[] FEMINA_FIELDS = {"birth_state", "current_state", "native_state", "height", "weight",
            "bust", "waist", "hips", "passport"};

    static void register(Backend backend) {
        backend.api("RecommendedJobList", (b, r) -> withUser(b, r, user ->
                list(b, user, recommended(b, user), 0, "There are no jobs matching your profile right now.")));
        backend.api("AppliedJobList", Jobs::appliedList);
        backend.api("ShortlistedJob", (b, r) -> withUser(b, r, user -> list(b, user,
                jobsOf(b, "shortlists", user), page(r), "You have not shortlisted any jobs yet.")));
        backend.api("SearchJob", (b, r) -> withUser(b, r, user ->
                list(b, user, search(b, r), page(r), "No jobs match your search.")));
        backend.api("SearchCriteria", (b, r) -> withUser(b, r, user -> {
            JSONObject category = b.find("categories", "cat_id", user.optString("cat_id"));
            int age = age(user);
            return Backend.success("").put("age", age < 0 ? "" : String.valueOf(age))
                    .put("sex", user.optString("gender")).put("cat_id", user.optString("cat_id"))
                    .put("cat_name", name(b, user.optString("cat_id")))
                    .put("category_image", category == null ? "" : category.optString("category_image"));
        }));
        backend.api("GetShortListed", Jobs::shortlistedByCategory);
        backend.api("MessageList", (b, r) -> withUser(b, r, user -> {
            // The app's MessageList model reads no key of a message: one row per message.
            JSONArray items = new JSONArray(), all = b.list("messages");
            for (int i = 0; i < all.length(); i++)
                if (all.getJSONObject(i).optString("user_id").equals(user.getString("user_id"))
                        && entry(b, "applications", user, b.find("jobs", "job_id", all.getJSONObject(i).optString("job_id"))) != null)
                    items.put(new JSONObject());
            return items.length() == 0 ? Backend.failure("You have no messages about your applications yet.")
                    : Backend.success("").put("MessageList", items);
        }));
        backend.api("SearchJobCount", (b, r) ->
                Backend.success("").put("job_count", String.valueOf(search(b, r).size())));
        backend.api("SimilarJobList", Jobs::similarList);
        backend.api("JobDetail", Jobs::detail);
        backend.api("ApplyJob", Jobs::apply);
        backend.api("AddToShortlist", (b, r) -> withJob(b, r, (user, job) -> {
            if (entry(b, "shortlists", user, job) != null)
                return Backend.failure("This job is already in your shortlist.");
            b.list("shortlists").put(new JSONObject().put("user_id", user.getString("user_id"))
                    .put("job_id", job.getString("job_id")).put("shortlisted_on", LocalDate.now().toString()));
            return Backend.success("The job has been added to your shortlist.");
        }));
        backend.api("RemoveFromShortlist", (b, r) -> withJob(b, r, (user, job) ->
                remove(b, "shortlists", user, job) ? Backend.success("The job has been removed from your shortlist.")
                        : Backend.failure("This job is not in your shortlist.")));
        backend.api("CancelAppliaction", (b, r) -> withJob(b, r, (user, job) ->
                remove(b, "applications", user, job) ? Backend.success("Your application has been withdrawn.")
                        : Backend.failure("You have not applied for this job.")));
        backend.api("IgnoreRecommendation", (b, r) -> withJob(b, r, (user, job) -> {
            lazy(user, "ignored_jobs").put(job.getString("job_id"));
            return Backend.success("This job will not be recommended to you again.");
        }));
        backend.api("timestampmobileupdate", (b, r) -> withUser(b, r, user -> {
            user.put("mobile_confirmed_on", LocalDate.now().toString());
            return Backend.success("Thank you for confirming your mobile number.");
        }));
        backend.api("AttributeListFemina", Jobs::feminaAttributes);
        backend.api("applyjobfemina", Jobs::applyFemina);
        backend.page("/jobs/detail", Jobs::detailPage);
        backend.page("/jobs/special", Jobs::specialPage);
    }

    interface UserCall {
        JSONObject call(JSONObject user) throws Exception;
    }

    interface JobCall {
        JSONObject call(JSONObject user, JSONObject job) throws Exception;
    }

    static JSONObject withUser(Backend b, JSONObject request, UserCall call) throws Exception {
        JSONObject user = b.user(request);
        return user == null ? Backend.failure("Please log in again.") : call.call(user);
    }

    static JSONObject withJob(Backend b, JSONObject request, JobCall call) throws Exception {
        JSONObject user = b.user(request), job = b.find("jobs", "job_id", request.optString("job_id"));
        return user == null || job == null ? Backend.failure("This job is no longer available.") : call.call(user, job);
    }

    // ---- lists ----

    static JSONObject appliedList(Backend b, JSONObject request) throws Exception {
        JSONObject user = b.user(request);
        if (user == null)
            return Backend.failure("Please log in again.");
        JSONObject reply = list(b, user, jobsOf(b, "applications", user), 0, "You have not applied for any jobs yet.");
        JSONArray items = reply.getJSONArray("JobList");
        for (int i = 0; i < items.length(); i++)
            items.getJSONObject(i).put("applied_status", entry(b, "applications", user, items.getJSONObject(i)).optString("applied_status"));
        return reply;
    }

    /** Jobs like the one the user applied for last (else the recommended ones), and the membership banner. */
    static JSONObject similarList(Backend b, JSONObject request) throws Exception {
        JSONObject user = b.user(request);
        if (user == null)
            return Backend.failure("Please log in again.");
        List<JSONObject> jobs = recommended(b, user), applied = jobsOf(b, "applications", user);
        if (!applied.isEmpty()) {
            List<String> like = ids(applied.get(0));
            for (int i = jobs.size() - 1; i >= 0; i--)
                if (Collections.disjoint(like, ids(jobs.get(i))))
                    jobs.remove(i);
        }
        // An empty list is no error here: the success screen would close on one.
        JSONObject reply = list(b, user, jobs.subList(0, Math.min(5, jobs.size())), 0, "").put("Error", "false");
        if (!premium(user))
            reply.put("PaymentBanner", new JSONObject().put("YellowCard",
                    new JSONObject().put("msg", "Get a membership to apply for as many jobs as you like.")));
        return reply;
    }

    /**
     * The signed-in user's shortlisted jobs by category (ShortListAll sends a fixed user_id): one row per
     * category, with an image per job: its own picture, else its recruiter's.
     */
    static JSONObject shortlistedByCategory(Backend b, JSONObject request) throws Exception {
        JSONObject user = b.signedIn(request);
        if (user == null)
            return Backend.failure("Please log in again.");
        Map<String, JSONArray> images = new LinkedHashMap<>();
        for (JSONObject job : jobsOf(b, "shortlists", user)) {
            JSONObject recruiter = b.find("recruiters", "recruiter_id", job.optString("recruiter_id"));
            String picture = job.optString("rec_image");
            if (picture.isEmpty() && recruiter != null)
                picture = recruiter.optString("image");
            for (String id : ids(job)) {
                if (!images.containsKey(id))
                    images.put(id, new JSONArray());
                images.get(id).put(new JSONObject().put("url", Dashboard.image(picture)));
            }
        }
        if (images.isEmpty())
            return Backend.failure("You have not shortlisted any jobs yet.");
        JSONArray rows = new JSONArray();
        for (String id : images.keySet())
            rows.put(new JSONObject().put("id", id).put("category", name(b, id)).put("images", images.get(id)));
        return Backend.success("").put("GetShortListed", rows);
    }

    /** A job list reply (AppliedShortlistRecomendedArraylist): one page of jobs (page 0: all), counts, categories. */
    static JSONObject list(Backend b, JSONObject user, List<JSONObject> jobs, int page, String empty) throws JSONException {
        JSONObject reply = jobs.isEmpty() ? Backend.failure(empty) : Backend.success("");
        int from = page <= 0 ? 0 : (page - 1) * PAGE_SIZE;
        int to = page <= 0 ? jobs.size() : Math.min(jobs.size(), from + PAGE_SIZE);
        JSONArray items = new JSONArray();
        for (int i = from; i < to; i++)
            items.put(item(b, jobs.get(i), user));
        // The number of further pages: the list asks for page n + 1 while no_of_hit >= n.
        int pages = (jobs.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        reply.put("JobList", items).put("no_of_hit", page <= 0 ? 0 : Math.max(0, pages - 1));
        List<JSONObject> recommended = recommended(b, user);
        int fresh = 0;
        for (JSONObject job : recommended)
            if (!contains(user.optJSONArray("viewed_jobs"), job.getString("job_id")))
                fresh++;
        reply.put("applied_jobs_count", String.valueOf(jobsOf(b, "applications", user).size()))
                .put("shortlisted_jobs_count", String.valueOf(jobsOf(b, "shortlists", user).size()))
                .put("reco_jobs_count", String.valueOf(recommended.size()))
                .put("reco_new_jobs_count", String.valueOf(fresh));
        categoryFields(b, user, reply);
        return reply;
    }

    /** One job as the job models (JobList) read it, with the user's flags on it. */
    static JSONObject item(Backend b, JSONObject job, JSONObject user) throws JSONException {
        JSONObject item = new JSONObject(job.toString())
                .put("apply_flag", entry(b, "applications", user, job) == null ? "0" : "1")
                .put("shortlist_flag", entry(b, "shortlists", user, job) == null ? "0" : "1")
                .put("recommend_flag", recommends(b, user, job) ? "1" : "0")
                .put("audition_url", auditionUrl(job))
                .put("about_me", user.optString("about_me"));
        influencerFields(b, user, item);
        return item;
    }

    /** The user's entries under key (newest first), as their jobs. */
    static List<JSONObject> jobsOf(Backend b, String key, JSONObject user) throws JSONException {
        List<JSONObject> jobs = new ArrayList<>();
        JSONArray entries = b.list(key);
        for (int i = entries.length() - 1; i >= 0; i--) {
            JSONObject entry = entries.getJSONObject(i);
            JSONObject job = b.find("jobs", "job_id", entry.optString("job_id"));
            if (entry.optString("user_id").equals(user.optString("user_id")) && job != null)
                jobs.add(job);
        }
        return jobs;
    }

    static List<JSONObject> recommended(Backend b, JSONObject user) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONArray jobs = b.list("jobs");
        for (int i = 0; i < jobs.length(); i++)
            if (recommends(b, user, jobs.getJSONObject(i)))
                found.add(jobs.getJSONObject(i));
        sort(found, "latest");
        return found;
    }

    /** An open job of the user's categories, gender and age, not applied for and not ignored. */
    static boolean recommends(Backend b, JSONObject user, JSONObject job) throws JSONException {
        int age = age(user);
        return open(job) && !Collections.disjoint(categories(user), ids(job))
                && fits(job, user.optString("gender"), age, age) && entry(b, "applications", user, job) == null
                && !contains(user.optJSONArray("ignored_jobs"), job.getString("job_id"));
    }

    /** The open jobs matching the fields of a SearchJob or SearchJobCount request, in the order asked. */
    static List<JSONObject> search(Backend b, JSONObject r) throws JSONException {
        String category = r.optString("cat_id"), keyword = r.optString("keyword").trim().toLowerCase();
        String location = r.optString("location"), type = r.optString("job_type").toLowerCase().replace(" jobs", "").trim();
        String duration1 = r.optString("duration_type_1"), duration2 = r.optString("duration_type_2");
        String from = iso(r.optString("datefrom")), to = iso(r.optString("dateto"));
        int ageMin = number(r.optString("age"), -1), ageMax = number(r.optString("agemax"), ageMin);
        List<JSONObject> found = new ArrayList<>();
        JSONArray jobs = b.list("jobs");
        for (int i = 0; i < jobs.length(); i++) {
            JSONObject job = jobs.getJSONObject(i);
            String text = (job.optString("job_title") + " " + job.optString("job_description") + " "
                    + job.optString("company_name") + " " + job.optString("job_location")).toLowerCase();
            if (!open(job) || (!category.isEmpty() && !ids(job).contains(category))
                    || !text.contains(keyword) || (!location.isEmpty() && !location.equals(job.optString("location_id")))
                    || (!type.isEmpty() && !type.equals("all") && !type.equalsIgnoreCase(job.optString("job_type")))
                    || (!(duration1 + duration2).isEmpty() && !job.optString("duration_type").equals(duration1)
                        && !job.optString("duration_type").equals(duration2))
                    || (!from.isEmpty() && !to.isEmpty() && (job.optString("shoot_to").compareTo(from) < 0
                        || job.optString("shoot_from").compareTo(to) > 0))
                    || ("1".equals(r.optString("audition_flag")) && !"yes".equals(job.optString("is_for_audition")))
                    || !fits(job, r.optString("sex"), ageMin, ageMax))
                continue;
            found.add(job);
        }
        sort(found, r.optString("sort"));
        return found;
    }

    /** Gender "" fits any job; an age range of -1 is no age limit; else the job's range must overlap it. */
    static boolean fits(JSONObject job, String gender, int ageMin, int ageMax) {
        String wanted = job.optString("gender");
        return (gender.isEmpty() || wanted.isEmpty() || wanted.equalsIgnoreCase(gender)) && (ageMin < 0
                || (number(job.optString("age_min"), 0) <= ageMax && number(job.optString("age_max"), 200) >= ageMin));
    }

    /** "expiring soon": by end date; anything else: newest first. */
    static void sort(List<JSONObject> jobs, String order) {
        final boolean expiring = order.equalsIgnoreCase("expiring soon");
        Collections.sort(jobs, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return expiring ? a.optString("end_date").compareTo(b.optString("end_date"))
                        : b.optString("posted_on").compareTo(a.optString("posted_on"));
            }
        });
    }

    // ---- detail and apply ----

    static JSONObject detail(Backend b, JSONObject request) throws Exception {
        return withJob(b, request, (user, job) -> {
            String jobId = job.getString("job_id");
            boolean applied = entry(b, "applications", user, job) != null, shortlisted = entry(b, "shortlists", user, job) != null;
            if (!contains(user.optJSONArray("viewed_jobs"), jobId))
                lazy(user, "viewed_jobs").put(jobId);
            JSONObject detail = new JSONObject().put("job_title", job.getString("job_title"))
                    .put("job_categories", job.getJSONArray("job_categories_all"))
                    .put("user_categories", new JSONArray(categories(user)))
                    .put("is_Special_Job", "true".equals(job.optString("is_Special_Job")))
                    .put("audition", job.optString("is_for_audition")).put("audition_url", auditionUrl(job))
                    .put("is_about_me", job.optString("is_about_me")).put("about_me", user.optString("about_me"))
                    .put("url", url("detail", jobId))
                    .put("btn1", shortlisted ? "3" : "1").put("btn1_text", shortlisted ? "shortlisted" : "shortlist")
                    .put("btn2", applied ? "4" : open(job) ? "2" : "6")
                    .put("btn2_text", applied ? "applied" : open(job) ? "apply" : job.optString("job_status"));
            JSONObject reply = Backend.success("").put("JobDetail", detail).put("gender", user.optString("gender"))
                    .put("share_job_url", url("detail", jobId));
            categoryFields(b, user, reply);
            if (!premium(user) && "yes".equals(job.optString("is_paid")))
                reply.put("job_apply_access", "1");
            influencerFields(b, user, reply);
            return reply;
        });
    }

    /**
     * Applies the user for the job after its checks; the reply drives the app: job_apply_access "1" or
     * job_99 "yes" to the membership / payment screen, is_Special_Job to the job's form, Error to a dialog.
     */
    static JSONObject apply(Backend b, JSONObject r) throws Exception {
        return withJob(b, r, (user, job) -> {
            boolean free = !premium(user);
            if (entry(b, "applications", user, job) != null)
                return Backend.failure("You have already applied for this job.");
            if (!open(job))
                return Backend.failure("This job is no longer open for applications.");
            if (job.getString("job_id").equals(Constant.FBB_JOBID))
                return Backend.failure("Please apply for this job from its page.");
            if (!fits(job, user.optString("gender"), -1, -1))
                return Backend.failure("This job is open to " + job.optString("gender") + " talents only.");
            if (free && "yes".equals(job.optString("is_paid")))
                return Backend.failure("This job is open to members only. Get a membership to apply.").put("job_apply_access", "1");
            if (free && "yes".equals(job.optString("job_99")))
                return Backend.failure("Pay for this job to apply.").put("job_99", "yes");
            if ("1".equals(access(b, user)))
                return Backend.failure("You have used your " + FREE_APPLICATIONS
                        + " free applications. Get a membership to apply for more jobs.").put("job_apply_access", "1");
            String form = url("special", job.getString("job_id"));
            if ("true".equals(job.optString("is_Special_Job")) && r.optString("social_url").isEmpty())
                return Backend.success("Please fill in the form to apply.").put("is_Special_Job", true)
                        .put("Special_job_url", form).put("redirect_url", form);
            if ("yes".equals(job.optString("is_for_audition")) && r.optString("video_url").isEmpty())
                return Backend.failure("Please send an audition video to apply for this job.");
            JSONObject application = new JSONObject().put("application_id", b.newId())
                    .put("user_id", user.getString("user_id")).put("job_id", job.getString("job_id"))
                    .put("applied_on", LocalDate.now().toString()).put("applied_status", "0");
            // What the talent sends along: a confirmed second category, the special job's form, the audition video.
            for (String field : new String[] {"user_secondary_cat", "social_url", "video_url", "video_type", "about_me"})
                application.put(field, r.optString(field));
            b.list("applications").put(application);
            String secondary = r.optString("user_secondary_cat");
            if (!secondary.isEmpty() && !categories(user).contains(secondary))
                lazy(user, "secondary_cats").put(secondary);
            int applicants = 0;
            for (int i = 0; i < b.list("applications").length(); i++)
                if (b.list("applications").getJSONObject(i).optString("job_id").equals(job.getString("job_id")))
                    applicants++;
            JSONObject category = b.find("categories", "cat_id", user.optString("cat_id"));
            boolean lastFree = free && jobsOf(b, "applications", user).size() == FREE_APPLICATIONS;
            return Backend.success("You have applied for " + job.getString("job_title") + ".")
                    .put("is_Special_Job", false).put("job_99", "no").put("job_apply_access", "0")
                    .put("job_applicant_count", String.valueOf(applicants))
                    .put("job_applicant", applicants + (applicants == 1 ? " talent has" : " talents have") + " applied")
                    .put("cat_name", category == null ? "" : category.optString("cat_name"))
                    .put("verifyMobile", user.has("mobile_confirmed_on") ? "0" : "1")
                    .put("Phone", user.optString("phone")).put("otp_verified", user.optString("otp_verified"))
                    .put("success_title", "Application sent").put("success_msg", "Good luck!")
                    // What the audition screen shows after an audition is sent, and the video sent.
                    .put("Message2", "Your audition for " + job.getString("job_title") + " has been sent.")
                    .put("video_url", r.optString("video_url"))
                    .put("Job_apply_msg", new JSONObject().put("Msg1", "Your application has been sent")
                            .put("Msg2", "The recruiter will call you on " + user.optString("phone") + " if you are shortlisted.")
                            .put("Msg3", "Similar jobs").put("isPremium", lastFree));
        });
    }

    // ---- the FBB job ----

    /** The measurement lists with the user's earlier choices, and how many photos are already in. */
    static JSONObject feminaAttributes(Backend b, JSONObject request) throws Exception {
        JSONObject user = b.user(request);
        if (user == null)
            return Backend.failure("Please log in again.");
        JSONObject saved = entry(b, "applications", user, b.find("jobs", "job_id", Constant.FBB_JOBID));
        JSONArray attributes = new JSONArray(b.list("femina_attributes").toString());
        for (int i = 0; i < attributes.length(); i++) {
            JSONObject attribute = attributes.getJSONObject(i);
            JSONArray items = attribute.getJSONArray("item");
            for (int j = 0; j < items.length(); j++)
                items.getJSONObject(j).put("is_selected", saved != null
                        && items.getJSONObject(j).getString("att_id").equals(saved.optString(attribute.getString("att_name"))) ? "yes" : "no");
        }
        return Backend.success("").put("AttributeList", attributes)
                .put("imageCount", String.valueOf(saved == null ? 0 : saved.getJSONArray("images").length()));
    }

    static JSONObject applyFemina(Backend b, JSONObject r) throws Exception {
        JSONObject user = b.user(r), job = b.find("jobs", "job_id", Constant.FBB_JOBID);
        if (user == null || job == null || !open(job))
            return Backend.failure("This job is no longer available.");
        if ("male".equalsIgnoreCase(user.optString("gender")))
            return Backend.failure("Only female can apply for this job.");
        for (String field : FEMINA_FIELDS)
            if (r.optString(field).isEmpty())
                return Backend.failure("Please give your " + field.replace('_', ' ') + ".");
        JSONObject saved = entry(b, "applications", user, job);
        JSONArray images = saved == null ? new JSONArray() : saved.getJSONArray("images");
        JSONArray sent = r.optJSONArray("images");
        for (int i = 0; sent != null && i < sent.length(); i++)
            if (!sent.optString(i).isEmpty() && images.length() < 3)
                images.put(sent.optString(i));
        if (images.length() < 3)
            return Backend.failure("Please upload 3 photos.");
        if (saved == null) {
            saved = new JSONObject().put("application_id", b.newId()).put("user_id", user.getString("user_id"))
                    .put("job_id", job.getString("job_id")).put("applied_on", LocalDate.now().toString()).put("applied_status", "0");
            b.list("applications").put(saved);
        }
        for (String field : FEMINA_FIELDS)
            saved.put(field, r.optString(field));
        saved.put("images", images);
        return Backend.success("Thank you! Your application for " + job.getString("job_title") + " has been sent.");
    }

    // ---- pages ----

    static String detailPage(Backend b, Map<String, String> query, Map<String, Backend.Part> parts) throws Exception {
        JSONObject job = b.find("jobs", "job_id", String.valueOf(query.get("job_id")));
        if (job == null)
            return "<html><body><p>This job is no longer available.</p></body></html>";
        String gender = job.optString("gender").isEmpty() ? "all" : job.optString("gender");
        return "<html><body><h2>" + job.getString("job_title") + "</h2><p>" + job.optString("company_name") + ", "
                + job.optString("job_location") + "</p><p>" + job.optString("job_description") + "</p><p>Age "
                + job.optString("age_min") + " to " + job.optString("age_max") + ", " + gender + ", "
                + job.optString("job_type") + ". Shoot " + job.optString("shoot_from") + " to " + job.optString("shoot_to")
                + ". Apply by " + job.optString("end_date") + ".</p><button onclick=\"Talent.showRecuiterPublicPage('"
                + job.optString("recruiter_id") + "')\">More jobs by " + job.optString("company_name") + "</button></body></html>";
    }

    /** The special job's form; the app calls tvfjobfrmSubmit() and applies with its answer. */
    static String specialPage(Backend b, Map<String, String> query, Map<String, Backend.Part> parts) throws Exception {
        JSONObject job = b.find("jobs", "job_id", String.valueOf(query.get("job_id")));
        return "<html><body><h2>" + (job == null ? "" : job.getString("job_title")) + "</h2>"
                + "<input id=\"link\" placeholder=\"Link to your performance\"><script>function tvfjobfrmSubmit() {"
                + " var link = document.getElementById('link').value; return JSON.stringify(link ? {error: 'false', link: link}"
                + " : {error: 'true', message: 'Please add the link to your performance.'}); }</script></body></html>";
    }

    // ---- helpers ----

    /** The user's categories: the main one, the second one and those confirmed when applying. */
    static List<String> categories(JSONObject user) {
        List<String> categories = new ArrayList<>();
        for (String id : new String[] {user.optString("cat_id"), user.optString("dual_cat_id")})
            if (!id.isEmpty() && !id.equals("0"))
                categories.add(id);
        JSONArray more = user.optJSONArray("secondary_cats");
        for (int i = 0; more != null && i < more.length(); i++)
            categories.add(more.optString(i));
        return categories;
    }

    /** The user's category, and the second category that the user's one goes with (cat_dual "0": not yet taken). */
    static void categoryFields(Backend b, JSONObject user, JSONObject reply) throws JSONException {
        List<String> mine = categories(user);
        JSONObject category = b.find("categories", "cat_id", user.optString("cat_id"));
        String dual = category == null ? "" : category.optString("dual_cat_id");
        String name = name(b, dual);
        reply.put("cat_id", user.optString("cat_id").isEmpty() ? "0" : user.optString("cat_id"))
                .put("user_categories", new JSONArray(mine)).put("cat_dual", dual.isEmpty() || mine.contains(dual) ? "1" : "0")
                .put("dual_cat_id", dual).put("dual_cat_name", name)
                .put("dual_cat_msg", "This job is for " + name + "s too. Tick the box if you are also a " + name + ".")
                .put("job_apply_access", access(b, user));
    }

    /** Every talent may also be an influencer (influencer_cat_dual "0": not yet). */
    static void influencerFields(Backend b, JSONObject user, JSONObject target) throws JSONException {
        String name = name(b, INFLUENCER);
        target.put("influencer_cat_dual", categories(user).contains(INFLUENCER) ? "1" : "0")
                .put("dual_influencer_cat_id", INFLUENCER).put("dual_influencer_cat_name", name)
                .put("dual_influencer_cat_msg", "This job is for " + name + "s. Tick the box if you are also an " + name + ".");
    }

    /** "1" when the user has no membership and has used the free applications. */
    static String access(Backend b, JSONObject user) throws JSONException {
        return !premium(user) && jobsOf(b, "applications", user).size() >= FREE_APPLICATIONS ? "1" : "0";
    }

    static boolean premium(JSONObject user) {
        return "yes".equalsIgnoreCase(user.optString("is_premium"));
    }

    static boolean open(JSONObject job) {
        return "open".equals(job.optString("job_status"));
    }

    static List<String> ids(JSONObject job) {
        List<String> ids = new ArrayList<>();
        JSONArray all = job.optJSONArray("job_categories_all");
        for (int i = 0; all != null && i < all.length(); i++)
            ids.add(all.optString(i));
        return ids;
    }

    static String name(Backend b, String categoryId) throws JSONException {
        JSONObject category = b.find("categories", "cat_id", categoryId);
        return category == null ? "" : category.optString("cat_name");
    }

    static String auditionUrl(JSONObject job) {
        return "yes".equals(job.optString("is_for_audition")) ? url("detail", job.optString("job_id")) : "";
    }

    static String url(String page, String jobId) {
        return Constant.BASE_URL + "jobs/" + page + "?job_id=" + jobId;
    }

    /** The user's entry for the job under key ("applications", "shortlists"), or null. */
    static JSONObject entry(Backend b, String key, JSONObject user, JSONObject job) throws JSONException {
        JSONArray entries = b.list(key);
        for (int i = 0; job != null && i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            if (entry.optString("user_id").equals(user.optString("user_id")) && entry.optString("job_id").equals(job.optString("job_id")))
                return entry;
        }
        return null;
    }

    static boolean remove(Backend b, String key, JSONObject user, JSONObject job) throws JSONException {
        JSONObject entry = entry(b, key, user, job);
        JSONArray entries = b.list(key);
        for (int i = 0; entry != null && i < entries.length(); i++)
            if (entries.get(i) == entry)
                entries.remove(i);
        return entry != null;
    }

    static JSONArray lazy(JSONObject owner, String key) throws JSONException {
        if (!owner.has(key))
            owner.put(key, new JSONArray());
        return owner.getJSONArray(key);
    }

    static boolean contains(JSONArray array, String value) {
        for (int i = 0; array != null && i < array.length(); i++)
            if (array.optString(i).equals(value))
                return true;
        return false;
    }

    static int page(JSONObject request) {
        return Math.max(1, number(request.optString("offset"), 1));
    }

    static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The user's age from the date of birth (dd/MM/yyyy), or -1 when unknown. */
    static int age(JSONObject user) {
        String birth = iso(user.optString("dob"));
        try {
            return Period.between(LocalDate.parse(birth), LocalDate.now()).getYears();
        } catch (Exception e) {
            return -1;
        }
    }

    /** dd/MM/yyyy to yyyy-MM-dd (the form the jobs' dates are kept in); "" stays "". */
    static String iso(String date) {
        String[] parts = date.trim().split("/");
        return parts.length == 3 ? parts[2] + "-" + parts[1] + "-" + parts[0] : "";
    }
}
