/*
 * Backend stand-in: personal and contact details, social profiles, my account, category requests,
 * the reviews recruiters gave the user ("reviews") and the company profile (whom the user represents,
 * one of "represent_list", as represent_as; company_name, comp_address, comp_phone_no on the user).
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

final class Profile {

    static final String[] COMPANY = {"company_name", "comp_address", "comp_phone_no"};

    static void register(Backend backend) {
        api(backend, "MyAccountTalent", Profile::myAccount);
        api(backend, "EditAccount", Profile::editAccount);
        api(backend, "UpdateCategory", Profile::updateCategory);
        api(backend, "UpdateDualCategory", Profile::updateDualCategory);
        api(backend, "TalentForHome", (b, request) -> {
            me(b, request).put("home_user", "1".equals(request.optString("home_user")) ? "1" : "0");
            return Backend.success("Your talent for home choice is saved.");
        });
        api(backend, "GetUserProfile", Profile::publicUrl);
        api(backend, "PromoteSocialMedia", Profile::promote);
        api(backend, "getInfluencerDetail", Profile::influencer);
        api(backend, "SaveInfluencerDetail", Profile::saveInfluencer);
        api(backend, "Othercat", Profile::otherCategory);
        api(backend, "ReviewList", Profile::reviews);
        api(backend, "GetComProfile", Profile::company);
        api(backend, "RepresentList", (b, request) -> Backend.success("").put("RepresentList", b.list("represent_list")));
        api(backend, "CompanyProfile", Profile::saveCompany);
        api(backend, "DeleteCompanyProfile", (b, request) -> {
            JSONObject user = me(b, request);
            for (String key : COMPANY)
                user.remove(key);
            user.put("represent_as", "0");
            return Backend.success("Your company profile is reset.");
        });
    }

    /** Registers the call; an unknown user is an error reply. */
    static void api(Backend backend, String name, final Backend.Api api) {
        backend.api(name, (b, request) -> {
            try {
                return api.call(b, request);
            } catch (IllegalArgumentException e) {
                return Backend.failure(e.getMessage());
            }
        });
    }

    /** The user named by user_id, or else by the access token (some calls send no user_id). */
    static JSONObject me(Backend backend, JSONObject request) throws Exception {
        JSONObject user = backend.signedIn(request);
        if (user == null)
            throw new IllegalArgumentException("No such user.");
        return user;
    }

    static String cityId(Backend backend, JSONObject user) throws Exception {
        JSONObject city = backend.find("cities", "location", user.optString("location"));
        return user.has("city_id") ? user.getString("city_id") : city == null ? "" : city.getString("id");
    }

    /** The account as MyAccount and BioPersonalContact read it. */
    static JSONObject myAccount(Backend backend, JSONObject request) throws Exception {
        JSONObject user = me(backend, request);
        String catId = user.optString("cat_id").isEmpty() ? "0" : user.optString("cat_id");
        JSONObject category = backend.find("categories", "cat_id", catId);
        JSONObject dual = category == null ? null : backend.find("categories", "cat_id", category.optString("dual_cat_id"));
        String dualOn = user.optString("dual_cat_id").isEmpty() || user.optString("dual_cat_id").equals("0") ? "0" : "1";
        JSONObject account = new JSONObject()
                .put("email", user.optString("email")).put("name", user.optString("name"))
                .put("location", user.optString("location")).put("sex", user.optString("gender"))
                .put("phone", user.optString("phone")).put("dob", user.optString("dob"))
                .put("profile_image", user.optString("profile_image")).put("talent", catId)
                .put("represent_as", user.optString("represent_as", "0")).put("home_user", user.optString("home_user", "0"))
                .put("talent_cat_name", category == null ? "" : category.optString("cat_name"))
                .put("dual_cat_id", dual == null ? "" : dual.optString("cat_id"))
                .put("dual_cat_name", dual == null ? "" : dual.optString("cat_name"))
                .put("cat_dual", dualOn).put("validity", user.optString("validity"))
                .put("facebook", user.optString("facebook")).put("youtube", user.optString("youtube"))
                .put("instagram", user.optString("instagram")).put("twitter", user.optString("twitter"))
                .put("username", user.optString("username"))
                .put("username_edited", user.optString("username").isEmpty() ? "no" : "yes")
                .put("city_id", cityId(backend, user));
        String message = "Your account details.";
        if (!"1".equals(user.optString("full_info")))
            message = "please take a few moments to complete your account information.";
        else if (user.optString("profile_image").isEmpty())
            message = "please upload profile image to complete your profile.";
        return Backend.success(message).put("MyAccountTalent", account);
    }

    /** Saves the personal and contact details; a new mobile number must have been verified first. */
    static JSONObject editAccount(Backend backend, JSONObject request) throws Exception {
        JSONObject user = me(backend, request);
        JSONObject city = backend.find("cities", "id", request.optString("city_id"));
        if (request.optString("name").trim().isEmpty())
            return Backend.failure("Name is blank");
        if (city == null)
            return Backend.failure("Please select a valid location.");
        if (!request.optString("phone").equals(user.optString("phone")))
            return Backend.failure("Please verify your new mobile number first.");
        String email = request.optString("email").trim();
        JSONObject other = backend.find("users", "email", email);
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
            return Backend.failure("Please enter a valid e-mail ID.");
        if (other != null && other != user)
            return Backend.failure("This e-mail ID is already registered.");
        String talent = request.optString("talent");
        if (!talent.isEmpty() && !talent.equals("0")) {
            if (backend.find("categories", "cat_id", talent) == null)
                return Backend.failure("Please select a valid category.");
            user.put("cat_id", talent);
        }
        String location = city.getString("location");
        user.put("name", request.optString("name").trim())
                .put("email", email)
                .put("dob", request.optString("dob"))
                .put("gender", request.optString("sex").toLowerCase())
                .put("city_id", city.getString("id"))
                .put("location", location.substring(0, 1).toUpperCase() + location.substring(1))
                .put("home_user", request.optString("home_user").equals("1") ? "1" : "0")
                .put("represent_as", request.optString("represent_as").isEmpty() ? "0" : request.optString("represent_as"));
        boolean full = true;
        for (String key : new String[]{"name", "gender", "dob", "phone", "location", "cat_id"})
            full &= !user.optString(key).isEmpty() && !user.optString(key).equals("0");
        user.put("full_info", full ? "1" : "0");
        return Backend.success("Your account details are updated.")
                .put("full_info", user.getString("full_info"))
                .put("name", user.getString("name")).put("location", user.getString("location"));
    }

    static JSONObject updateCategory(Backend backend, JSONObject request) throws Exception {
        JSONObject user = me(backend, request);
        if (backend.find("categories", "cat_id", request.optString("cat_id")) == null)
            return Backend.failure("Please select a valid category.");
        user.put("cat_id", request.optString("cat_id"));
        if (request.has("dual_cat_id"))
            user.put("dual_cat_id", request.optString("dual_cat_id"));
        return Backend.success("Your talent category is updated.");
    }

    /** Switches the category's dual category on (any id but "0") or off; the reply says "1" or "0". */
    static JSONObject updateDualCategory(Backend backend, JSONObject request) throws Exception {
        JSONObject user = me(backend, request);
        JSONObject category = backend.find("categories", "cat_id", user.optString("cat_id"));
        String dual = category == null ? "" : category.optString("dual_cat_id");
        if (dual.isEmpty())
            return Backend.failure("Your category has no dual category.");
        boolean on = !request.optString("dual_cat_id", "0").equals("0");
        user.put("dual_cat_id", on ? dual : "");
        return Backend.success(on ? "Dual category added." : "Dual category removed.").put("dual_cat_id", on ? "1" : "0");
    }

    /** Claims a public profile name; a taken or malformed one is refused with three free suggestions. */
    static JSONObject publicUrl(Backend backend, JSONObject request) throws Exception {
        JSONObject user = me(backend, request);
        String name = request.optString("username").trim().toLowerCase();
        if (name.matches("[a-z0-9_-]+") && !taken(backend, name, user)) {
            user.put("username", name);
            return Backend.success("Your public profile URL is saved.").put("username", name);
        }
        String base = name.replaceAll("[^a-z0-9_-]", "");
        if (base.isEmpty())
            base = user.optString("name").toLowerCase().replaceAll("[^a-z0-9]", "");
        JSONArray suggestions = new JSONArray();
        for (int n = 1; suggestions.length() < 3; n++) {
            String candidate = base + (n == 1 ? "_" + user.optString("user_id") : n == 2 ? "-official" : String.valueOf(n));
            if (!taken(backend, candidate, user))
                suggestions.put(candidate);
        }
        return Backend.failure("This public URL name is not available. Try one of these.")
                .put("GetUserProfile", new JSONObject().put("suggestion", suggestions));
    }

    static boolean taken(Backend backend, String name, JSONObject me) throws Exception {
        JSONObject owner = backend.find("users", "username", name);
        JSONArray reserved = backend.list("reserved_usernames");
        for (int i = 0; i < reserved.length(); i++)
            if (reserved.getString(i).equalsIgnoreCase(name))
                return true;
        return owner != null && owner != me;
    }

    static JSONObject promote(Backend backend, JSONObject request) throws Exception {
        JSONObject user = me(backend, request);
        if (!user.has("influencer"))
            return Backend.failure("please add at least one social profile first.");
        if (user.has("promote_social"))
            return Backend.failure("You have already asked us to promote your social profiles.");
        user.put("promote_social", "1");
        return Backend.success("Thanks! Our team will promote your social profiles.");
    }

    /** One social profile: its URL, influencer flag, rate per kind of post and chosen expertise. */
    static JSONObject influencer(Backend backend, JSONObject request) throws Exception {
        JSONObject user = me(backend, request);
        String type = request.optString("type");
        JSONObject config = backend.data.getJSONObject("influencer");
        if (!config.getJSONObject("media").has(type))
            return Backend.failure("Unknown social profile.");
        JSONObject saved = user.has("influencer") ? user.getJSONObject("influencer").optJSONObject(type) : null;
        if (saved == null)
            saved = new JSONObject().put("influ_check", "no").put("prices", new JSONObject()).put("expertise", new JSONArray());
        JSONArray kinds = config.getJSONObject("media").getJSONArray(type);
        JSONArray media = new JSONArray();
        for (int i = 0; i < kinds.length(); i++)
            media.put(new JSONObject().put("type", kinds.getString(i))
                    .put("price", saved.getJSONObject("prices").optString(kinds.getString(i))));
        return Backend.success("").put("influ_check", saved.getString("influ_check")).put("media", media)
                .put("show_experties", config.getJSONArray("expertise"))
                .put("selected_experties", saved.getJSONArray("expertise")).put("url", user.optString(type));
    }

    static JSONObject saveInfluencer(Backend backend, JSONObject request) throws Exception {
        JSONObject user = me(backend, request);
        String type = request.optString("type");
        JSONObject config = backend.data.getJSONObject("influencer");
        if (!config.getJSONObject("media").has(type))
            return Backend.failure("Unknown social profile.");
        JSONArray expertise = request.optJSONArray("expertise");
        if (expertise == null)
            expertise = new JSONArray();
        if (expertise.length() > 3)
            return Backend.failure("Please choose up to three expertise.");
        if (request.optString("influ_check").equals("yes") && expertise.length() == 0)
            return Backend.failure("Please choose your expertise.");
        JSONObject prices = new JSONObject();
        JSONArray media = request.optJSONArray("media");
        for (int i = 0; media != null && i < media.length(); i++)
            prices.put(media.getString(i), request.getJSONArray("price").optString(i));
        if (!user.has("influencer"))
            user.put("influencer", new JSONObject());
        user.getJSONObject("influencer").put(type, new JSONObject().put("prices", prices).put("expertise", expertise)
                .put("influ_check", request.optString("influ_check").equals("yes") ? "yes" : "no"));
        user.put(type, request.optString("url").trim());
        return Backend.success("Your " + type + " profile is saved.");
    }

    /** A request for a category that is not listed, kept for the team to review. */
    static JSONObject otherCategory(Backend backend, JSONObject request) throws Exception {
        String name = request.optString("cat_name").trim();
        if (name.isEmpty())
            return Backend.failure("please enter the category name.");
        if (backend.find("categories", "cat_name", name) != null)
            return Backend.failure("This category already exists.");
        backend.list("category_requests").put(new JSONObject().put("id", backend.newId())
                .put("name", request.optString("name")).put("email", request.optString("email")).put("cat_name", name));
        return Backend.success("thanks ! we will inform you when the new category is added");
    }

    /** The recruiters' reviews of the user, each with its recruiter's name and picture. */
    static JSONObject reviews(Backend backend, JSONObject request) throws Exception {
        JSONArray mine = Dashboard.entries(backend, "reviews", me(backend, request));
        JSONArray reviews = new JSONArray();
        for (int i = 0; i < mine.length(); i++) {
            JSONObject review = mine.getJSONObject(i);
            JSONObject recruiter = backend.find("recruiters", "recruiter_id", review.optString("recruiter_id"));
            reviews.put(new JSONObject().put("rating", review.optString("rating"))
                    .put("date_time", review.optString("date_time")).put("description", review.optString("description"))
                    .put("name", recruiter == null ? "" : recruiter.optString("name"))
                    .put("profile_image", recruiter == null ? "" : Dashboard.image(recruiter.optString("image"))));
        }
        if (reviews.length() == 0)
            return Backend.failure("You have no reviews yet.");
        return Backend.success("").put("ReviewList", reviews);
    }

    /** The company profile; whom the user represents by its name. */
    static JSONObject company(Backend backend, JSONObject request) throws Exception {
        JSONObject user = me(backend, request);
        JSONObject represent = backend.find("represent_list", "rep_id", user.optString("represent_as"));
        JSONObject reply = Backend.success("").put("represent_as", represent == null ? "" : represent.getString("rep_name"));
        for (String key : COMPANY)
            reply.put(key, user.optString(key));
        return reply;
    }

    /** Saves the company profile; without a new choice of whom the user represents, the saved one stays. */
    static JSONObject saveCompany(Backend backend, JSONObject request) throws Exception {
        JSONObject user = me(backend, request);
        String rep = request.optString("comp_i_represent");
        if (rep.isEmpty())
            rep = user.optString("represent_as");
        if (backend.find("represent_list", "rep_id", rep) == null)
            return Backend.failure("Please select whom you represent.");
        if (request.optString("comp_name").trim().isEmpty())
            return Backend.failure("Please enter the company name.");
        user.put("represent_as", rep).put("company_name", request.optString("comp_name").trim())
                .put("comp_address", request.optString("comp_address").trim())
                .put("comp_phone_no", request.optString("comp_phone_no").trim());
        return Backend.success("Your company profile is saved.");
    }
}
