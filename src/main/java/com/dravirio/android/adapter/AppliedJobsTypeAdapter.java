/*
 * Shows the user's applied jobs in a ListView, highlights each job's status, and lets the user
 * open a job or cancel an application. Cancelling posts a JSON request through update_on_server,
 * which runs an APIHandler with this adapter as its callback and the tag "one". When the reply
 * arrives, onTaskCompleteWithSuccess removes the row at selectedPosition and refreshes the list.
 * All four request builders send the same tag, and the reply handler treats every reply with that
 * tag as a removal of selectedPosition.
 */
package com.dravirio.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dravirio.android.HowAboutPrivacy;
import com.dravirio.android.R;
import com.dravirio.android.model.AppliedArraylist;
import com.dravirio.android.model.AppliedJobList;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import java.util.List;

import org.json.JSONObject;

public class AppliedJobsTypeAdapter extends BaseAdapter implements AsyncTaskDual<String, String> {
    /**
     * Position of the row whose cancel button was last tapped; -1 until then, and read by
     * onTaskCompleteWithSuccess to choose the row to drop.
     */
    int selectedPosition = -1;
    private final Context context;
    /**
     * Source of the stored user id and login flag added to each request.
     */
    AppSettings settings;
    public String jobType;
    private float downX, upX;
    private float downY, upY;
    private static final int MIN_DISTANCE = 100;
    private boolean flag;

    private AppliedArraylist appliedArraylist;
    private List<AppliedJobList> appliedJobLists;


    /**
     * Takes the job list from appliedArrayList once; getCount and getView read that captured list.
     */
    public AppliedJobsTypeAdapter(final Context context, AppliedArraylist appliedArrayList, boolean flagcheck, String jobType) {
        this.flag = flagcheck;
        this.context = context;
        this.appliedArraylist = appliedArrayList;
        this.jobType = jobType;
        this.appliedJobLists = appliedArrayList.getAppliedJobList();
        settings = new AppSettings(context);
    }

    /**
     * Sends an "AddToShortlist" request for the stored user and this job, tagged "one"; logflag
     * "1" is added only when the stored login_or_not flag is true. Without connectivity nothing is
     * sent and the Wi-Fi settings screen opens instead.
     */
    public void callserviceforfetchdat_AddToShortlist(final String job_id) {
        if (Utils.checkConnectivity(context)) {
            JSONObject registerObject = new JSONObject();
            try {
                registerObject.put("apicall", "AddToShortlist");
                registerObject.put("user_id", settings.getString("UserId"));
                registerObject.put("job_id", job_id);
                if (settings.getBoolean("login_or_not")) {
                    registerObject.put("logflag", "1");
                }
                update_on_server(registerObject.toString(), "one");
            } catch (Exception e) {

            }
        } else {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(intent);
        }

    }

    /**
     * Same shape as the other builders, with apicall "CancelAppliaction"; this is the one the
     * cancel button calls.
     */
    public void callserviceforfetchdat_CancelAppliaction(final String job_id) {
        if (Utils.checkConnectivity(context)) {
            JSONObject registerObject = new JSONObject();
            try {
                registerObject.put("apicall", "CancelAppliaction");
                registerObject.put("user_id", settings.getString("UserId"));
                registerObject.put("job_id", job_id);
                if (settings.getBoolean("login_or_not")) {
                    registerObject.put("logflag", "1");
                }
                update_on_server(registerObject.toString(), "one");
            } catch (Exception e) {

            }
        } else {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(intent);
        }

    }

    /**
     * Same shape as the other builders, with apicall "RemoveFromShortlist".
     */
    public void callserviceforfetchdat_RemoveFromShortlist(final String job_id) {

        if (Utils.checkConnectivity(context)) {
            JSONObject registerObject = new JSONObject();
            try {
                registerObject.put("apicall", "RemoveFromShortlist");
                registerObject.put("user_id", settings.getString("UserId"));
                registerObject.put("job_id", job_id);
                if (settings.getBoolean("login_or_not")) {
                    registerObject.put("logflag", "1");
                }
                update_on_server(registerObject.toString(), "one");
            } catch (Exception e) {

            }
        } else {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(intent);
        }
    }

    /**
     * Same shape as the other builders, with apicall "ApplyJob".
     */
    public void callserviceforfetchdata_ApplyJob(final String job_id) {

        if (Utils.checkConnectivity(context)) {
            JSONObject registerObject = new JSONObject();
            try {
                registerObject.put("apicall", "ApplyJob");
                registerObject.put("user_id", settings.getString("UserId"));
                registerObject.put("job_id", job_id);
                if (settings.getBoolean("login_or_not")) {
                    registerObject.put("logflag", "1");
                }
                update_on_server(registerObject.toString(), "one");
            } catch (Exception e) {
            }
        } else {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(intent);
        }

    }

