/*
 * Lists recruiters returned by the server so the user can mark those who hired them, then posts
 * that choice. onCreateView sends a GetContentViewedRecruiters request tagged "one" and binds
 * recruiterList to an adapterRecrPlacement; the reply refills that list. The Continue button
 * collects each selected entry's id and rating into a HiredByRecruiters request tagged "two". A
 * successful reply to that request replaces this fragment with TestimonialFragment. Both requests
 * go through update_on_server, and onTaskCompleteWithSuccess tells the replies apart by caller
 * tag.
 */
package com.dravirio.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.dravirio.android.R;
import com.dravirio.android.adapter.adapterRecrPlacement;
import com.dravirio.android.interfaces.RecycleItemClick;
import com.dravirio.android.model.RecruiterList;
import com.dravirio.android.model.RecruiterResponse;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecruiterListFragment extends Fragment implements AsyncTaskDual<String, String>, RecycleItemClick {

    View rootView;
    /**
     * Set to the hosting activity in onCreateView and used for the device id and the APIHandler,
     * so both need the view to be created first.
     */
    Context context;
    private RecyclerView recyclerView;
    private RecruiterResponse recruiterResponse;
    private LinearLayout lnl_next;
    AppSettings appSettings;
    /**
     * This same list object is passed to the adapter. onTaskCompleteWithSuccess clears and refills
     * it rather than reassigning the field, and the Continue handler reads each entry's selection
     * state from it.
     */
    List<RecruiterList> recruiterList = new ArrayList<RecruiterList>();
    adapterRecrPlacement recruiterAdapter;
    private TextView txt_error_msg;

    /**
     * Tag "one" routes the reply to the branch that refills recruiterList. A JSON failure is
     * printed and nothing is sent.
     */
    public void callforfetchrecruiter() {


        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "GetContentViewedRecruiters");
            jsonObject.put("device_info", appSettings.getDeviceID(context));
            jsonObject.put("user_id", appSettings.getString("UserId"));
            jsonObject.put("os_type", "2");
            update_on_server(jsonObject.toString(), "one", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_recruiter_list, container, false);
        context = getActivity();
        recyclerView = rootView.findViewById(R.id.recycle_recruiter);
        lnl_next = rootView.findViewById(R.id.lnl_next);
        txt_error_msg = (TextView) rootView.findViewById(R.id.txt_error_msg);
        appSettings = new AppSettings(context);
        // The request goes out before the adapter is assigned, and the reply handler calls
        // notifyDataSetChanged on recruiterAdapter, so it depends on that field being set by the
        // time the reply arrives.
        callforfetchrecruiter();
        recruiterResponse = new RecruiterResponse();
        recruiterAdapter = new adapterRecrPlacement(recruiterList, getContext(), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(FacebookSdk.getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(recruiterAdapter);


        //Continue button click
        lnl_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject jsonObject = new JSONObject();
                boolean isSelected = false;
                try {
                    jsonObject.put("apicall", "HiredByRecruiters");
                    jsonObject.put("device_info", appSettings.getDeviceID(context));
                    // Sends both identifiers: device_id from the stored REG_ID_GCM value and
                    // device_info from getDeviceID.
                    jsonObject.put("device_id", appSettings.getString("REG_ID_GCM"));
                    jsonObject.put("user_id", appSettings.getString("UserId"));
                    jsonObject.put("os_type", "2");
                    JSONArray jsonArray = new JSONArray();
                    // Inside the loop, recruiterList names each entry and shadows the field.
                    // Example: with three recruiters of whom two are selected, hired_recruiter_ids
                    // holds two objects, each with rec_id and rec_rating as strings.
                    for (RecruiterList recruiterList : recruiterList) {
                        if (recruiterList.isSelect()) {
                            isSelected = true;
                            JSONObject jobj = new JSONObject();
                            jobj.put("rec_id", recruiterList.getId() + "");
                            jobj.put("rec_rating", recruiterList.getRate() + "");
                            jsonArray.put(jobj);
                        }
                    }
                    jsonObject.put("hired_recruiter_ids", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // With nothing selected, the error text is shown and no request is sent.
                if (!isSelected) {
                    txt_error_msg.setVisibility(View.VISIBLE);
                } else {

                    update_on_server(jsonObject.toString(), "two", true);
                }
            }
        });
        return rootView;
    }

    @Override
    public void onTaskCompleteWithError(String response, String caller_tag) {

    }

    /**
     * A null or empty body shows the resultnotcome toast. For "one", Gson maps the body onto
     * RecruiterResponse, and the list is replaced with the server's entries only when Error is
     * "false" (ignoring case). notifyDataSetChanged runs either way, so an error reply just
     * redraws the old list.
     */
    @Override
    public void onTaskCompleteWithSuccess(String response, String caller_tag) {
        if (response == null || response.equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (caller_tag.equalsIgnoreCase("one")) {
                JSONObject main_jobj = null;
                try {
                    main_jobj = new JSONObject(response);
                    Gson gson = new Gson();
                    recruiterResponse = gson.fromJson(response, RecruiterResponse.class);
                    if (recruiterResponse.getError().equalsIgnoreCase("false")) {
                        recruiterList.clear();
                        recruiterList.addAll(recruiterResponse.getRecruiterList());
                    }
                    recruiterAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (caller_tag.equalsIgnoreCase("two")) {

                JSONObject obj = null;
                try {
                    obj = new JSONObject(response);
                    if (obj.optString("Error").equalsIgnoreCase("false")) {
                        // The reply can arrive after the fragment has left its activity, when
                        // getActivity is null and no transaction can be started.
                        if (getActivity() == null) {
                            return;
                        }
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        // No back-stack entry is added, so Back does not return to this list.
                        transaction.replace(R.id.frame_layout, new TestimonialFragment());
                        transaction.commit();
                    } else {
                        // getString throws when Message is absent; the JSONException is caught and
                        // no dialog appears.
                        Utils.alertwith_image_dialog(getActivity(), obj.getString("Message"), "", R.drawable.cross);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
    }

    @Override
    public void itemClick(int pos) {

    }

    /**
     * APIHandler receives the context field set in onCreateView, while the connectivity check and
     * the dialog use getActivity(). Without connectivity, a dialog offers the Wi-Fi settings and
     * no callback fires. Otherwise the progress dialog is closed after 30,000 ms even if the
     * request is still running.
     */
    public void update_on_server(String str_data, String caller_tag, boolean addsecurityToken) {
        if (Utils.checkConnectivity(getActivity())) {
            APIHandler ashttpc = new APIHandler(context, str_data, this, true, caller_tag, "Please wait...");
            ashttpc.isAddSecurityToken=addsecurityToken;
            ashttpc.execute("https://www.castingapp.example/api/Va5");
            Handler handler = new Handler();
            final Runnable r = () -> ashttpc.close_progrsdialog();
            handler.postDelayed(r, 30000);
        } else {
            Intent nn = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(getActivity(), getString(R.string.no_internet), "", nn, R.drawable.cross);
        }
    }
}
