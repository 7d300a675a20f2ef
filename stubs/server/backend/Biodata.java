/* Backend stand-in: bio, education, experience and portfolio attributes. */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

final class Biodata {

    static void register(Backend backend) {
        backend.api("bio", Biodata::bio);
        backend.api("GetBio", Biodata::getBio);
        backend.api("AddEditBio", Biodata::addEditBio);
        backend.api("GetCourse", (b, request) -> getRecord(b, request, "education", "course_id", "course_id"));
        backend.api("AddEditCourse", Biodata::addEditCourse);
        backend.api("DeleteCourse", (b, request) -> delete(b, request, "education", "course_id"));
        backend.api("experience", Biodata::experience);
        backend.api("GetExp", (b, request) -> getRecord(b, request, "experience", "id", "exp_id"));
        backend.api("AddEditExp", Biodata::addEditExp);
        backend.api("DeleteExperience", (b, request) -> delete(b, request, "experience", "id"));
        backend.api("AttributeList", Biodata::attributeList);
        backend.api("NewInsertAttribute", Biodata::newInsertAttribute);
    }

    /** The user's array under key, created empty when missing. */
    private static JSONArray records(JSONObject user, String key) throws Exception {
        if (!user.has(key))
            user.put(key, new JSONArray());
        return user.getJSONArray(key);
    }

    /** A field of the user's about me, "" before the first save. */
    private static String about(JSONObject user, String field) {
        JSONObject about = user.optJSONObject("about_me");
        return about == null ? "" : about.optString(field);
    }

    /** The user's chosen values by attribute id, created empty when missing. */
    private static JSONObject chosen(JSONObject user) throws Exception {
        if (!user.has("attributes"))
            user.put("attributes", new JSONObject());
        return user.getJSONObject("attributes");
    }

