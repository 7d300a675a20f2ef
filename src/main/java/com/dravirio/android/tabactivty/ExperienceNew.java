/*
 * Shows a talent's list of experience entries fetched from a remote API, and lets the owner add,
 * edit or delete them. onCreateView reads the profile id from the hosting activity's intent,
 * decides whether this is the user's own profile, then either fetches the list or rebinds a list
 * already held. Every request goes through update_on_server with a tag, and
 * onTaskCompleteWithSuccess branches on that tag: a fetch is parsed with Gson and bound to the
 * list, and a delete triggers a fresh fetch. Row actions come back from the adapter through
 * onSuccess(int, String), and add or edit screens are opened with ADD_EXPERENCE so that
 * onActivityResult can refetch.
 */
package com.dravirio.android.tabactivty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.dravirio.android.AppController;
import com.dravirio.android.HeadlineSummaryNew;
import com.dravirio.android.MainActivityNew;
import com.dravirio.android.R;
import com.dravirio.android.adapter.ExperenceAdapter;
import com.dravirio.android.delegate.AbsListViewDelegate;
import com.dravirio.android.model.Experiences;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.app.Callback;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import org.json.JSONObject;

public class ExperienceNew extends Fragment implements AsyncTaskDual<String, String>, Callback, AdapterView.OnItemClickListener {
    /**
     * Request code for both the add and the edit screen; onActivityResult refetches only when the
     * returned code matches it.
     */
    private static final int ADD_EXPERENCE = 1;
    /**
     * These request tags are passed to APIHandler and come back as tag on completion, so one
     * callback can tell a list fetch from a delete.
     */
    private static final String FETCH_DATA = "FETCH_DATA";
    private static final String DELETE_RECORD = "DELETE_RECORD";

    /**
     * Last successfully parsed response, null until the first fetch succeeds; onCreateView fetches
     * only while it is null and otherwise rebinds it.
     */
    Experiences experiences;

    ListView listView;
    TextView noExperienceText;

    /**
     * Decides whether the add button is shown and is passed to the adapter for its rows.
     */
    boolean ownProfile = false;
    String talentId = "";
    private Tracker mTracker;
    private AppController application;
    View topView;
    private AbsListViewDelegate mAbsListViewDelegate;

    public ExperienceNew() {
        mAbsListViewDelegate = new AbsListViewDelegate();
    }

    /**
     * A new adapter is built on every call, so it needs experiences to be non-null.
     */
    private void bindData() {
        ExperenceAdapter experenceAdapter = new ExperenceAdapter(getActivity(), experiences.getExperience(), this, ownProfile);
        listView.setAdapter(experenceAdapter);
    }

    /**
     * i is the row position reported by the adapter, which is used to look up the entry id. The
     * list is not changed locally; a successful delete leads to a refetch. If building the request
     * throws, nothing is sent and no message is shown.
     */
    public void deleteDataFromService(int i) {
        JSONObject jsonObjcall = new JSONObject();
        try {

            jsonObjcall.put("apicall", "DeleteExperience");
            jsonObjcall.put("user_id", new AppSettings(getActivity()).getString("UserId"));
            jsonObjcall.put("id", experiences.getExperience().get(i).id);
            update_on_server(jsonObjcall.toString(), DELETE_RECORD);
        } catch (Exception e2) {
        }
    }

