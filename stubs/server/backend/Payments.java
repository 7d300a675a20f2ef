/*
 * Backend stand-in: membership payments and their pages. Plans and gateway keys are data.json "membership";
 * orders are "payments": {order_id, user_id, product_id, amount, gateway card|google|paytm, via, coupon_code,
 * status Initiated|Aborted|Pending|Success, txn_id, ...}. Nothing here ever takes money: an order counts as paid
 * only once its status is "Success" (what the gateway would confirm), which no stand-in sets; only test code may.
 */
package backend;

import com.dravirio.android.util.constant.Constant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;

final class Payments {

    static void register(Backend backend) {
        backend.api("SaveTransaction", (b, r) -> {
            JSONObject user = b.user(r), plan = plan(b, "product_id", r.optString("product_id"));
            if (user == null || plan == null)
                return Backend.failure(user == null ? "Please log in again." : "Please choose a plan.");
            JSONObject order = newOrder(b, user, plan, "1".equals(r.optString("GAP")) ? "google" : "card", r);
            JSONObject gateway = gateway(b);
            return Backend.success("").put("GetKey", new JSONObject().put("orderid", order.getString("order_id"))
                    .put("RSAkey", gateway.getString("rsa_key")).put("access_code", gateway.getString("access_code"))
                    .put("price", order.getString("amount")).put("packageStr", plan.getString("name"))
                    .put("billing_name", user.optString("name")).put("billing_email", user.optString("email"))
                    .put("billing_tel", user.optString("phone")).put("billing_country", "India"));
        });
        backend.api("getPaytmHash", (b, r) -> {
            JSONObject user = b.user(r), plan = plan(b, "product_id", r.optString("product_id"));
            if (user == null || plan == null)
                return Backend.failure(user == null ? "Please log in again." : "Please choose a plan.");
            JSONObject order = newOrder(b, user, plan, "paytm", r);
            JSONObject gateway = gateway(b);
            JSONObject hash = new JSONObject().put("MID", gateway.getString("paytm_mid"))
                    .put("ORDER_ID", order.getString("order_id")).put("CUST_ID", "CUST" + user.getString("user_id"))
                    .put("INDUSTRY_TYPE_ID", gateway.getString("industry_type")).put("CHANNEL_ID", gateway.getString("channel_id"))
                    .put("TXN_AMOUNT", order.getString("amount")).put("WEBSITE", gateway.getString("paytm_website"))
                    .put("CALLBACK_URL", Constant.BASE_URL + "cronjobs/paymentprocess.php");
            // The checkSum here is only the SHA-256 hex digest of the JSON text of these fields
            // with the merchant key appended; Paytm's own checksum utility builds an encrypted,
            // salted checksum instead, so a real Paytm server would not accept this value.
            return Backend.success("").put("getPaytmHash", hash.put("checkSum", sha256(hash + gateway.getString("merchant_key"))));
        });
        backend.api("saveTransactionDetails", (b, r) -> {
            JSONObject order = b.find("payments", "order_id", r.optString("ORDERID"));
            if (order == null || !order.optString("gateway").equals("paytm"))
                return Backend.failure("No such order.");
            order.put("txn_id", r.optString("TXNID")).put("txn_date", r.optString("TXNDATE"))
                    .put("reported_status", r.optString("STATUS")).put("resp_code", r.optString("RESPCODE"))
                    .put("job_id", r.optString("value1_")).put("response", r.opt("response"));
            return settle(b, order);
        });
        backend.api("saveTransactionDetailsGoogleAppPurchase", Payments::googlePurchase);
        backend.api("MembershipThanks", Payments::thanks);
        backend.page("/cronjobs/paymentprocess.php", (b, q, parts) -> plansPage(b, q.get("uid"),
                "firstjob".equals(q.get("msg")) ? "Become a member to apply for this job"
                        : "0".equals(q.get("is_member")) ? "Complete your registration" : "Choose your membership"));
        backend.page("/cms/appbenefits", (b, q, parts) -> plansPage(b, q.get("uid"), "Membership benefits"));
        backend.page("/cronjobs/renewalprocess_new.php", (b, q, parts) -> plansPage(b, q.get("uid"), "Renew your membership"));
        backend.page("/cronjobs/renewalprocess.php", (b, q, parts) -> html("Membership", "<p>"
                + status(b.find("users", "user_id", String.valueOf(q.get("uid")))) + "</p>"
                + button("selectPremium()", "Premium membership") + button("selectPro()", "Pro membership")
                + button("renewalMembership()", "Renew membership") + plans(b, "membership", false)));
        backend.page("/cronjobs/payjobprocess.php", (b, q, parts) -> {
            JSONObject job = b.find("jobs", "job_id", String.valueOf(q.get("job_id")));
            return html("Pay for a job", job == null ? "<p>This job is no longer available.</p>" + button("skipPayment()", "Skip")
                    : "<p>Apply for " + job.getString("job_title") + " without a membership.</p>"
                    + plans(b, "job", true) + button("skipPayment()", "Skip"));
        });
        backend.page("/cronjobs/ccavenue.php", Payments::cardGateway);
    }

