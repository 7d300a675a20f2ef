package com.dravirio.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.dravirio.android.adapter.PendingAuditionAdapter;
import com.dravirio.android.model.PendingAuditionModel;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.app.Callback;
import com.dravirio.android.util.net.RetryAudition;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pending auditions, opened from DashBoard's pending banner: the jobs in DashBoard.pendAudiArray
 * whose recorded audition video (kept in the RETRYODITION setting) was never uploaded. Tapping a
 * row's upload icon uploads that video through RetryAudition, which then applies for the job and
 * opens Audition.
 */
public class PenditionAudition extends Activity implements Callback {

    ListView auditionList;
    List<PendingAuditionModel> pendingAuditions;
    AppSettings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pendition_audition);
        settings = new AppSettings(this);

        // pendAudiArray is null until DashBoard's "pending" reply has arrived.
        pendingAuditions = DashBoard.pendAudiArray != null ? DashBoard.pendAudiArray
                : new ArrayList<PendingAuditionModel>();
        auditionList = (ListView) findViewById(R.id.pending_audition_list);
        auditionList.setAdapter(new PendingAuditionAdapter(this, pendingAuditions, this));
    }

    /**
     * The stored video of a job, read as Audition reads RETRYODITION: the last entry with that
     * jobid wins, and only a file that still exists counts. "" when there is none.
     */
    private String pendingVideoPath(String jobId) {
        String path = "";
        try {
            JSONArray entries = new JSONArray(settings.getString("RETRYODITION"));
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                if (entry.getString("jobid").equalsIgnoreCase(jobId)
                        && new File(entry.getString("vpath")).exists()) {
                    path = entry.getString("vpath");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * The adapter reports a tapped row as its position in decimal.
     */
    @Override
    public void onSuccess(String position) {
        String jobId = pendingAuditions.get(Integer.parseInt(position)).getJob_id();
        String videoPath = pendingVideoPath(jobId);
        if (!videoPath.isEmpty()) {
            // The same upload as Audition's upload button.
            new RetryAudition(this).uploadVideoOnServer(videoPath, settings.getString("UserId"), jobId, "", "native", true);
        } else {
            // No video left on the device: the audition screen lets the user record it again.
            Intent intent = new Intent(this, Audition.class);
            intent.putExtra("job_id", jobId);
            startActivity(intent);
        }
    }

    @Override
    public void onSuccess(int statuscode, String response) {

    }

    @Override
    public void onError(String error) {

    }
}