    public void fetchDataFromServer() {
        JSONObject jsonObjcall = new JSONObject();
        try {

            jsonObjcall.put("apicall", "experience");
            jsonObjcall.put("talent_id", talentId);
            jsonObjcall.put("user_id", new AppSettings(getActivity()).getString("UserId"));
            update_on_server(jsonObjcall.toString(), FETCH_DATA);
        } catch (Exception e2) {
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        if (i == ADD_EXPERENCE) {
            fetchDataFromServer();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.experience_frag_new, viewGroup, false);
        topView = inflate.findViewById(R.id.top_view);
        // On the editable path, the profile counts as the user's own when the user_id extra equals
        // the stored UserId. If reading the extra throws, ownProfile falls back to true.
        if (MainActivityNew.is_editable.equalsIgnoreCase("1")) {
            try {
                String string = getActivity().getIntent().getExtras().getString("user_id");
                this.talentId = string;
                this.ownProfile = string.equals(new AppSettings(getActivity()).getString("UserId"));
            } catch (Exception e) {
                e.printStackTrace();
                this.ownProfile = true;
            }
        } else {
            // On this path the profile is always treated as someone else's and is read-only.
            this.talentId = getActivity().getIntent().getExtras().getString("user_id");
            this.ownProfile = false;
        }
        listView = inflate.findViewById(R.id.listView);
        noExperienceText = inflate.findViewById(R.id.message_no_experie_txt);
        TextView textView = inflate.findViewById(R.id.add_exp);

        // INVISIBLE hides the add button but keeps its layout space.
        if (!ownProfile) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), HeadlineSummaryNew.class);
                    intent.putExtra("type", "Experience");
                    // The add flow sends id "0", while the edit flow in onSuccess sends the chosen
                    // entry's id.
                    intent.putExtra("id", "0");
                    getActivity().startActivityForResult(intent, ADD_EXPERENCE);
                }
            });
        }

        if (this.experiences == null) {
            fetchDataFromServer();
        } else {
            bindData();
        }

        try {
            application = (AppController) getActivity().getApplication();
            mTracker = application.getDefaultTracker();
            Utils.gaVisitScreen(mTracker, getString(R.string.ga_exp), "ExperienceNew");
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return inflate;
    }

    @Override
    public void onError(String error) {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSuccess(int i, String tag) {
        // The adapter calls back here with a row position. The tag "edit" opens the editor for
        // that row, and any other tag deletes the row.
        if (tag.equalsIgnoreCase("edit")) {
            Intent intent = new Intent(getActivity(), HeadlineSummaryNew.class);
            intent.putExtra("type", "Experience");
            intent.putExtra("id", this.experiences.getExperience().get(i).id);
            getActivity().startActivityForResult(intent, ADD_EXPERENCE);
            return;
        }
        deleteDataFromService(i);
    }

    @Override
    public void onSuccess(String response) {

    }

    @Override
    public void onTaskCompleteWithError(String result, String tag) {

    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String tag) {
        // An empty or null body gets the same toast whatever the request tag was.
        if (result == null || result.equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Server not responding....", Toast.LENGTH_SHORT).show();
        } else if (tag.equalsIgnoreCase(FETCH_DATA)) {
            try {
                Experiences parsed = new Gson().fromJson(result, Experiences.class);
                String error = parsed.getError();
                String message = parsed.getMessage();
                // When error is not "true", a non-empty message replaces the top view with that
                // text, and an empty message shows the top view. The list is bound in both cases.
                if (!error.equalsIgnoreCase("true")) {
                    if (message.equalsIgnoreCase("")) {
                        noExperienceText.setVisibility(View.GONE);
                        topView.setVisibility(View.VISIBLE);
                    } else {
                        noExperienceText.setVisibility(View.VISIBLE);
                        noExperienceText.setText(message);
                        topView.setVisibility(View.GONE);

                    }
                    // Stored before bindData because bindData reads this field.
                    experiences = parsed;
                    bindData();
                    return;
                }
                Utils.alertwith_image_dialog(getActivity(), parsed.getMessage(), "", R.drawable.cross);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag.equalsIgnoreCase(DELETE_RECORD)) {
            fetchDataFromServer();
        }
    }

    /**
     * The handler shows a "Please wait..." dialog and reports back to this fragment with the same
     * tag, so onTaskCompleteWithSuccess can branch on it.
     */
    public void update_on_server(String requestJson, String tag) {
        final APIHandler aPIHandler = new APIHandler(getActivity(), requestJson, this, true, tag, "Please wait...");
        aPIHandler.execute("https://api.example/api/Va5");
        // Dismiss the progress dialog after 30 seconds in case the request hangs
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                aPIHandler.close_progrsdialog();
            }
        }, java.util.concurrent.TimeUnit.SECONDS.toMillis(30));
    }
}
