/*
 * Holds parent and child details gathered at sign-up, plus whether the user's and the parent's
 * mobile numbers were verified and which numbers those were. It has no Gson annotations and does
 * no checks, and the constructor fills every field so that a new instance reads as empty.
 */
package com.dravirio.android.model;

public class ParentalModel {
    /**
     * These fields are package-private, so other classes in this package can read or write them
     * directly without going through the setters.
     */
    String childName;
    String parentName;
    String parentDob;
    String parentMobile;
    String documentUploadUrl;
    String aadhaarNumber;
    String parentalImageUrl;
    String parentEmail;
    boolean signup;
    /**
     * Each verified flag is paired with the number it verified: userMobVerified with
     * userVerifiedMob, and parentMobVerified with parentVerifiedMob. The class does not link them,
     * so callers must set both of a pair together to keep them consistent.
     */
    boolean userMobVerified;
    String userVerifiedMob;
    boolean parentMobVerified;
    String parentVerifiedMob;

    /**
     * Every String starts as "" and every flag as false, so getters on a new instance never return
     * null; a value becomes null only if a setter is passed null.
     */
    public ParentalModel() {
        childName       = "";
        parentName      = "";
        parentDob       = "";
        parentMobile    = "";
        documentUploadUrl = "";
        aadhaarNumber   = "";
        parentalImageUrl  = "";
        parentEmail     = "";
        signup          = false;
        userMobVerified = false;
        userVerifiedMob = "";
        parentMobVerified = false;
        parentVerifiedMob = "";
    }

    /**
     * Accessor names use underscores and differ from the camel-case field names; for example,
     * getParent_DOB returns parentDob. When searching for uses, match on the accessor name, not
     * the field.
     */
    public String getChild_name() {
        return childName;
    }

    public void setChild_name(String childName) {
        this.childName = childName;
    }

    public String getParent_name() {
        return parentName;
    }

    public void setParent_name(String parentName) {
        this.parentName = parentName;
    }

    public String getParent_DOB() {
        return parentDob;
    }

    public void setParent_DOB(String parentDob) {
        this.parentDob = parentDob;
    }

    public String getParent_mobile() {
        return parentMobile;
    }

    public void setParent_mobile(String parentMobile) {
        this.parentMobile = parentMobile;
    }

    public String getDocument_upload_url() {
        return documentUploadUrl;
    }

    public void setDocument_upload_url(String documentUploadUrl) {
        this.documentUploadUrl = documentUploadUrl;
    }

    public String getAadhaar_number() {
        return aadhaarNumber;
    }

    public void setAadhaar_number(String aadhaarNumber) {
        this.aadhaarNumber = aadhaarNumber;
    }

    public String getParentalImageUrl() {
        return parentalImageUrl;
    }

    public void setParentalImageUrl(String parentalImageUrl) {
        this.parentalImageUrl = parentalImageUrl;
    }

    public boolean isSignup() {
        return signup;
    }

    public void setSignup(boolean signup) {
        this.signup = signup;
    }

    public boolean isUserMobVerified() {
        return userMobVerified;
    }

    public void setUserMobVerified(boolean userMobVerified) {
        this.userMobVerified = userMobVerified;
    }

    public String getUserVerifiedMob() {
        return userVerifiedMob;
    }

    public void setUserVerifiedMob(String userVerifiedMob) {
        this.userVerifiedMob = userVerifiedMob;
    }

    public boolean isParentMobVerified() {
        return parentMobVerified;
    }

    public void setParentMobVerified(boolean parentMobVerified) {
        this.parentMobVerified = parentMobVerified;
    }

    public String getParent_email() {
        return parentEmail;
    }

    public void setParent_email(String parentEmail) {
        this.parentEmail = parentEmail;
    }

    public String getParentVerifiedMob() {
        return parentVerifiedMob;
    }

    public void setParentVerifiedMob(String parentVerifiedMob) {
        this.parentVerifiedMob = parentVerifiedMob;
    }
}