    private static int indexOf(JSONArray array, String field, String value) throws Exception {
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).optString(field).equals(value))
                return i;
        }
        return -1;
    }

    /** The profile a tab shows: talent_id, or the viewer when none is named. */
    private static JSONObject talent(Backend backend, JSONObject request) throws Exception {
        String talentId = request.optString("talent_id");
        return backend.find("users", "user_id", talentId.isEmpty() ? request.optString("user_id") : talentId);
    }

    /** The Bio tab: about me, account details, courses and the attribute sections with the user's values. */
    static JSONObject bio(Backend backend, JSONObject request) throws Exception {
        JSONObject user = talent(backend, request);
        if (user == null)
            return Backend.failure("Talent not found.");
        String summary = about(user, "summary");
        JSONObject info = new JSONObject()
                .put("name", user.optString("name"))
                .put("description", summary)
                .put("Message", summary.isEmpty() ? "Nothing about me yet." : "")
                .put("cat_id", user.optString("cat_id"));
        JSONObject category = backend.find("categories", "cat_id", user.optString("cat_id"));
        JSONObject account = new JSONObject()
                .put("email", user.optString("email"))
                .put("phone", user.optString("phone"))
                .put("alternate_phone", user.optString("alternate_phone"))
                .put("cat_dual", user.optString("dual_cat_id"))
                .put("talent_cat_name", category == null ? "" : category.optString("cat_name"))
                .put("public_profile", user.optString("public_profile"))
                .put("validity", user.optString("validity"))
                .put("account_type", user.optString("is_premium"))
                .put("dob", user.optString("dob"))
                .put("gender", user.optString("gender"));
        String[] links = {"instagram", "facebook", "twitter", "youtube", "tiktok", "smule", "other"};
        for (String link : links)
            account.put(link, user.optString(link));
        JSONArray education = new JSONArray();
        JSONArray courses = records(user, "education");
        for (int i = 0; i < courses.length(); i++) {
            JSONObject course = courses.getJSONObject(i);
            education.put(new JSONObject().put("course_id", course.getString("course_id"))
                    .put("course_name", course.optString("course_name"))
                    .put("institute", course.optString("institute_name"))
                    .put("start", course.optString("start_date"))
                    .put("end", course.optString("end_date"))
                    .put("Message", ""));
        }
        if (education.length() == 0)
            education.put(new JSONObject().put("Message", "No education added yet."));
        JSONArray details = new JSONArray();
        JSONArray sections = backend.list("attributes");
        JSONObject values = chosen(user);
        for (int i = 0; i < sections.length(); i++) {
            JSONObject section = sections.getJSONObject(i);
            JSONArray rows = new JSONArray();
            JSONArray attributes = section.getJSONArray("attributes");
            for (int j = 0; j < attributes.length(); j++) {
                JSONObject attribute = attributes.getJSONObject(j);
                JSONArray picked = values.optJSONArray(attribute.getString("att_id"));
                if (picked == null || picked.length() == 0)
                    continue;
                StringBuilder names = new StringBuilder();
                for (int k = 0; k < picked.length(); k++)
                    names.append(k == 0 ? "" : ", ").append(picked.getJSONObject(k).optString("att_name"));
                rows.put(new JSONObject().put(attribute.getString("att_name"), names.toString()));
            }
            details.put(new JSONObject().put("section_id", section.getString("section_id"))
                    .put("Message", rows.length() == 0 ? "No " + section.getString("section_name").toLowerCase() + " added yet." : "")
                    .put(section.getString("section_name"), rows));
        }
        JSONObject bio = new JSONObject().put("info", info).put("account", account)
                .put("education", education).put("details", details);
        return Backend.success("").put("bio", bio);
    }

    static JSONObject getBio(Backend backend, JSONObject request) throws Exception {
        JSONObject user = backend.user(request);
        if (user == null)
            return Backend.failure("User not found.");
        return Backend.success("").put("headline", about(user, "headline")).put("summary", about(user, "summary"));
    }

    static JSONObject addEditBio(Backend backend, JSONObject request) throws Exception {
        JSONObject user = backend.user(request);
        if (user == null)
            return Backend.failure("User not found.");
        user.put("about_me", new JSONObject().put("headline", request.optString("headline"))
                .put("summary", request.optString("summary").trim()));
        return Backend.success("About me saved.");
    }

    /** One course or experience of the user, by the id the request names under idName. */
    static JSONObject getRecord(Backend backend, JSONObject request, String key, String idField, String idName)
            throws Exception {
        JSONObject user = backend.user(request);
        if (user == null)
            return Backend.failure("User not found.");
        JSONArray array = records(user, key);
        int at = indexOf(array, idField, request.optString(idName));
        if (at < 0)
            return Backend.failure("This " + key + " entry no longer exists.");
        JSONObject reply = Backend.success("");
        JSONObject record = array.getJSONObject(at);
        Iterator<String> names = record.keys();
        while (names.hasNext()) {
            String name = names.next();
            reply.put(name, record.get(name));
        }
        return reply;
    }

    /** Inserts a record under key, or with action "update" replaces the one with the request's id. */
    private static JSONObject save(Backend backend, JSONObject request, String key, String idField, String idName,
                                   String[] fields, String what) throws Exception {
        JSONObject user = backend.user(request);
        if (user == null)
            return Backend.failure("User not found.");
        if (request.optString(fields[0]).trim().isEmpty() || request.optString("start_date").trim().isEmpty())
            return Backend.failure("Please fill in the " + what + " name and start date.");
        JSONArray array = records(user, key);
        JSONObject record = new JSONObject();
        for (String field : fields)
            record.put(field, request.optString(field).trim());
        if (request.optString("action").equals("update")) {
            int at = indexOf(array, idField, request.optString(idName));
            if (at < 0)
                return Backend.failure("This " + key + " entry no longer exists.");
            array.put(at, record.put(idField, request.optString(idName)));
            return Backend.success("Your " + key + " is updated.");
        }
        array.put(record.put(idField, backend.newId()));
        return Backend.success("Your " + key + " is added.");
    }

    static JSONObject addEditCourse(Backend backend, JSONObject request) throws Exception {
        String[] fields = {"course_name", "institute_name", "start_date", "end_date"};
        return save(backend, request, "education", "course_id", "course_id", fields, "course");
    }

    static JSONObject addEditExp(Backend backend, JSONObject request) throws Exception {
        String[] fields = {"project_name", "role", "description", "start_date", "end_date"};
        return save(backend, request, "experience", "id", "exp_id", fields, "project");
    }

    static JSONObject delete(Backend backend, JSONObject request, String key, String idField) throws Exception {
        JSONObject user = backend.user(request);
        if (user == null)
            return Backend.failure("User not found.");
        JSONArray array = records(user, key);
        int at = indexOf(array, idField, request.optString("id"));
        if (at < 0)
            return Backend.failure("This " + key + " entry no longer exists.");
        array.remove(at);
        return Backend.success("Deleted.");
    }

    /** The Experience tab: the talent's projects, or a message when there are none. */
    static JSONObject experience(Backend backend, JSONObject request) throws Exception {
        JSONObject user = talent(backend, request);
        if (user == null)
            return Backend.failure("Talent not found.");
        JSONArray experience = records(user, "experience");
        return Backend.success(experience.length() == 0 ? "No experience added yet." : "").put("experience", experience);
    }

    /** The section's attribute definition with this id, or null. */
    private static JSONObject attribute(Backend backend, String sectionId, String attId) throws Exception {
        JSONObject section = backend.find("attributes", "section_id", sectionId);
        if (section == null)
            return null;
        JSONArray attributes = section.getJSONArray("attributes");
        int at = indexOf(attributes, "att_id", attId);
        return at < 0 ? null : attributes.getJSONObject(at);
    }

    /**
     * A section's attributes with their choices, the user's marked is_selected "yes". An attribute
     * with no fixed choices ("available in") lists the user's own values.
     */
    static JSONObject attributeList(Backend backend, JSONObject request) throws Exception {
        JSONObject user = backend.user(request);
        JSONObject section = backend.find("attributes", "section_id", request.optString("section_id"));
        if (user == null || section == null)
            return Backend.failure("No details found for this section.");
        JSONObject values = chosen(user);
        JSONArray list = new JSONArray();
        JSONArray attributes = section.getJSONArray("attributes");
        for (int i = 0; i < attributes.length(); i++) {
            JSONObject attribute = attributes.getJSONObject(i);
            JSONArray picked = values.optJSONArray(attribute.getString("att_id"));
            if (picked == null)
                picked = new JSONArray();
            JSONArray choices = attribute.getJSONArray("item");
            JSONArray items = new JSONArray();
            if (choices.length() == 0)
                choices = picked;
            for (int j = 0; j < choices.length(); j++) {
                JSONObject choice = choices.getJSONObject(j);
                boolean selected = indexOf(picked, "att_id", choice.getString("att_id")) >= 0;
                items.put(new JSONObject().put("att_id", choice.getString("att_id"))
                        .put("att_name", choice.getString("att_name")).put("is_selected", selected ? "yes" : "no"));
            }
            list.put(new JSONObject().put("att_id", attribute.getString("att_id"))
                    .put("att_name", attribute.getString("att_name"))
                    .put("display_type", attribute.getString("display_type")).put("item", items));
        }
        return Backend.success("").put("AttributeList", list);
    }

    /** Replaces the user's values of one attribute; fixed choices must be among the attribute's own. */
    static JSONObject newInsertAttribute(Backend backend, JSONObject request) throws Exception {
        JSONObject user = backend.user(request);
        JSONObject attribute = attribute(backend, request.optString("section_id"), request.optString("parent_id"));
        if (user == null || attribute == null)
            return Backend.failure("This detail can not be saved.");
        JSONArray items = request.optJSONArray("item");
        if (items == null)
            items = new JSONArray();
        JSONArray choices = attribute.getJSONArray("item");
        if (choices.length() > 0) {
            for (int i = 0; i < items.length(); i++) {
                if (indexOf(choices, "att_id", items.getJSONObject(i).optString("att_id")) < 0)
                    return Backend.failure("Please choose from the list.");
            }
        }
        chosen(user).put(attribute.getString("att_id"), items);
        return Backend.success("Saved.");
    }
}
