/* Backend stand-in: settings (password, alternate e-mails and phones, privacy, notifications, referral,
 * feedback, contact and abuse forms) and the CMS pages. */
package backend;

import com.dravirio.android.util.constant.Constant;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

final class Settings {

    /** CMS pages the WebViews open, by path; their titles and texts are data.json "pages". */
    static final String[] PAGES = {"cms/apphowitworks", "cms/appabout", "cms/aboutappbenefits", "cms/help",
            "terms-conditions-privacy-policy/"};

    static void register(Backend backend) {
        backend.api("changepasswords", Settings::changePassword);
        backend.api("changepassword", Settings::changePassword);
        backend.api("NotificationSetting", (b, request) -> {
            String value = request.optString("notification_setting");
            if (!value.equals("1") && !value.equals("0"))
                return Backend.failure("Invalid notification setting.");
            b.user(request).put("notification_setting", value);
            return Backend.success(value.equals("1") ? "Notifications are on." : "Notifications are off.");
        });
        backend.api("CheckSettingAccess", (b, request) -> Backend.success("")
                .put("isInviteAccess", b.user(request).optBoolean("invite_access")));
        backend.api("GetAlternatePhoneEmail", Settings::alternates);
        backend.api("addAlernativeEmail", (b, request) -> addAlternate(b, request, "email", request.optString("email")));
        backend.api("addAlernativePhone", (b, request) -> addAlternate(b, request, "phone", request.optString("phone_no")));
        backend.api("DeleteAlternateEmail", (b, request) -> deleteAlternate(b, request, "email"));
        backend.api("DeleteAlternatePhone", (b, request) -> deleteAlternate(b, request, "phone"));
        backend.api("PrimaryEmailUpdate", (b, request) -> makePrimary(b, request, "email"));
        backend.api("PrimaryPhoneUpdate", (b, request) -> makePrimary(b, request, "phone"));
        backend.api("reverifyAlernativeEmail", (b, request) -> sendCode(b, request, alternate(b, request, "email"), "email"));
        backend.api("sendAltnativeOTP", (b, request) -> sendCode(b, request, alternate(b, request, "phone"), "phone"));
        backend.api("verifyAltnativeOTP", (b, request) -> {
            JSONObject item = alternate(b, request, "phone");
            if (item == null || !request.optString("otp").equals(b.otps.get(item.getString("phone"))))
                return Backend.failure("Invalid OTP. Please try again.");
            b.otps.remove(item.getString("phone"));
            item.put("activation_status", "Verified");
            return Backend.success("Your mobile number is verified.");
        });
        backend.page("/verifyalternateemail", Settings::verifyEmail);
        backend.api("getPrivacyValue", (b, request) -> Backend.success("")
                .put("crawlEnabled", b.user(request).optString("crawlEnabled", "yes")));
        backend.api("crawlStatusUpdate", (b, request) -> {
            String value = request.optString("crawlEnabled");
            if (!value.equals("yes") && !value.equals("no"))
                return Backend.failure("Invalid privacy setting.");
            b.user(request).put("crawlEnabled", value);
            return Backend.success(value.equals("yes") ? "Your profile is now public." : "Your profile is now private.");
        });
        backend.api("reportabuseform", (b, request) -> store(b, request, "abuse_reports",
                new String[]{"reportedrecruiter", "message"}, "Thank you. Your report has been sent."));
        backend.api("contactus", (b, request) -> store(b, request, "contact_messages",
                new String[]{"name", "email", "phone", "location", "message"}, "Thank you. We will get in touch with you soon."));
        backend.api("AddFeedback", (b, request) -> store(b, request, "feedback",
                new String[]{"description"}, "Thank you for your feedback."));
        backend.api("GetReferralCode", Settings::referralCode);
        backend.api("SendReferralCode", (b, request) -> {
            if (!request.optString("refer_code").equals(referCode(b.user(request))))
                return Backend.failure("Invalid referral code.");
            return store(b, request, "referrals", new String[0], "Thank you for inviting your friends.");
        });
        for (final String path : PAGES)
            backend.page("/" + path, (b, query, parts) -> {
                JSONObject page = b.data.getJSONObject("pages").getJSONObject(path);
                return "<html><head><title>" + page.getString("title") + "</title></head><body><h1>"
                        + page.getString("title") + "</h1>" + page.getString("body") + "</body></html>";
            });
    }

    static JSONObject changePassword(Backend backend, JSONObject request) throws Exception {
        JSONObject user = backend.user(request);
        if (user == null || !user.optString("password").equals(request.optString("current_password")))
            return Backend.failure("Your old password is incorrect.");
        if (request.optString("new_password").length() < 8)
            return Backend.failure("Your new password must have at least 8 characters.");
        user.put("password", request.optString("new_password"));
        return Backend.success("Your password has been changed.");
    }

    /** The user's alternate e-mails or phones ("email" or "phone"), created empty when missing. */
    static JSONArray alternates(JSONObject user, String kind) throws Exception {
        if (!user.has("alternate_" + kind))
            user.put("alternate_" + kind, new JSONArray());
        return user.getJSONArray("alternate_" + kind);
    }

    static JSONObject alternates(Backend backend, JSONObject request) throws Exception {
        JSONObject user = backend.user(request);
        return Backend.success("").put("PhoneList", alternates(user, "phone")).put("EmailList", alternates(user, "email"))
                .put("PrimaryPhone", user.optString("phone")).put("PrimaryEmail", user.optString("email"));
    }

