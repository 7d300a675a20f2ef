/* Backend stand-in: sign-up, sign-in, OTPs, categories and parental consent. */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

final class Accounts {

    static void register(Backend backend) {
        backend.api("UserLogin", Accounts::userLogin);
        backend.api("CategoryList", (b, request) -> Backend.success("").put("CategoryList", b.list("categories")));
        backend.api("SearchAuto", Accounts::searchAuto);
        backend.api("resendOtp", (b, request) -> {
            b.sendOtp(request.optString("phone"));
            return Backend.success("OTP sent to " + request.optString("phone"));
        });
        backend.api("verifyOtp", Accounts::verifyOtp);
        backend.api("verifyEmail", (b, request) -> b.find("users", "email", request.optString("email")) != null
                ? Backend.failure("This e-mail ID is already registered. Please log in.") : Backend.success(""));
        backend.api("UserRegistration", Accounts::userRegistration);
        backend.api("EditUser", Accounts::editUser);
        backend.api("updateInfluencer", (b, request) -> {
            JSONObject user = b.user(request);
            if (user == null)
                return Backend.failure("User not found.");
            user.put("is_influencer", request.optString("is_Influencer"));
            return Backend.success("Saved.");
        });
        backend.api("existingUserLogin", (b, request) -> {
            JSONObject user = b.user(request);
            if (user == null)
                return Backend.failure("User not found.");
            user.put("user_type", "talent");
            return loginReply(b, user);
        });
        backend.api("ForgotPassword", (b, request) -> {
            JSONObject user = b.find("users", "email", request.optString("email"));
            if (user == null)
                return Backend.failure("This e-mail ID is not registered with us.");
            user.put("password_reset", "1");
            System.out.println("Mail to " + user.getString("email") + ": reset your password");
            return Backend.success("A link to reset your password has been sent to " + user.getString("email"));
        });
        backend.api("LoginViaMobile", (b, request) -> {
            String phone = request.optString("phone");
            if (b.find("users", "phone", phone) == null)
                return Backend.failure("This mobile number is not registered with us.").put("isRegistered", "0");
            b.sendOtp(phone);
            return Backend.success("OTP sent to " + phone).put("isRegistered", "1");
        });
        backend.api("LoginOTPVerify", (b, request) -> {
            String phone = request.optString("phone");
            JSONObject user = b.find("users", "phone", phone);
            if (user == null || !request.optString("otp").equals(b.otps.get(phone)))
                return Backend.failure("Invalid OTP. Please try again.");
            b.otps.remove(phone);
            user.put("otp_verified", "1");
            return loginReply(b, user);
        });
        backend.api("saveParentalConsent", Accounts::saveParentalConsent);
        backend.page("/cronjobs/parentalimageupload.php", (b, query, parts) ->
                Backend.success("Uploaded.").put("Path", b.store(parts.get("fileToUpload"))).toString());
    }

    /** Cities whose name contains the typed tag. */
    static JSONObject searchAuto(Backend backend, JSONObject request) throws Exception {
        String tag = request.optString("tag").trim().toLowerCase();
        JSONArray found = new JSONArray();
        JSONArray cities = backend.list("cities");
        for (int i = 0; i < cities.length(); i++) {
            if (cities.getJSONObject(i).getString("location").contains(tag))
                found.put(cities.getJSONObject(i));
        }
        if (found.length() == 0)
            return Backend.failure("No location found.");
        return Backend.success("").put("SearchAuto", found);
    }

    /** Checks the OTP last sent to the phone; a verified phone becomes the user's (by id, else by phone). */
    static JSONObject verifyOtp(Backend backend, JSONObject request) throws Exception {
        String phone = request.optString("phone");
        if (!request.optString("otp").equals(backend.otps.get(phone)))
            return Backend.failure("Invalid OTP. Please try again.");
        backend.otps.remove(phone);
        backend.list("verified_phones").put(phone);
        JSONObject user = request.optString("user_id").isEmpty()
                ? backend.find("users", "phone", phone) : backend.user(request);
        if (user != null)
            user.put("phone", phone).put("otp_verified", "1");
        return Backend.success("Your mobile number is verified.");
    }

    static boolean phoneVerified(Backend backend, String phone) throws Exception {
        JSONArray phones = backend.list("verified_phones");
        for (int i = 0; i < phones.length(); i++) {
            if (phones.getString(i).equals(phone))
                return true;
        }
        return false;
    }

    /** A new talent; an unverified phone gets an OTP. */
    static JSONObject userRegistration(Backend backend, JSONObject request) throws Exception {
        String email = request.optString("email").trim();
        if (backend.find("users", "email", email) != null)
            return Backend.failure("This e-mail ID is already registered. Please log in.");
        String phone = request.optString("phone");
        boolean verified = phoneVerified(backend, phone);
        JSONObject user = newUser(backend, request, verified);
        String message = "Thank you for registering.";
        if (!verified) {
            backend.sendOtp(phone);
            message = "Please enter the OTP sent to " + phone;
        }
        JSONObject reply = Backend.success(message)
                .put("user_id", user.getString("user_id"))
                .put("phone", phone)
                .put("is_paid_registration", "0");
        backend.issueToken(user.getString("user_id"), reply);
        return reply;
    }

