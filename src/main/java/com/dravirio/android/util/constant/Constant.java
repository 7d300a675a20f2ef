package com.dravirio.android.util.constant;

import android.os.Environment;

import com.dravirio.android.model.ParentalModel;

/**
 * App-wide settings and shared state: the backend address, the page URLs built on it, intent
 * extra keys, fixed option lists and a few static UI flags shared between screens.
 */
public class Constant {

    /** The backend's address; every server URL of the app is built on it. */
    public static final String BASE_URL = "http://localhost:8765/";

    /** Payment page; "0" (registration) or "1" (membership) follows, then "&uid=" + user id. */
    public static final String REGISTRATION_PAYMENTURL = BASE_URL + "cronjobs/paymentprocess.php?is_member=";
    /** Put between the "1" and "&uid=" of REGISTRATION_PAYMENTURL when opened for a first job. */
    public static final String UrlPaymentMsg = "&msg=firstjob";
    /** Renewal pages; the user id is appended. */
    public static final String PAYMENT_RENEWAL = BASE_URL + "cronjobs/renewalprocess.php?uid=";
    public static final String PAYMENT_RENEWAL_NEW = BASE_URL + "cronjobs/renewalprocess_new.php?uid=";
    /** Single paid job application page; the job id is appended. */
    public static final String PAY_99_JOB_URL = BASE_URL + "cronjobs/payjobprocess.php?job_id=";

    /**
     * Dates on the edit screens are shown and sent as "dd/MM/yyyy" while this is false; when true
     * they are shown as "dd MMM yyyy" and converted with Utils.parseDateDBMBY/parseDateDMY.
     */
    public static final boolean isApiChange = false;

    /** App storage folders. */
    public static final String ROOT_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath() + "/castingapp";
    public static final String TEMP_FOLDER = ROOT_FOLDER + "/temp";

    /** Local broadcast sent by service.FileUploader when an audition video upload ends. */
    public static final String BACKGROUND_RECEIVER = "com.dravirio.android.BACKGROUND_UPLOAD";
    public static final String RECEIVER_DATA = "receiver_data";

    /** Intent extra keys. */
    public static final String JOBAPPLYMSG = "job_apply_msg";
    public static final String isFirstJOb = "is_first_job";

    /** SoundCloud client id appended to stream URLs. */
    public static final String SOURCE_CLOUD_ID = "YOUR_SOUNDCLOUD_CLIENT_ID";

    /** Job id of the special (FBB) contest job; compared with the FBB_JOB_ID setting. */
    public static final String FBB_JOBID = "2017";

    /** Intervals in milliseconds. */
    public static final long MENU_UPDATE_TIME = 60 * 60 * 1000L;
    public static final long SESSION_TIME = 30 * 60 * 1000L;

    /** Number of job applications after which the review prompt may be offered. */
    public static final int JOB_APPLY_COUNT = 3;

    /** Fixed option lists. */
    public static final String[] GENDER = {"male", "female"};
    public static final String[] GENDER_ALL = {"All", "male", "female"};
    public static final String[] AGE = {"All", "0-17", "18-25", "26-35", "36-50", "51-80"};
    public static final String[] SORT_TYPE = {"latest", "expiring soon"};
    public static final String[] job_Type_array = {"all jobs", "paid jobs", "unpaid jobs"};
    /** Category ids that offer a second ("I am also ...") category. */
    public static final String[] Co_Cat_Main = {"1", "2"};
    /** Parallel arrays of the cities offered before the server list arrives. */
    public static final String[] location_name_array = {"mumbai", "delhi", "bangalore", "kolkata", "chennai", "hyderabad"};
    public static final String[] location_id_array = {"1", "2", "3", "4", "5", "6"};
    /** States offered for birth, current and native state on the contest form. */
    public static final String[] FEMINA_STATE_LIST = {"Andhra Pradesh", "Bihar", "Delhi", "Gujarat",
            "Karnataka", "Kerala", "Maharashtra", "Punjab", "Rajasthan", "Tamil Nadu",
            "Uttar Pradesh", "West Bengal"};

    /** Shared UI state. */
    public static boolean isPremium = false;
    public static boolean check_dashb = false;
    public static boolean check_update = false;
    public static boolean filter_check = false;
    /** "", "reg", "login", "job", "auditionjob" or "talkies": where the membership flow came from. */
    public static String actionMembership = "";
    /** "", "redcard" or "yellowcard"; sent as "via" with payments. */
    public static String ViaCard = "";
    /** "" or "yes". */
    public static String goPremimum = "";
    public static String paidRegistrationValue = "";

    /** Profile cached for the side menu. */
    public static String user_name = "";
    public static String user_location_name = "";
    public static String user_image_url = "";

    /** Parental consent form being filled in. */
    public static ParentalModel parentalModel = new ParentalModel();
}
