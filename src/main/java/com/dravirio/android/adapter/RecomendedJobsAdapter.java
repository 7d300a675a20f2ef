/*
 * Lists jobs with a view button and three status labels, and also receives the network results for
 * four job actions. Each action method builds a JSON request with an apicall name, the stored user
 * id, the job id and logflag "1" when the user is logged in. update_on_server then sends it
 * through APIHandler tagged "one". When a "one" response arrives, onTaskCompleteWithSuccess
 * removes the job at selectedPosition and redraws the list. Without connectivity, each action
 * opens the Wi-Fi settings screen instead of sending anything.
 */
package com.dravirio.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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

public class RecomendedJobsAdapter extends BaseAdapter implements AsyncTaskDual<String, String> {
    private final Context context;
    AppSettings settings;
    private AppliedArraylist appliedArraylist;
    private List<AppliedJobList> appliedJobLists;
    private boolean flag;
    private float downX, upX;
    private float downY, upY;
    private static final int MIN_DISTANCE = 100;
    private static final String logTag = "SwipeDetector";
    public String jobType;
    int selectedPosition = -1;

    public RecomendedJobsAdapter(Context context, AppliedArraylist appliedArraylist, boolean flag, String jobType) {
        this.flag = flag;
        this.context = context;
        this.appliedArraylist = appliedArraylist;
        this.jobType = jobType;
        this.appliedJobLists = appliedArraylist.getAppliedJobList();
        // User id and login state for the requests come from this AppSettings.
        settings = new AppSettings(context);
    }

    /**
     * Sends "AddToShortlist" for the given job. A JSON error is swallowed by the empty catch, and
     * then no request is sent.
     */
    public void callserviceforfetchdat_AddToShortlist(String audtion_id) {
        if (Utils.checkConnectivity(context)) {

            JSONObject reqData = new JSONObject();
            try {

                reqData.put("apicall", "AddToShortlist");
                reqData.put("user_id", settings.getString("UserId"));
                reqData.put("job_id", audtion_id);
                if (settings.getBoolean("login_or_not")) {
                    // logflag is added only when login_or_not is true, so a logged-out request has
                    // no such key.
                    reqData.put("logflag", "1");
                }
                // The "one" tag routes the response to the row-removal branch of
                // onTaskCompleteWithSuccess.
                update_on_server(reqData.toString(), "one");

            } catch (Exception e) {
            }

        } else {
            // Offline, this opens the Wi-Fi settings screen instead of sending or queueing the
            // request.
            Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(i);
        }
    }

    /**
     * Works like AddToShortlist but sends the apicall "CancelAppliaction".
     */
    public void callserviceforfetchdat_CancelAppliaction(String audtion_id) {
        if (Utils.checkConnectivity(context)) {

            JSONObject reqData = new JSONObject();
            try {

                reqData.put("apicall", "CancelAppliaction");
                reqData.put("user_id", settings.getString("UserId"));
                reqData.put("job_id", audtion_id);
                if (settings.getBoolean("login_or_not")) {
                    reqData.put("logflag", "1");
                }
                update_on_server(reqData.toString(), "one");

            } catch (Exception e) {
            }

        } else {
            Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(i);
        }
    }

    /**
     * Works like AddToShortlist but sends the apicall "RemoveFromShortlist".
     */
    public void callserviceforfetchdat_RemoveFromShortlist(String audtion_id) {
        if (Utils.checkConnectivity(context)) {

            JSONObject reqData = new JSONObject();
            try {

                reqData.put("apicall", "RemoveFromShortlist");
                reqData.put("user_id", settings.getString("UserId"));
                reqData.put("job_id", audtion_id);
                if (settings.getBoolean("login_or_not")) {
                    reqData.put("logflag", "1");
                }
                update_on_server(reqData.toString(), "one");

            } catch (Exception e) {
            }

        } else {
            Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(i);
        }
    }

    /**
     * Works like AddToShortlist but sends the apicall "ApplyJob".
     */
    public void callserviceforfetchdata_ApplyJob(String id) {
        if (Utils.checkConnectivity(context)) {

            JSONObject reqData = new JSONObject();
            try {

                reqData.put("apicall", "ApplyJob");
                reqData.put("user_id", settings.getString("UserId"));
                reqData.put("job_id", id);
                if (settings.getBoolean("login_or_not")) {
                    reqData.put("logflag", "1");
                }
                update_on_server(reqData.toString(), "one");

            } catch (Exception e) {
            }

        } else {
            Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(i);
        }
    }