    /** A new talent from the sign-up fields of the request. */
    static JSONObject newUser(Backend backend, JSONObject request, boolean verified) throws Exception {
        JSONObject user = new JSONObject()
                .put("user_id", backend.newId())
                .put("email", request.optString("email").trim())
                .put("password", request.optString("password"))
                .put("name", request.optString("name"))
                .put("phone", request.optString("phone"))
                .put("gender", request.optString("sex"))
                .put("dob", request.optString("dob"))
                .put("cat_id", request.optString("cat_id"))
                .put("dual_cat_id", request.optString("dual_cat_id"))
                .put("location", "")
                .put("user_type", request.optString("user_type", "talent"))
                .put("login_type", request.optString("login_type"))
                .put("full_info", "0")
                .put("image_info", "0")
                .put("profile_image", "")
                .put("is_premium", "no")
                .put("payment_status", "0")
                .put("isParental", "false")
                .put("is_user_new", "1")
                .put("otp_verified", verified ? "1" : "0");
        backend.list("users").put(user);
        return user;
    }

    /** The sign-up details again, for a user already registered. */
    static JSONObject editUser(Backend backend, JSONObject request) throws Exception {
        JSONObject user = backend.user(request);
        if (user == null)
            return Backend.failure("User not found.");
        JSONObject other = backend.find("users", "email", request.optString("email"));
        if (other != null && other != user)
            return Backend.failure("This e-mail ID is already registered. Please log in.");
        String[][] fields = {{"name", "name"}, {"email", "email"}, {"phone", "phone"}, {"password", "password"},
                {"sex", "gender"}, {"dob", "dob"}};
        for (String[] field : fields) {
            if (!request.optString(field[0]).isEmpty())
                user.put(field[1], request.optString(field[0]));
        }
        return Backend.success("Your details are updated.");
    }

    /** The parent's consent for a minor, kept with the user. */
    static JSONObject saveParentalConsent(Backend backend, JSONObject request) throws Exception {
        JSONObject user = backend.user(request);
        if (user == null)
            return Backend.failure("User not found.");
        JSONObject parental = new JSONObject();
        String[] fields = {"child_name", "parent_name", "parent_email", "parent_DOB", "parent_mobile",
                "aadhaar_number", "document_upload_url"};
        for (String field : fields)
            parental.put(field, request.optString(field));
        user.put("parental", parental).put("isParental", "false");
        return Backend.success("Parental consent saved.");
    }

    /**
     * E-mail and password login: the user's saved state and a new access token. A Facebook login
     * sends no password; its new e-mail signs up a talent from the fields sent (no phone to verify).
     */
    static JSONObject userLogin(Backend backend, JSONObject request) throws Exception {
        JSONObject user = backend.find("users", "email", request.optString("email"));
        boolean facebook = request.optString("login_type").equals("facebook");
        if (facebook && user == null && !request.optString("email").trim().isEmpty())
            user = newUser(backend, request, true);
        if (user == null || !facebook && !user.optString("password").equals(request.optString("password")))
            return Backend.failure("Invalid email or password.");
        if (!user.optString("user_type").equals("talent"))
            return Backend.failure("This e-mail ID is registered as a " + user.optString("user_type") + ".")
                    .put("user_type", user.optString("user_type"))
                    .put("user_id", user.getString("user_id"))
                    .put("MessageRecruiter", "Please log in through the recruiter app.");
        return loginReply(backend, user);
    }

    /** The login fields; an unverified phone gets an OTP and OtpFlag "1". */
    static JSONObject loginReply(Backend backend, JSONObject user) throws Exception {
        boolean verified = user.optString("otp_verified").equals("1");
        if (!verified)
            backend.sendOtp(user.optString("phone"));
        JSONObject reply = Backend.success(verified ? "Login successful."
                : "Please enter the OTP sent to " + user.optString("phone"))
                .put("OtpFlag", verified ? "0" : "1")
                .put("user_id", user.getString("user_id"))
                .put("Type", user.optString("user_type"))
                .put("full_info", user.optString("full_info"))
                .put("image_info", user.optString("image_info"))
                .put("cat_id", user.optString("cat_id"))
                .put("Email", user.optString("email"))
                .put("name", user.optString("name"))
                .put("gender", user.optString("gender"))
                .put("location", user.optString("location"))
                .put("phone", user.optString("phone"))
                .put("user_type", user.optString("user_type"))
                .put("is_user_new", user.optString("is_user_new"))
                .put("isParental", user.optString("isParental"))
                .put("Paymentstatus", user.optString("payment_status"))
                .put("isInviteAccess", user.optBoolean("invite_access"));
        backend.issueToken(user.getString("user_id"), reply);
        return reply;
    }
}
