/*
 * Parses a bio response by hand with org.json into public fields. doParse reads bio.info,
 * bio.account, bio.education and bio.details, then fills the description and account strings, the
 * social links, Error and Message. It also builds educations from Education objects and keeps
 * details as raw JSONObjects. It returns true only if every required key was found, so callers
 * should call it and check the result before reading the fields.
 */
package com.dravirio.android.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BioModel {
    public String description;
   /**
    * Starts as "" while the other strings start null, so it reads "" before doParse or when
    * parsing fails before cat_id is read.
    */
   public String category_id="";
    public String descriptionMessage;
    public String acontEmail;
    public String acontPhone;
    public String acontalternatePhone;
    public String acontcat_dual;
    public String aconttalent_cat_name;
    public String acontpublic_profile;
    public String acontvalidity;
    public String acontaccount_type;
    public String acontDob;
    public String Message;
    public List<Education> educations;
    public List<JSONObject> details;

    public boolean isError;

    public String extraKeyname;
    public String extraValidationType;
    public String extraStatus;
    public String extraPlaceHolder;
    public String extraValue;
    public String instagram;
    public String facebook;
    public String gender;
    public String twitter;
    public String youtube;

    public String other;

    public String tiktok;
    public String smule;

    /**
     * Returns false when parsing fails. Fields may then be left unset or at earlier values.
     */
    public boolean doParse(String responseString) {
        // The five lookups below throw when bio, info, account, education or details is missing or
        // of another type, returning false before any field is written.
        try {
            JSONObject mainJSon = new JSONObject(responseString);
            JSONObject bioJSON = mainJSon.getJSONObject("bio");
            JSONObject infoJSON = bioJSON.getJSONObject("info");
            JSONObject accontJSON = bioJSON.getJSONObject("account");
            JSONArray edJSON = bioJSON.getJSONArray("education");
            JSONArray detailJSON = bioJSON.getJSONArray("details");
            // optString turns a missing description, Message or cat_id into "" without failing,
            // whereas the account reads below use getString. Any missing account key therefore
            // aborts with false but leaves the earlier fields set; an account without dob, for
            // example, keeps description and phone but not gender.
            description = infoJSON.optString("description");
            descriptionMessage = infoJSON.optString("Message");
            category_id = infoJSON.optString("cat_id");
            acontEmail = accontJSON.getString("email");
            acontPhone = accontJSON.getString("phone");
            acontalternatePhone = accontJSON.getString("alternate_phone");
            acontcat_dual = accontJSON.getString("cat_dual");
            aconttalent_cat_name = accontJSON.getString("talent_cat_name");
            acontpublic_profile = accontJSON.getString("public_profile");
            acontvalidity = accontJSON.getString("validity");
            acontaccount_type = accontJSON.getString("account_type");
            acontDob = accontJSON.getString("dob");
           gender = accontJSON.getString("gender");

            // Reparses the same text to reach extraParaMeter inside a separate try whose failure
            // is swallowed, so it never changes the return value. Keys read before a missing one
            // stay set: a missing keyname still leaves extraValue and extraPlaceHolder filled.
            try {
                JSONObject mainJSon1 = new JSONObject(responseString);
                JSONObject bioJSON1 = mainJSon1.getJSONObject("bio");
                JSONObject infoJSON1 = bioJSON1.getJSONObject("info");
                JSONObject extraParaMeter = infoJSON1.getJSONObject("extraParaMeter");
                extraValue = extraParaMeter.getString("value");
                extraPlaceHolder = extraParaMeter.getString("placeholder_name");
                extraKeyname = extraParaMeter.getString("keyname");
                extraValidationType = extraParaMeter.getString("validation_type");
                extraStatus = extraParaMeter.getString("status");

            } catch (Exception e) {

            }

            // optString gives the text "null" for a JSON null, so a null or the literal string
            // "null" in any case becomes "". A missing key also yields "", so all seven social
            // fields end non-null once reached.
            if (accontJSON.optString("instagram").equalsIgnoreCase("null")) {
                instagram = "";
            } else {
                instagram = accontJSON.optString("instagram");
            }

            if (accontJSON.optString("facebook").equalsIgnoreCase("null")) {
                facebook = "";
            } else {
                facebook = accontJSON.optString("facebook");
            }

            if (accontJSON.optString("twitter").equalsIgnoreCase("null")) {
                twitter = "";
            } else {
                twitter = accontJSON.optString("twitter");
            }

            if (accontJSON.optString("youtube").equalsIgnoreCase("null")) {
                youtube = "";
            } else {
                youtube = accontJSON.optString("youtube");
            }
            if (accontJSON.optString("tiktok").equalsIgnoreCase("null")) {
                tiktok = "";
            } else {
                tiktok = accontJSON.optString("tiktok");
            }

            if (accontJSON.optString("smule").equalsIgnoreCase("null")) {
                smule = "";
            } else {
                smule = accontJSON.optString("smule");
            }

            if (accontJSON.optString("other").equalsIgnoreCase("null")) {
                other = "";
            } else {
                other = accontJSON.optString("other");
            }

            // A missing or non-boolean Error aborts with false after all strings above are set. A
            // server reply with Error true still returns true, so the return value reflects
            // parsing only.
            isError = mainJSon.getBoolean("Error");
            Message = mainJSon.getString("Message");


            // Fresh lists on each call mean a repeated doParse replaces rather than appends; a
            // non-object element or a throwing Education constructor returns false with the list
            // partly filled.
            educations = new ArrayList<>();
            for (int i = 0; i < edJSON.length(); i++) {
                JSONObject jsonobject = edJSON.getJSONObject(i);
                Education education = new Education(jsonobject);
                educations.add(education);
            }
            // Entries are stored as the raw JSONObjects, unconverted.
            details = new ArrayList<>();
            for (int i = 0; i < detailJSON.length(); i++) {
                JSONObject jsonobject = detailJSON.getJSONObject(i);
                details.add(jsonobject);
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
