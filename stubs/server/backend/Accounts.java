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

    /** Checks the OTP last sent to the phone; a verified phone becomes the user's. */
    static JSONObject verifyOtp(Backend backend, JSONObject request) throws Exception {
        String phone = request.optString("phone");
        if (!request.optString("otp").equals(backend.otps.get(phone)))
            return Backend.failure("Invalid OTP. Please try again.");
        backend.otps.remove(phone);
        JSONObject user = backend.user(request);
        if (user != null)
            user.put("phone", phone).put("otp_verified", "1");
        return Backend.success("Your mobile number is verified.");
    }

    /** E-mail and password login: the user's saved state and a new access token. */
    static JSONObject userLogin(Backend backend, JSONObject request) throws Exception {
        JSONObject user = backend.find("users", "email", request.optString("email"));
        if (user == null || !user.optString("password").equals(request.optString("password")))
            return Backend.failure("Invalid email or password.");
        JSONObject reply = Backend.success("Login successful.")
                .put("OtpFlag", "0")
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
                .put("isInviteAccess", false);
        backend.issueToken(user.getString("user_id"), reply);
        return reply;
    }
}