    static JSONObject gateway(Backend b) throws JSONException {
        return b.data.getJSONObject("membership").getJSONObject("gateway");
    }

    /** The plan whose field has the value, or null. */
    static JSONObject plan(Backend b, String field, String value) throws JSONException {
        JSONArray plans = b.data.getJSONObject("membership").getJSONArray("plans");
        for (int i = 0; i < plans.length(); i++) {
            if (plans.getJSONObject(i).getString(field).equals(value))
                return plans.getJSONObject(i);
        }
        return null;
    }

    static JSONObject newOrder(Backend b, JSONObject user, JSONObject plan, String gateway, JSONObject r) throws JSONException {
        JSONObject order = new JSONObject().put("order_id", b.newId()).put("user_id", user.getString("user_id"))
                .put("product_id", plan.getString("product_id")).put("amount", plan.getString("price"))
                .put("gateway", gateway).put("via", r.optString("via")).put("coupon_code", r.optString("coupon_code"))
                .put("status", "Initiated").put("created_on", LocalDate.now().toString());
        b.list("payments").put(order);
        return order;
    }

    /** A Google Play purchase the app reports (again): kept as a pending order until Google Play confirms it. */
    static JSONObject googlePurchase(Backend b, JSONObject r) throws Exception {
        String orderId = r.optString("ORDERID"), txnId = r.optString("TXNID"), response = r.optString("RESPONSE");
        JSONObject order = !orderId.isEmpty() ? b.find("payments", "order_id", orderId)
                : txnId.isEmpty() ? null : b.find("payments", "txn_id", txnId);
        if (order == null) {
            JSONObject user = b.signedIn(r);
            JSONObject plan = response.startsWith("{") ? plan(b, "google_sku", new JSONObject(response).optString("productId")) : null;
            if (user == null || plan == null || txnId.isEmpty())
                return Backend.failure("No such purchase.");
            order = newOrder(b, user, plan, "google", r).put("status", "Pending");
        }
        order.put("txn_id", txnId).put("txn_date", r.optString("TXNDATE")).put("reported_status", r.optString("STATUS"))
                .put("response", response);
        return settle(b, order);
    }

    /** Grants, once, what a paid order buys and answers with the membership's expiry; an unpaid order is refused. */
    static JSONObject settle(Backend b, JSONObject order) throws Exception {
        if (!"Success".equals(order.optString("status")))
            return Backend.failure("The payment for this order has not been received.");
        JSONObject user = b.find("users", "user_id", order.getString("user_id"));
        JSONObject plan = plan(b, "product_id", order.getString("product_id"));
        if (!order.optBoolean("granted") && plan.getInt("days") > 0) {
            String expiry = user.optString("expiry_date");
            LocalDate from = expiry.isEmpty() || LocalDate.parse(expiry).isBefore(LocalDate.now()) ? LocalDate.now() : LocalDate.parse(expiry);
            user.put("is_premium", "yes").put("payment_status", "0").put("package_type", plan.getString("package_type"))
                    .put("expiry_date", from.plusDays(plan.getInt("days")).toString());
        }
        order.put("granted", true);
        return Backend.success("Thank you. Your payment has been received.").put("expiry_date", user.optString("expiry_date"));
    }

