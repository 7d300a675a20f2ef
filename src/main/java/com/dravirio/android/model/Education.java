/*
 * Holds one education entry as public strings, filled either field by field after the empty
 * constructor or from a JSON object. The JSON constructor reads keys whose names differ from the
 * fields, such as institute and start, and it matches the capitalised Message key exactly.
 */
package com.dravirio.android.model;

import org.json.JSONObject;

public class Education  {
    public String institute_name;
    public String course_Name;
    public String course_id;
    public String start_date;
    public String end_date;
    public String message;


    public Education(){

    }
    public Education(JSONObject data) {
        try {

            course_id = data.optString("course_id");
            course_Name = data.optString("course_name");
            institute_name = data.optString("institute");
            start_date = data.optString("start");
            end_date = data.optString("end");
            message = data.optString("Message");


        } catch (Exception ignored) {
        }
    }





}