    @Override
    public int getCount() {
        // A null container counts as empty; otherwise the count is the size of the job list taken
        // in the constructor.
        return appliedArraylist == null ? 0 : appliedJobLists.size();
    }

    @Override
    public Object getItem(int position) {
        return appliedArraylist == null ? 0 : appliedJobLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_applied_short_recomended_adapter, null);
            holder = new MyViewHolder();
            holder.viewButton = (Button) convertView.findViewById(R.id.button1);
            holder.ignoreButton = (Button) convertView.findViewById(R.id.button2);
            holder.hideButton = (Button) convertView.findViewById(R.id.button3);
            holder.hiredView = (TextView) convertView.findViewById(R.id.button4);
            holder.openView = (TextView) convertView.findViewById(R.id.button5);
            holder.closedView = (TextView) convertView.findViewById(R.id.button6);
            // Saves each label's original background as a ConstantState when the row is inflated,
            // so it can be rebuilt when the row is bound again.
            holder.hiredBackground = backgroundOf(holder.hiredView);
            holder.openBackground = backgroundOf(holder.openView);
            holder.closedBackground = backgroundOf(holder.closedView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        final AppliedJobList appliedJob = this.appliedJobLists.get(position);
        try {


            // On every row the ignore label is padded with spaces and the hide button is removed
            // from the layout.
            holder.ignoreButton.setText("  ignore  ");
            holder.hideButton.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        final String status = appliedJob.getJobStatus();
        // Restores the original backgrounds before highlighting because recycled rows keep the
        // previous highlight. Without this, a row first bound to an "open" job and then reused for
        // a "hired" job would show both labels highlighted.
        restoreBackground(holder.hiredView, holder.hiredBackground);
        restoreBackground(holder.openView, holder.openBackground);
        restoreBackground(holder.closedView, holder.closedBackground);
        // Status matching ignores case. "close" and "cancel" both highlight the closed label, and
        // any other status leaves all three labels plain.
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
                Intent intent = new Intent(context, HowAboutPrivacy.class);
                // Opens the job details screen with the job id in the extra "job_id".
                intent.putExtra("job_id", appliedJob.getJobId());
                context.startActivity(intent);
            }
        });
        holder.ignoreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        holder.hideButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });
        return convertView;
    }

    @Override
    public void onTaskCompleteWithError(String result, String type) {
    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String type) {
        Log.e("" + result, "" + type);
        if (type.equalsIgnoreCase("one")) {
            try {
                Gson gson = new Gson();
                JSONObject jsonObject = new JSONObject(result);
                // In both branches the row at selectedPosition is removed; an error reply also
                // shows its "Message" as a toast. selectedPosition must name a valid row when a
                // reply arrives, or remove throws and the catch leaves the list as it was.
                if (!jsonObject.getString("Error").equalsIgnoreCase("true")) {
                    appliedArraylist.getAppliedJobList().remove(selectedPosition);
                } else {
                    Utils.showToastMessage(context, jsonObject.getString("Message"));
                    appliedArraylist.getAppliedJobList().remove(selectedPosition);
                }
                // Redraws so the removed job disappears from the list.
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void update_on_server(String reqdata, String type) {
        // Every request goes through a new APIHandler that shows "Please wait..." and reports back
        // to this adapter with the given type tag.
        APIHandler api_handler = new APIHandler(context, reqdata, this, true, type, "Please wait...");

        api_handler
                .execute("https://www.jobs-host.example/api/Va5");
        // Closes the progress dialog after 30 seconds in case the request hangs
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                api_handler.close_progrsdialog();
            }
        }, 30000);
    }

    /**
     * Returns null for a view with no background, otherwise the state from which fresh copies can
     * be made.
     */
    private static Drawable.ConstantState backgroundOf(View view) {
        Drawable background = view.getBackground();
        return background == null ? null : background.getConstantState();
    }

    private static void restoreBackground(View view, Drawable.ConstantState state) {
        // A null state clears the background. Otherwise a new Drawable is built from the saved
        // state on every restore, so each restore gets its own Drawable.
        view.setBackgroundDrawable(state == null ? null : state.newDrawable());
    }

    class MyViewHolder {
        Button viewButton, ignoreButton, hideButton;
        TextView hiredView, openView, closedView;
        Drawable.ConstantState hiredBackground, openBackground, closedBackground;
    }
}
