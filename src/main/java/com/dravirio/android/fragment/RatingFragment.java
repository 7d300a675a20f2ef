/*
 * Shows the Play in-app review flow behind an empty dialog and records when the user should next
 * be prompted. newInstance stores a follow-up intent in a static field, and onStart calls
 * showRating. However the review request ends, the dialog is dismissed; onDismiss then starts that
 * intent and, unless ratingDone was set, saves IS_RATING_POPUP_CANCEL. A separate server path,
 * callserviceforfetchdata, posts a numeric rating. Its reply in onTaskCompleteWithSuccess also
 * saves the next-prompt time and starts the intent.
 */
package com.dravirio.android.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class RatingFragment extends DialogFragment implements AsyncTaskDual<String, String> {
    private View view;
    private RatingBar ratingbar;
    private TextView txtSubmit, txtNotnow, txtStat;

    AppSettings appSettings;
    /**
     * Static, so every instance shares it, and it holds the intent from the most recent
     * newInstance call. Null means nothing is started after dismissal.
     */
    static Intent afterRatingIntent;
    /**
     * Read in onDismiss to decide whether the dismissal counts as a cancel. Every outcome of the
     * review request sets it, and so does the 5 s timer in showRating.
     */
    boolean ratingDone = false;

    /**
     * The intent goes into the static field rather than the arguments bundle, so it is not part of
     * the fragment's saved arguments.
     */
    public static RatingFragment newInstance(String title, Intent intent) {
        afterRatingIntent = intent;
        RatingFragment f = new RatingFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        f.setArguments(args);
        return f;
    }

    /**
     * Posts the rating as a string (4 becomes "4") with os_type "2" and the app version, tagged
     * "RATING". user_id comes from the field created in onCreate, while device_id comes from a new
     * local AppSettings that shadows that field. Any exception is swallowed silently and nothing
     * is sent.
     */
    public void callserviceforfetchdata(int rating) {
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("apicall", "ratingapp");
            jsonParam.put("user_id", appSettings.getString("UserId"));
            AppSettings appSettings = new AppSettings(getActivity());
            jsonParam.put("device_id", appSettings.getString("FCM_DEVICE_ID"));
            jsonParam.put("os_type", "2");
            jsonParam.put("rating", rating + "");
            jsonParam.put("app_version", Utils.getAppVersion(getActivity()));
            update_on_server(jsonParam.toString(), "RATING");
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with its ratingDone flag and appSettings, across configuration
        // changes such as rotation.
        setRetainInstance(true);
        appSettings = new AppSettings(getActivity());
    }

    /**
     * The dialog holds only an empty RelativeLayout, so no content of its own is visible. Its
     * white window background is replaced with a transparent one in onCreateView.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        RelativeLayout root = new RelativeLayout(getActivity());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Returning null leaves the dialog's empty content in place instead of adding a view.
        return null;
    }

    /**
     * Runs after every dismissal, including those from the review callbacks and from the server
     * reply, so the follow-up intent is started here as well.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (ratingDone == false)
            appSettings.saveBoolean("IS_RATING_POPUP_CANCEL", true);
        if (afterRatingIntent != null) {
            startActivity(afterRatingIntent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts, so a restart after being stopped requests the review
        // flow again.
        showRating();
    }

    @Override
    public void onTaskCompleteWithError(String responsestring, String caller_tag) {

    }

    /**
     * dismiss is called first, so the dialog closes whatever the reply says; a null or empty body
     * then shows a toast. For tag RATING, the Message field is toasted (an empty string if absent,
     * via optString), the next-prompt time is saved and the intent is started. A body that is not
     * valid JSON is caught and printed, which skips those steps.
     */
    @Override
    public void onTaskCompleteWithSuccess(String result, String caller_tag) {
        dismiss();


        if (result == null || result.equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Server not responding....", Toast.LENGTH_SHORT).show();
            return;
        } else {

            if (caller_tag.equalsIgnoreCase("RATING")) {
                JSONObject obj = null;
                try {
                    obj = new JSONObject(result);
                    Toast.makeText(getActivity(), "" + obj.optString("Message"), Toast.LENGTH_SHORT).show();
                    save30Daytime();
                    if (afterRatingIntent != null) {
                        startActivity(afterRatingIntent);
                    }

                    dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Calendar.DATE adds 30 calendar days in the default time zone. That is 30 × 86,400,000 =
     * 2,592,000,000 ms ahead, unless a daylight-saving change falls in between. The time is stored
     * as epoch milliseconds in string form, so readers must parse it back to a long.
     */
    public void save30Daytime() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 30);
        Date date = calendar.getTime();
        appSettings.saveString("RATING_POPUP_30DAY", date.getTime() + "");
        Log.e("datetime", date.toString());
        Log.d("datetime", date.toString());
    }

    /**
     * Requests a ReviewInfo from Play. On success with a non-null result it launches the review
     * flow; when that finishes, it marks the rating done, saves the next-prompt time and
     * dismisses. A failed request, a null ReviewInfo or any exception in the callback marks it
     * done and dismisses without saving the time.
     */
    public void showRating() {
        ReviewManager manager = ReviewManagerFactory.create(getActivity());
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull Task<ReviewInfo> task) {
                try {
                    if (task.isSuccessful()) {
                        // We got the ReviewInfo  object
                        ReviewInfo reviewInfo = task.getResult();

                        if (reviewInfo != null) {
                            Task<Void> flow = manager.launchReviewFlow(getActivity(), reviewInfo);
                            flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    // The flow has finished. The API does not indicate whether the user
                                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                                    // matter the result, we continue our app flow.
                                    ratingDone = true;
                                    save30Daytime();

                                    // dismiss can throw IllegalStateException if the flow ends
                                    // after the fragment's state was saved or it has left its
                                    // activity, so the call is guarded here.
                                    try {
                                        dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            ratingDone = true;
                            dismiss();
                        }

                    } else {
                        ratingDone = true;
                        dismiss();
                    }
                } catch (Exception e) {
                    ratingDone = true;
                    dismiss();
                }
            }
        });
        // After 5 s ratingDone becomes true even if the review flow is still pending, so a later
        // dismissal is no longer recorded as a cancel. onTick does nothing; only onFinish matters.
        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                ratingDone = true;
            }
        }.start();
    }

    /**
     * Sends with no connectivity check and without setting isAddSecurityToken. The runnable closes
     * the progress dialog after 30 s whether or not the request is still running.
     */
    public void update_on_server(String str_data, String caller_tag) {
        APIHandler ashttpc = new APIHandler(getActivity(), str_data, this, true, caller_tag, "Please wait...");
        ashttpc.execute("https://www.castingapp.example/api/Va5");
        Handler handler = new Handler();
        final Runnable r = () -> ashttpc.close_progrsdialog();
        handler.postDelayed(r, 30000);

    }
}