    /** The welcome texts of an active membership. */
    static JSONObject thanks(Backend b, JSONObject r) throws Exception {
        JSONObject user = b.user(r);
        Long left = user == null ? null : Dashboard.daysLeft(user);
        if (left == null || left < 0)
            return Backend.failure("You have no active membership.");
        JSONObject plan = plan(b, "package_type", user.optString("package_type"));
        boolean job = r.optString("action").equals("job") || r.optString("action").equals("auditionjob");
        return Backend.success("").put("msg_heading", "You are now a " + (plan == null ? "" : plan.getString("name") + " ") + "member.")
                .put("msg_validity", "Your membership is valid up to " + LocalDate.parse(user.getString("expiry_date"))
                        .format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)) + ".")
                .put("msg_portfolio_update", job ? "You can now apply for the job you chose."
                        : "Complete your portfolio to get noticed by recruiters.")
                .put("msg_refer_friend", "Invite your friends to join you.");
    }

    // ---- pages ----

    static String html(String title, String body) {
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }

    static String button(String call, String label) {
        return "<button onclick=\"PaymentController." + call + "\">" + label + "</button>";
    }

    static String status(JSONObject user) {
        Long left = user == null ? null : Dashboard.daysLeft(user);
        String expiry = user == null ? "" : user.optString("expiry_date");
        return left == null ? "You are not a member yet." : left < 0 ? "Your membership expired on " + expiry + "."
                : "Your membership is valid up to " + expiry + ".";
    }

    /** Each plan of the kind with its Paytm button and, where the page's bridge takes it, its card button. */
    static String plans(Backend b, String kind, boolean card) throws JSONException {
        StringBuilder html = new StringBuilder();
        JSONArray plans = b.data.getJSONObject("membership").getJSONArray("plans");
        for (int i = 0; i < plans.length(); i++) {
            JSONObject plan = plans.getJSONObject(i);
            if (!plan.getString("kind").equals(kind))
                continue;
            String id = plan.getString("product_id"), name = plan.getString("name");
            html.append("<h2>").append(name).append("</h2><p>Rs. ").append(plan.getString("price"))
                    .append(plan.getInt("days") > 0 ? " for " + plan.getInt("days") + " days" : "").append("</p>")
                    .append(button("paytmPayment(" + id + ")", "Pay for " + name + " with Paytm"));
            if (card)
                html.append(button("performPayment(" + id + ", '', 'OPTCRDC')", "Pay for " + name + " by card"));
        }
        return html.toString();
    }

    static String plansPage(Backend b, String userId, String title) throws JSONException {
        return html(title, "<p>" + b.data.getJSONObject("membership").getString("benefits") + "</p><p>"
                + status(b.find("users", "user_id", String.valueOf(userId))) + "</p>"
                + plans(b, "membership", true) + button("skipPayment()", "Skip"));
    }

    /** The card gateway: it never takes the money; it aborts the order and sends the user to the cancel URL. */
    static String cardGateway(Backend b, Map<String, String> q, Map<String, Backend.Part> parts) throws Exception {
        JSONObject order = b.find("payments", "order_id", String.valueOf(q.get("order_id")));
        boolean valid = order != null && order.getString("amount").equals(q.get("amount"))
                && gateway(b).getString("access_code").equals(q.get("access_code"));
        if (valid && order.getString("status").equals("Initiated"))
            order.put("status", "Aborted");
        String back = q.get("cancel_url") + "?order_id=" + q.get("order_id") + "&order_status=" + (valid ? "Aborted" : "Failure");
        return html("Make Payment", "<meta http-equiv=\"refresh\" content=\"5;url=" + back + "\"><p>"
                + (valid ? "Card payments are not taken here; no money has been taken." : "This order is not valid.")
                + "</p><a href=\"" + back + "\">Back to the app</a>");
    }

    static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte x : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)))
            hex.append(String.format("%02x", x));
        return hex.toString();
    }
}