    /** The request's alternate_id among the user's alternates of that kind, or null. */
    static JSONObject alternate(Backend backend, JSONObject request, String kind) throws Exception {
        JSONArray list = alternates(backend.user(request), kind);
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("id").equals(request.optString("alternate_id")))
                return list.getJSONObject(i);
        }
        return null;
    }

    /** True when any user has value as primary or alternate e-mail or phone. */
    static boolean inUse(Backend backend, String kind, String value) throws Exception {
        JSONArray users = backend.list("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.optString(kind).equalsIgnoreCase(value))
                return true;
            JSONArray list = alternates(user, kind);
            for (int j = 0; j < list.length(); j++) {
                if (list.getJSONObject(j).getString(kind).equalsIgnoreCase(value))
                    return true;
            }
        }
        return false;
    }

    /** Adds a pending alternate e-mail (a verification link is mailed) or phone (an OTP is sent). */
    static JSONObject addAlternate(Backend backend, JSONObject request, String kind, String value) throws Exception {
        boolean email = kind.equals("email");
        if (email ? !value.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}") : !value.matches("[0-9]{10}"))
            return Backend.failure(email ? "Please enter a valid e-mail ID." : "Please enter a valid mobile number.");
        if (inUse(backend, kind, value))
            return Backend.failure(email ? "This e-mail ID is already in use." : "This mobile number is already in use.");
        JSONObject item = new JSONObject().put("id", backend.newId()).put(kind, value).put("activation_status", "Pending");
        alternates(backend.user(request), kind).put(item);
        return sendCode(backend, request, item, kind).put("alternate_id", item.getString("id"));
    }

    /** Sends the alternate's code: an OTP by SMS for a phone, a verification link by mail for an e-mail. */
    static JSONObject sendCode(Backend backend, JSONObject request, JSONObject item, String kind) throws Exception {
        if (item == null)
            return Backend.failure("No such " + (kind.equals("email") ? "e-mail ID." : "mobile number."));
        String to = item.getString(kind);
        String code = backend.sendOtp(to);
        if (kind.equals("phone"))
            return Backend.success("An OTP has been sent to " + to + ".");
        System.out.println("Mail to " + to + ": verify your e-mail at " + Constant.BASE_URL
                + "verifyalternateemail?user_id=" + request.optString("user_id") + "&id=" + item.getString("id") + "&code=" + code);
        return Backend.success("A verification link has been sent to " + to + ".");
    }

    /** The page the mailed link opens: marks the alternate e-mail verified when the code is right. */
    static String verifyEmail(Backend backend, Map<String, String> query, Map<String, Backend.Part> parts) throws Exception {
        JSONObject request = new JSONObject().put("user_id", query.get("user_id")).put("alternate_id", query.get("id"));
        JSONObject item = backend.user(request) == null ? null : alternate(backend, request, "email");
        String text = "This link is not valid.";
        if (item != null && String.valueOf(query.get("code")).equals(backend.otps.get(item.getString("email")))) {
            backend.otps.remove(item.getString("email"));
            item.put("activation_status", "Verified");
            text = "Your e-mail ID " + item.getString("email") + " is verified.";
        }
        return "<html><body><p>" + text + "</p></body></html>";
    }

    static JSONObject deleteAlternate(Backend backend, JSONObject request, String kind) throws Exception {
        JSONArray list = alternates(backend.user(request), kind);
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("id").equals(request.optString("alternate_id"))) {
                list.remove(i);
                return Backend.success("Deleted.");
            }
        }
        return Backend.failure("No such " + (kind.equals("email") ? "e-mail ID." : "mobile number."));
    }

    /** A verified alternate becomes the primary; the old primary takes its place among the alternates. */
    static JSONObject makePrimary(Backend backend, JSONObject request, String kind) throws Exception {
        JSONObject item = alternate(backend, request, kind);
        String what = kind.equals("email") ? "e-mail ID" : "mobile number";
        if (item == null || !item.getString("activation_status").equals("Verified"))
            return Backend.failure("Please verify this " + what + " first.");
        JSONObject user = backend.user(request);
        String old = user.optString(kind);
        user.put(kind, item.getString(kind));
        item.put(kind, old);
        return Backend.success("Your primary " + what + " is now " + user.getString(kind) + ".");
    }

    /** Keeps a form the user sent (all of its fields) under key, once the required fields are filled. */
    static JSONObject store(Backend backend, JSONObject request, String key, String[] required, String message)
            throws Exception {
        for (String field : required) {
            if (request.optString(field).trim().isEmpty())
                return Backend.failure("Please fill in all the required fields.");
        }
        backend.list(key).put(new JSONObject(request.toString()).put("id", backend.newId()));
        return Backend.success(message);
    }

    /** The user's referral code, made from the name and id at first use. */
    static String referCode(JSONObject user) throws Exception {
        if (!user.has("refer_code"))
            user.put("refer_code", (user.optString("name").replaceAll("[^A-Za-z]", "") + "XXXX").substring(0, 4)
                    .toUpperCase() + user.getString("user_id"));
        return user.getString("refer_code");
    }

    /** The code, the share text and the invitations sent; only members may share (data.json "referral"). */
    static JSONObject referralCode(Backend backend, JSONObject request) throws Exception {
        JSONObject user = backend.user(request);
        JSONObject referral = backend.data.getJSONObject("referral");
        int count = 0;
        JSONArray sent = backend.list("referrals");
        for (int i = 0; i < sent.length(); i++) {
            if (sent.getJSONObject(i).optString("user_id").equals(user.getString("user_id")))
                count++;
        }
        JSONObject code = new JSONObject()
                .put("refer_code", referCode(user))
                .put("msg_sent", referral.getString("message").replace("{code}", referCode(user)))
                .put("is_accessable_code", user.optString("is_premium").equals("yes"))
                .put("popup_msg", referral.getString("popup_msg"))
                .put("count_reg", String.valueOf(count));
        return Backend.success("").put("GetReferralCode", code);
    }
}