    @Override
    public int getCount() {
        return appliedArraylist == null ? 0 : appliedJobLists.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed Integer 0 when appliedArraylist is null.
        return appliedArraylist == null ? 0 : appliedJobLists.get(i);

    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final MyViewHolder holder;
        if (view == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.list_applied_short_recomended_adapter, null);
            holder = new MyViewHolder();
            holder.viewButton = (Button) view.findViewById(R.id.button1);
            holder.hiddenButton = (Button) view.findViewById(R.id.button2);
            holder.cancelButton = (Button) view.findViewById(R.id.button3);
            holder.hiredView = (TextView) view.findViewById(R.id.button4);
            holder.openView = (TextView) view.findViewById(R.id.button5);
            holder.closedView = (TextView) view.findViewById(R.id.button6);

            view.setTag(holder);

        } else {
            holder = (MyViewHolder) view.getTag();
        }
        final AppliedJobList appliedJobList = appliedJobLists.get(position);
        // INVISIBLE rather than GONE, so the hidden button still takes up its space in the row.
        holder.hiddenButton.setVisibility(View.INVISIBLE);

        String status = appliedJobList.getJobStatus();
        // All three status views are reset first because the row may be recycled from another job,
        // and then at most one is highlighted: "close" and "cancel" share the closed view, and an
        // unknown status leaves none highlighted.
        holder.openView.setBackgroundColor(Color.TRANSPARENT);
        holder.hiredView.setBackgroundColor(Color.TRANSPARENT);
        holder.closedView.setBackgroundColor(Color.TRANSPARENT);
        if (status.equalsIgnoreCase("open")) {
            holder.openView.setBackgroundColor(context.getResources().getColor(R.color.bg_color_for_button_background));
        } else if (status.equalsIgnoreCase("hired")) {
            holder.hiredView.setBackgroundColor(context.getResources().getColor(R.color.bg_color_for_button_background));
        } else if (status.equalsIgnoreCase("close") || status.equalsIgnoreCase("cancel")) {
            holder.closedView.setBackgroundColor(context.getResources().getColor(R.color.bg_color_for_button_background));
        }
        holder.viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens HowAboutPrivacy with this job's id as the "job_id" extra.
                context.startActivity(new Intent(context, HowAboutPrivacy.class).putExtra("job_id", appliedJobList.getJobId()));
            }
        });
        holder.hiddenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Records this row's position so that onTaskCompleteWithSuccess can remove it once
                // the server replies.
                callserviceforfetchdat_CancelAppliaction(appliedJobList.getJobId());
                selectedPosition = position;

            }
        });


        return view;
    }


    class MyViewHolder {
        Button viewButton, hiddenButton, cancelButton;
        TextView hiredView, openView, closedView;


    }


    @Override
    public void onTaskCompleteWithSuccess(String result, String what_to_do) {

        Log.e("" + result, "" + what_to_do);
        // Only replies tagged "one" are handled; each request builder here uses that tag.
        if (what_to_do.equalsIgnoreCase("one")) {

            try {
                Gson gson = new Gson();
                JSONObject jobject = new JSONObject(result);
                // The row is removed whether or not the server reports an error; an error only
                // adds a toast with the server's Message. For example,
                // {"Error":"true","Message":"x"} shows "x" and still drops the row at
                // selectedPosition.
                if (!jobject.getString("Error").equalsIgnoreCase("true")) {
                    appliedArraylist.getAppliedJobList().remove(selectedPosition);

                } else {
                    Utils.showToastMessage(context, jobject.getString("Message"));
                    appliedArraylist.getAppliedJobList().remove(selectedPosition);
                }
                // Refreshes the ListView after the removal; a parse failure, such as a missing
                // "Error" key, skips both steps and is only printed.
                notifyDataSetChanged();


                Log.e("result", result);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Failed requests are ignored: no row is removed and nothing is shown.
     */
    @Override
    public void onTaskCompleteWithError(String error, String what_to_do) {

    }

    public void update_on_server(String params, String what_to_do) {

        // This adapter is the result callback, and what_to_do is the tag value that
        // onTaskCompleteWithSuccess compares against.
        APIHandler get_online_categories_async = new APIHandler(context, params, this, true, what_to_do, "Please wait...");

        get_online_categories_async.execute("https://www.jobportal.example/api/Va5");
        /** Handler for if server hang up */
        final Handler handler = new Handler();
        Runnable getOutOWait = new Runnable() {
            @Override
            public void run() {

                get_online_categories_async.close_progrsdialog();

            }
        };
        /** Closes the progress dialog after a delay */
        handler.postDelayed(getOutOWait, (30 * 1000));
    }
}
