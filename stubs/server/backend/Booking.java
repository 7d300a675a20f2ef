/*
 * Backend stand-in: studio bookings, showcase videos and placement tracking. The studios, their
 * daily times and the calendar's length are data.json's "booking" (the calendar runs from today);
 * bookings are kept under "bookings" ({booking_id, user_id, city_id, date, time, token_no, status}),
 * one visitor per studio and time. Showcase categories and texts are "showcase"; submitted videos go
 * to "showcases", testimonials to "testimonials", a talent's placement answer onto the user
 * ("placement", "placement_answered"). The recruiters who viewed a talent's contact are those of
 * the jobs the talent applied for (the jobs area's "applications" and "recruiters").
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Booking {

    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Pattern YOUTUBE = Pattern.compile("(?:youtu\\.be/|watch\\?v=|embed/|shorts/|/v/)([A-Za-z0-9_-]{6,})");

    static void register(Backend backend) {
        backend.api("getBookingSlot", Booking::slots);
        backend.api("getBookingAppointment", Booking::appointment);
        backend.api("bookAppointment", Booking::book);
        backend.api("cancelAppointment", Booking::cancel);
        backend.api("getShowCaseWorkData", Booking::showcase);
        backend.api("saveShowCaseWorkData", Booking::saveShowcase);
        backend.api("GetContentViewedRecruiters", Booking::viewedBy);
        backend.api("HiredByRecruiters", Booking::hiredBy);
        backend.api("noplacement", (b, r) -> withTalent(b, r, user -> {
            answer(user, false, new JSONArray());
            return Backend.success("Thank you for letting us know.");
        }));
        backend.api("SaveTestimonials", (b, r) -> withTalent(b, r, user -> {
            if (r.optString("description").trim().isEmpty())
                return Backend.failure("Please share your experience with us.");
            b.list("testimonials").put(new JSONObject().put("testimonial_id", b.newId())
                    .put("user_id", user.getString("user_id")).put("description", r.optString("description").trim())
                    .put("submitted_on", LocalDate.now().toString()));
            return Backend.success("Thank you for sharing your story!");
        }));
        backend.page("/cms/appshowcaseterms", (b, query, parts) -> "<html><head><title>Terms</title></head><body>"
                + b.data.getJSONObject("showcase").getString("terms") + "</body></html>");
    }

    /** The user a request names by user_id, or else by its access token (the booking calls send no user_id). */
    static JSONObject withTalent(Backend b, JSONObject request, Jobs.UserCall call) throws Exception {
        JSONObject user = b.signedIn(request);
        return user == null ? Backend.failure("Please log in again.") : call.call(user);
    }

    // ---- studio visits ----

    static JSONObject seed(Backend b) throws Exception {
        return b.data.getJSONObject("booking");
    }

    static JSONObject studio(Backend b, String id) throws Exception {
        JSONArray studios = seed(b).getJSONArray("studios");
        for (int i = 0; i < studios.length(); i++)
            if (studios.getJSONObject(i).getString("id").equals(id))
                return studios.getJSONObject(i);
        return null;
    }

    /** The calendar from today, each day bookable (status 1) while a studio has a free time left; both studios' times. */
    static JSONObject slots(Backend b, JSONObject r) throws Exception {
        JSONObject seed = seed(b), reply = Backend.success("");
        JSONArray studios = seed.getJSONArray("studios"), calendar = new JSONArray();
        for (int d = 0; d < seed.getInt("days"); d++) {
            LocalDate day = LocalDate.now().plusDays(d);
            boolean free = false;
            for (int i = 0; i < studios.length(); i++) {
                JSONArray times = studios.getJSONObject(i).getJSONArray("times");
                for (int t = 0; t < times.length(); t++)
                    free |= problem(b, studios.getJSONObject(i), day, times.getString(t), "") == null;
            }
            calendar.put(new JSONObject().put("date", day.toString()).put("status", free ? 1 : 0));
        }
        String off = "";
        for (int i = 0; i < studios.length(); i++) {
            JSONObject studio = studios.getJSONObject(i);
            String city = studio.getString("city").toLowerCase(Locale.ENGLISH);
            JSONArray times = new JSONArray();
            for (int t = 0; t < studio.getJSONArray("times").length(); t++)
                times.put(new JSONObject().put("time", studio.getJSONArray("times").getString(t)));
            reply.put(city + "timedata", times).put(city + "id", studio.getString("id"))
                    .put(city + "address", studio.getString("address")).put(city + "locationmap", studio.getString("map"))
                    .put(city + "_booking_on_off", studio.getBoolean("booking_on"));
            if (!studio.getBoolean("booking_on"))
                off = seed.getString("booking_off_msg").replace("{city}", studio.getString("city"));
        }
        JSONObject banner = new JSONObject(seed.getJSONObject("banner").toString());
        banner.put("banner_image_url", Dashboard.image(banner.getString("banner_image_url")));
        return reply.put("calendar", calendar).put("booking_off_msg", off).put("banner", banner);
    }

    /** Why the studio's time on day can't be booked (by the booking named, if any), or null. */
    static String problem(Backend b, JSONObject studio, LocalDate day, String time, String bookingId) throws Exception {
        if (!studio.getBoolean("booking_on"))
            return seed(b).getString("booking_off_msg").replace("{city}", studio.getString("city"));
        if (day.isBefore(LocalDate.now()) || !day.isBefore(LocalDate.now().plusDays(seed(b).getInt("days"))))
            return "Please pick a date from the calendar.";
        String closed = seed(b).getString("closed_weekday");
        if (day.getDayOfWeek() == DayOfWeek.valueOf(closed))
            return "The studios are closed on " + closed.charAt(0) + closed.substring(1).toLowerCase(Locale.ENGLISH) + "s.";
        if (!Jobs.contains(studio.getJSONArray("times"), time))
            return "Please pick a time from the list.";
        if (!LocalDateTime.of(day, LocalTime.parse(time)).isAfter(LocalDateTime.now()))
            return "This time has already passed. Please pick a later time.";
        JSONArray bookings = b.list("bookings");
        for (int i = 0; i < bookings.length(); i++) {
            JSONObject booking = bookings.getJSONObject(i);
            if (booking.getString("status").equals("booked") && !booking.getString("booking_id").equals(bookingId)
                    && booking.getString("city_id").equals(studio.getString("id"))
                    && booking.getString("date").equals(day.toString()) && booking.getString("time").equals(time))
                return "This slot has just been booked. Please pick another time.";
        }
        return null;
    }

    /** The user's booked visits, oldest first. */
    static Map<String, JSONObject> bookings(Backend b, JSONObject user) throws Exception {
        Map<String, JSONObject> mine = new LinkedHashMap<>();
        JSONArray bookings = b.list("bookings");
        for (int i = 0; i < bookings.length(); i++) {
            JSONObject booking = bookings.getJSONObject(i);
            if (booking.getString("user_id").equals(user.getString("user_id")) && booking.getString("status").equals("booked"))
                mine.put(booking.getString("booking_id"), booking);
        }
        return mine;
    }

    static LocalDateTime when(JSONObject booking) throws Exception {
        return LocalDateTime.of(LocalDate.parse(booking.getString("date")), LocalTime.parse(booking.getString("time")));
    }

    /** The user's latest visit (past or to come) with the server's time; an error reply when there is none. */
    static JSONObject appointment(Backend b, JSONObject r) throws Exception {
        return withTalent(b, r, user -> {
            String now = LocalDateTime.now().format(STAMP);
            JSONObject latest = null;
            for (JSONObject booking : bookings(b, user).values())
                latest = booking;
            if (latest == null)
                return Backend.failure("You have not booked a visit yet.").put("current_time", now);
            JSONObject studio = studio(b, latest.getString("city_id"));
            return Backend.success("").put("booking_id", latest.getString("booking_id"))
                    .put("token_no", latest.getString("token_no")).put("city_id", studio.getString("id"))
                    .put("location", studio.getString("city")).put("address", studio.getString("address"))
                    .put("map", studio.getString("map")).put("schedule_date", latest.getString("date"))
                    .put("schedule_time", latest.getString("time")).put("current_time", now);
        });
    }

    /** Books a free time (booking_id of the user's visit: moves it there); one visit to come per talent. */
    static JSONObject book(Backend b, JSONObject r) throws Exception {
        return withTalent(b, r, user -> {
            JSONObject studio = studio(b, r.optString("location"));
            if (studio == null)
                return Backend.failure("Please choose Delhi or Mumbai.");
            LocalDate day;
            try {
                day = LocalDate.parse(r.optString("booking_date"));
                LocalTime.parse(r.optString("booking_time"));
            } catch (Exception e) {
                return Backend.failure("Please pick a date and a time.");
            }
            Map<String, JSONObject> mine = bookings(b, user);
            JSONObject booking = mine.get(r.optString("booking_id"));
            for (JSONObject other : mine.values())
                if (booking == null && when(other).isAfter(LocalDateTime.now()))
                    return Backend.failure("You already have a visit booked for " + other.getString("date") + ".");
            String time = r.optString("booking_time"), problem = problem(b, studio, day, time,
                    booking == null ? "" : booking.getString("booking_id"));
            if (problem != null)
                return Backend.failure(problem);
            if (booking == null) {
                booking = new JSONObject().put("booking_id", b.newId()).put("user_id", user.getString("user_id"))
                        .put("status", "booked");
                b.list("bookings").put(booking);
            }
            int slot = 1;
            while (!studio.getJSONArray("times").getString(slot - 1).equals(time))
                slot++;
            String token = studio.getString("city").substring(0, 3).toUpperCase(Locale.ENGLISH) + "-"
                    + day.format(DateTimeFormatter.ofPattern("MMdd")) + "-"
                    + slot;
            booking.put("city_id", studio.getString("id")).put("date", day.toString()).put("time", time)
                    .put("token_no", token).put("booked_on", LocalDateTime.now().format(STAMP));
            return Backend.success("Your visit to the " + studio.getString("city") + " studio is booked for "
                    + day.format(DateTimeFormatter.ofPattern("EEE, dd MMM", Locale.ENGLISH)) + " at "
                    + LocalTime.parse(time).format(DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH))
                    + ". Your booking id is " + booking.getString("booking_id") + ".")
                    .put("booking_id", booking.getString("booking_id")).put("token_no", token);
        });
    }

    static JSONObject cancel(Backend b, JSONObject r) throws Exception {
        return withTalent(b, r, user -> {
            JSONObject booking = bookings(b, user).get(r.optString("booking_id"));
            if (booking == null)
                return Backend.failure("No such booking.");
            if (!when(booking).isAfter(LocalDateTime.now()))
                return Backend.failure("This visit is over and can no longer be cancelled.");
            booking.put("status", "cancelled");
            return Backend.success("Your booking has been cancelled.");
        });
    }

    // ---- showcase ----

    static JSONObject showcase(Backend b, JSONObject r) throws Exception {
        return withTalent(b, r, user -> {
            JSONObject seed = b.data.getJSONObject("showcase");
            return Backend.success("").put("banner_url", Dashboard.image(seed.getString("banner")))
                    .put("address_studio_delhi", seed.getString("address_studio_delhi"))
                    .put("address_studio_mumbai", seed.getString("address_studio_mumbai"))
                    .put("media_category", seed.getJSONArray("categories"));
        });
    }

    /** A YouTube link (video_type youtube) or the uploaded file "myfile[]" (native), with its category and title. */
    static JSONObject saveShowcase(Backend b, JSONObject r) throws Exception {
        return withTalent(b, r, user -> {
            JSONObject seed = b.data.getJSONObject("showcase");
            String type = r.optString("video_type"), title = r.optString("video_title").trim(), url;
            if (!Jobs.contains(seed.getJSONArray("categories"), r.optString("cat_name")))
                return Backend.failure("Please choose a category.");
            if (title.isEmpty())
                return Backend.failure("Please give your video a title.");
            if (type.equals("youtube")) {
                Matcher link = YOUTUBE.matcher(r.optString("video_url"));
                if (!link.find())
                    return Backend.failure("Please enter a valid YouTube link.");
                url = "https://www.youtube.com/watch?v=" + link.group(1);
            } else if (type.equals("native") && b.parts.containsKey("myfile[]")) {
                url = b.store(b.parts.get("myfile[]"));
            } else {
                return Backend.failure("Please choose a video to upload.");
            }
            b.list("showcases").put(new JSONObject().put("showcase_id", b.newId()).put("user_id", user.getString("user_id"))
                    .put("cat_name", r.optString("cat_name")).put("video_title", title).put("video_type", type)
                    .put("video_url", url).put("submitted_on", LocalDate.now().toString()).put("status", "in review"));
            return Backend.success("Thank you! Your " + r.optString("cat_name") + " video \"" + title + "\" has been submitted.")
                    .put("media_status", "Our team reviews every video within " + seed.getInt("review_days")
                            + " days and will call you if it is picked.");
        });
    }

    // ---- placement tracking ----

    /** The recruiters of the jobs the user applied for (they saw the contact), by recruiter id, first view first. */
    static Map<String, JSONObject> viewers(Backend b, JSONObject user) throws Exception {
        Map<String, JSONObject> viewers = new LinkedHashMap<>();
        JSONArray applications = b.list("applications");
        for (int i = 0; i < applications.length(); i++) {
            JSONObject application = applications.getJSONObject(i);
            JSONObject job = b.find("jobs", "job_id", application.optString("job_id"));
            JSONObject recruiter = job == null ? null : b.find("recruiters", "recruiter_id", job.optString("recruiter_id"));
            if (recruiter != null && application.optString("user_id").equals(user.getString("user_id"))
                    && !viewers.containsKey(recruiter.getString("recruiter_id")))
                viewers.put(recruiter.getString("recruiter_id"), new JSONObject().put("id", recruiter.getString("recruiter_id"))
                        .put("recruiter_name", recruiter.getString("name")).put("portfolio_image", Dashboard.image(recruiter.optString("image")))
                        .put("contactview_date", application.optString("applied_on") + " 00:00:00"));
        }
        return viewers;
    }

    static JSONObject viewedBy(Backend b, JSONObject r) throws Exception {
        return withTalent(b, r, user -> {
            JSONArray list = new JSONArray();
            for (JSONObject viewer : viewers(b, user).values())
                list.put(viewer);
            return (list.length() == 0 ? Backend.failure("No recruiter has viewed your contact yet.") : Backend.success(""))
                    .put("RecruiterList", list);
        });
    }

    /** The recruiters who hired the user (among those who viewed the contact), each rated 1 to 5. */
    static JSONObject hiredBy(Backend b, JSONObject r) throws Exception {
        return withTalent(b, r, user -> {
            JSONArray hired = r.optJSONArray("hired_recruiter_ids");
            if (hired == null || hired.length() == 0)
                return Backend.failure("Please select the recruiters who hired you.");
            Map<String, JSONObject> viewers = viewers(b, user);
            for (int i = 0; i < hired.length(); i++) {
                JSONObject viewer = viewers.get(hired.getJSONObject(i).optString("rec_id"));
                int rating = Jobs.number(hired.getJSONObject(i).optString("rec_rating"), 0);
                if (viewer == null)
                    return Backend.failure("That recruiter has not viewed your contact.");
                if (rating < 1 || rating > 5)
                    return Backend.failure("Please rate " + viewer.getString("recruiter_name") + " from 1 to 5 stars.");
            }
            answer(user, true, hired);
            return Backend.success("Congratulations on getting hired!");
        });
    }

    /** Keeps the user's placement answer; the menu no longer asks (see Dashboard's MenuUpdate). */
    static void answer(JSONObject user, boolean placed, JSONArray hired) throws Exception {
        user.put("placement", new JSONObject().put("placed", placed)
                .put("hired", hired).put("answered_on", LocalDate.now().toString())).put("placement_answered", true);
    }
}
