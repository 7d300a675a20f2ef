/* Backend stand-in: the portfolio: gallery, photos, account image, videos, audio, documents and tags. */
package backend;

import com.dravirio.android.util.constant.Constant;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Portfolio {

    static void register(Backend backend) {
        backend.api("gallery", Portfolio::gallery);
        backend.api("ImagePrimaryDel", Portfolio::imagePrimaryDel);
        backend.api("AccountImageUpload", Portfolio::accountImageUpload);
        backend.api("ImageUploadAndroid", Portfolio::imageUploadAndroid);
        backend.api("MultiImageUpload", Portfolio::multiImageUpload);
        backend.api("AddDelVideo", Portfolio::addDelVideo);
        backend.api("AddDelAudio", Portfolio::addDelAudio);
        backend.api("AddDelAudio_new", Portfolio::addDelAudio);
        backend.api("AddDelUserFile", Portfolio::addDelUserFile);
        backend.api("displayUserTags", (b, request) -> owner(b, request) == null ? Backend.failure("No such talent.")
                : Backend.success("").put("TagsList", media(owner(b, request), "tags")));
        backend.api("searchUserTags", Portfolio::searchUserTags);
        backend.api("addUserTags", Portfolio::addUserTags);
        backend.api("deleteUserTag", Portfolio::deleteUserTag);
        backend.page("/cronjobs/imageupload.php", Portfolio::uploadImage);
        backend.page("/cronjobs/portfolio_imageupload.php", Portfolio::uploadImage);
        backend.page("/cronjobs/upload_doc_file.php", Portfolio::uploadDocument);
    }

    /** One kind of the user's media ("images", "videos", "audios", "documents", "tags"), created empty. */
    static JSONArray media(JSONObject user, String kind) throws Exception {
        if (!user.has(kind))
            user.put(kind, new JSONArray());
        return user.getJSONArray(kind);
    }

    /** The portfolio's owner: talent_id, else user_id; null when there is none. */
    static JSONObject owner(Backend backend, JSONObject request) throws Exception {
        String id = request.optString("talent_id");
        return backend.find("users", "user_id", id.isEmpty() ? request.optString("user_id") : id);
    }

    /** Removes the item with the id from whichever user holds it; the removed item or null. */
    static JSONObject remove(Backend backend, String kind, String id) throws Exception {
        JSONArray users = backend.list("users");
        for (int u = 0; u < users.length(); u++) {
            JSONArray items = media(users.getJSONObject(u), kind);
            for (int i = 0; i < items.length(); i++) {
                if (items.getJSONObject(i).optString("id").equals(id))
                    return (JSONObject) items.remove(i);
            }
        }
        return null;
    }

    static JSONObject item(JSONArray items, String id) throws Exception {
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).optString("id").equals(id))
                return items.getJSONObject(i);
        }
        return null;
    }

    /** The header, the media and the tags; a visit logged by another user counts a view. */
    static JSONObject gallery(Backend backend, JSONObject request) throws Exception {
        JSONObject owner = owner(backend, request);
        if (owner == null)
            return Backend.failure("This portfolio is not available.").put("is_editable", "1");
        String ownerId = owner.getString("user_id");
        if (request.optBoolean("is_log") && !ownerId.equals(request.optString("user_id")))
            owner.put("views", owner.optInt("views") + 1);
        StringBuilder category = new StringBuilder();
        JSONArray categories = backend.list("categories");
        for (int i = 0; i < categories.length(); i++) {
            JSONObject item = categories.getJSONObject(i);
            if (item.optString("cat_id").equals(owner.optString("cat_id")) || item.optString("cat_id").equals(owner.optString("dual_cat_id")))
                category.append(category.length() > 0 ? "," : "").append(item.optString("cat_name"));
        }
        JSONArray badges = new JSONArray();
        JSONArray allBadges = backend.list("portfolio_badges");
        for (int i = 0; i < allBadges.length(); i++) {
            JSONObject badge = allBadges.getJSONObject(i);
            if (badge.optString("user_id").equals(ownerId))
                badges.put(new JSONObject().put("certificate_name", badge.optString("certificate_name"))
                        .put("certificate_image", Constant.BASE_URL + badge.optString("certificate_image")));
        }
        String image = owner.optString("profile_image");
        JSONObject info = new JSONObject().put("cat_id", owner.optString("cat_id"))
                .put("name", owner.optString("name"))
                .put("category", category.toString())
                .put("location", owner.optString("location"))
                .put("gender", owner.optString("gender"))
                .put("image_id", image.isEmpty() ? "" : owner.optString("profile_image_id"))
                .put("is_user_new", owner.optString("is_user_new"))
                .put("share_url", Constant.BASE_URL + "portfolio/" + ownerId)
                .put("no_of_views", String.valueOf(owner.optInt("views")))
                .put("primary_image", image)
                .put("arrBadge", badges);
        JSONObject gallery = new JSONObject().put("info", info)
                .put("photo", media(owner, "images"))
                .put("video", media(owner, "videos"))
                .put("audio", media(owner, "audios"))
                .put("document", media(owner, "documents"))
                .put("TagsList", media(owner, "tags"));
        JSONObject viewer = backend.user(request);
        boolean unpaid = viewer != null && viewer.optString("payment_status").equals("1");
        return Backend.success("").put("gallery", gallery).put("is_editable", unpaid ? "0" : "1");
    }

    static JSONObject addPhoto(Backend backend, JSONObject user, String url, JSONObject crop) throws Exception {
        JSONObject photo = new JSONObject().put("id", backend.newId())
                .put("image_name", url.substring(url.lastIndexOf('/') + 1))
                .put("portfolio_image", url)
                .put("portfolio_thumb_image", url)
                .put("crop", crop)
                .put("Message", "");
        media(user, "images").put(photo);
        return photo;
    }

    /** A cropped photo: added, or with image_id its crop box changed. */
    static JSONObject imageUploadAndroid(Backend backend, JSONObject request) throws Exception {
        JSONObject user = backend.user(request);
        if (user == null)
            return Backend.failure("Please log in again.");
        JSONObject crop = new JSONObject().put("x1", request.opt("x1")).put("y1", request.opt("y1"))
                .put("x2", request.opt("x2")).put("y2", request.opt("y2"));
        if (!request.optString("image_id").isEmpty()) {
            JSONObject photo = item(media(user, "images"), request.optString("image_id"));
            if (photo == null)
                return Backend.failure("Image not found.");
            photo.put("crop", crop);
            return Backend.success("Image updated successfully.");
        }
        if (request.optString("portfolio_image").isEmpty())
            return Backend.failure("Please choose an image.");
        addPhoto(backend, user, request.optString("portfolio_image"), crop);
        return Backend.success("Image uploaded successfully.");
    }

    /** The photos of the multipart "myfile[]" parts, one result per file. */
    static JSONObject multiImageUpload(Backend backend, JSONObject request) throws Exception {
        JSONObject user = backend.signedIn(request);
        if (user == null)
            return Backend.failure("Please log in again.");
        JSONArray images = new JSONArray();
        for (Map.Entry<String, Backend.Part> part : backend.parts.entrySet()) {
            if (!part.getKey().startsWith("myfile[]"))
                continue;
            String name = String.valueOf(part.getValue().fileName);
            JSONObject result = new JSONObject().put("name", name);
            if (!name.toLowerCase(Locale.ENGLISH).matches(".*\\.(jpe?g|png)")) {
                result.put("Error", true).put("Message", "Only jpg and png images can be uploaded");
            } else {
                addPhoto(backend, user, backend.store(part.getValue()), null);
                result.put("Error", false).put("Message", "Uploaded");
            }
            images.put(result);
        }
        return Backend.success(images.length() + " image(s) received.").put("images", images);
    }

    /** Deletes a photo or the account image; "primary" makes a photo the account image. */
    static JSONObject imagePrimaryDel(Backend backend, JSONObject request) throws Exception {
        JSONObject user = backend.user(request);
        if (user == null)
            return Backend.failure("Please log in again.");
        String id = request.optString("image_id");
        if (request.optString("action").equals("primary")) {
            JSONObject photo = item(media(user, "images"), id);
            if (photo == null)
                return Backend.failure("Image not found.");
            user.put("profile_image", photo.getString("portfolio_image")).put("profile_image_id", backend.newId()).put("image_info", "1");
            return Backend.success("Primary image updated successfully.");
        }
        if (!user.optString("profile_image").isEmpty() && id.equals(user.optString("profile_image_id"))) {
            user.put("profile_image", "").put("profile_image_id", "").put("image_info", "0");
            return Backend.success("Account image removed successfully.");
        }
        if (item(media(user, "images"), id) == null)
            return Backend.failure("Image not found.");
        remove(backend, "images", id);
        return Backend.success("Image deleted successfully.");
    }

    static JSONObject accountImageUpload(Backend backend, JSONObject request) throws Exception {
        JSONObject user = backend.user(request);
        if (user == null)
            return Backend.failure("Please log in again.");
        String image = request.optString("portfolio_image");
        if (image.isEmpty())
            return Backend.failure("Please choose an image.");
        user.put("profile_image", image).put("profile_image_id", backend.newId()).put("image_info", "1");
        return Backend.success("Account image updated successfully.").put("full_info", user.optString("full_info"))
                .put("image_info", "1").put("portfolio_image", image);
    }

    static JSONObject addDelVideo(Backend backend, JSONObject request) throws Exception {
        if (request.optString("action").equals("delete"))
            return remove(backend, "videos", request.optString("id")) == null
                    ? Backend.failure("Video not found.") : Backend.success("Video deleted successfully.");
        JSONObject user = backend.user(request);
        if (user == null)
            return Backend.failure("Please log in again.");
        String url = request.optString("video_url").trim();
        String type = request.optString("video_type", "youtube");
        if (request.optString("video_name").trim().isEmpty() || url.isEmpty())
            return Backend.failure("Video title and link are required.");
        if (!type.equals("native") && !url.matches("https?://(www\\.|m\\.)?(youtube\\.com|youtu\\.be)/.+"))
            return Backend.failure("Enter the valid link from YouTube");
        media(user, "videos").put(new JSONObject().put("id", backend.newId()).put("video_name", request.optString("video_name").trim())
                .put("video_url", url).put("video_type", type).put("Message", ""));
        return Backend.success("Video added successfully.");
    }

    /** AddDelAudio_new adds an audio link; AddDelAudio deletes one. */
    static JSONObject addDelAudio(Backend backend, JSONObject request) throws Exception {
        if (request.optString("action").equals("delete"))
            return remove(backend, "audios", request.optString("id")) == null
                    ? Backend.failure("Audio not found.") : Backend.success("Audio deleted successfully.");
        JSONObject user = backend.user(request);
        if (user == null)
            return Backend.failure("Please log in again.");
        String link = request.optString("audio_link").trim();
        if (!link.matches("https?://\\S+"))
            return Backend.failure("Audio link is required");
        media(user, "audios").put(new JSONObject().put("id", backend.newId()).put("title", request.optString("audio_name"))
                .put("stream_url", link).put("Message", ""));
        return Backend.success("Audio added successfully.");
    }

    static JSONObject addDelUserFile(Backend backend, JSONObject request) throws Exception {
        if (request.optString("action").equals("delete"))
            return remove(backend, "documents", request.optString("id")) == null
                    ? Backend.failure("Document not found.") : Backend.success("Document deleted successfully.");
        JSONObject user = backend.user(request);
        if (user == null)
            return Backend.failure("Please log in again.");
        String name = request.optString("file_name");
        if (request.optString("file_path").isEmpty() || !isDocument(name))
            return Backend.failure("Please upload a pdf, doc, docx or txt file.");
        media(user, "documents").put(new JSONObject().put("id", backend.newId()).put("file_name", name)
                .put("file_path", request.optString("file_path")).put("type", name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ENGLISH))
                .put("Message", ""));
        return Backend.success("Document uploaded successfully.");
    }

    static boolean isDocument(String name) {
        return name != null && name.toLowerCase(Locale.ENGLISH).matches(".*\\.(pdf|docx?|txt)");
    }

    /** Tags of the seed list and of every talent holding the typed text, less the user's own. */
    static JSONObject searchUserTags(Backend backend, JSONObject request) throws Exception {
        String typed = request.optString("search_tag").trim().toUpperCase(Locale.ENGLISH);
        Set<String> names = new LinkedHashSet<>();
        JSONArray seed = backend.list("portfolio_tags");
        for (int i = 0; i < seed.length(); i++)
            names.add(seed.getString(i));
        JSONArray users = backend.list("users");
        for (int u = 0; u < users.length(); u++) {
            JSONArray tags = media(users.getJSONObject(u), "tags");
            for (int i = 0; i < tags.length(); i++)
                names.add(tags.getJSONObject(i).getString("name"));
        }
        JSONObject user = backend.user(request);
        JSONArray own = user == null ? new JSONArray() : media(user, "tags");
        for (int i = 0; i < own.length(); i++)
            names.remove(own.getJSONObject(i).getString("name"));
        JSONArray found = new JSONArray();
        for (String name : names) {
            if (name.contains(typed))
                found.put(new JSONObject().put("name", name));
        }
        if (found.length() == 0)
            return Backend.failure("No matching tags.");
        return Backend.success("").put("TagsList", found);
    }

    static JSONObject addUserTags(Backend backend, JSONObject request) throws Exception {
        JSONObject user = backend.user(request);
        if (user == null)
            return Backend.failure("Please log in again.");
        String tag = request.optString("tag").trim().toUpperCase(Locale.ENGLISH);
        if (tag.isEmpty())
            return Backend.failure("Please insert text");
        JSONArray tags = media(user, "tags");
        for (int i = 0; i < tags.length(); i++) {
            if (tags.getJSONObject(i).getString("name").equals(tag))
                return Backend.failure("This tag is already added.");
        }
        String id = backend.newId();
        tags.put(new JSONObject().put("id", id).put("name", tag));
        return Backend.success("Tag added successfully.").put("tag_id", id);
    }

    static JSONObject deleteUserTag(Backend backend, JSONObject request) throws Exception {
        JSONObject user = backend.user(request);
        if (user == null || item(media(user, "tags"), request.optString("tag_id")) == null)
            return Backend.failure("Tag not found.");
        remove(backend, "tags", request.optString("tag_id"));
        return Backend.success("Tag removed successfully.");
    }

    /** imageupload.php and portfolio_imageupload.php: the stored image's URL as "Path". */
    static String uploadImage(Backend backend, Map<String, String> query, Map<String, Backend.Part> parts) throws Exception {
        Backend.Part file = parts.get("fileToUpload");
        if (file == null || file.fileName == null || !file.fileName.toLowerCase(Locale.ENGLISH).matches(".*\\.(jpe?g|png)"))
            return Backend.failure("Please upload a jpg or png image.").toString();
        return Backend.success("Image uploaded.").put("Path", backend.store(file)).toString();
    }

    /** upload_doc_file.php: a pdf, doc, docx or txt file; "Error" is a JSON boolean here. */
    static String uploadDocument(Backend backend, Map<String, String> query, Map<String, Backend.Part> parts) throws Exception {
        Backend.Part file = parts.get("fileToUpload");
        if (file == null || !isDocument(file.fileName))
            return new JSONObject().put("Error", true).put("Message", "Please upload a pdf, doc, docx or txt file.").toString();
        return new JSONObject().put("Error", false).put("Message", "File uploaded.").put("Path", backend.store(file)).toString();
    }
}
