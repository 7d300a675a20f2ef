/*
 * Shows a talent's work experience as a list, fetched from the backend and parsed with Gson into
 * an Experiences object. onCreateView fetches when nothing is held and otherwise rebinds through
 * loadExperenceData. A successful fetch sets the empty-list message, keeps the parsed object and
 * builds a new adapter. Adding and editing open HeadlineSummary with ADD_EXPERENCE, whose result
 * triggers a refetch, and deletes refetch on any non-empty reply. The add button works, and the
 * adapter gets the owner flag, only when the intent's user_id matches the stored UserId.
 */
package com.dravirio.android.tabactivty;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dravirio.android.HeadlineSummary;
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

public class Experience extends BaseFragment implements AsyncTaskDual<String, String>,
        Callback, AdapterView.OnItemClickListener {
	/**
	 * Request types handed to APIHandler and returned with each reply to pick the handling branch.
	 */
	private static final String FETCH_DATA = "FETCH_DATA";
    private static final int ADD_EXPERENCE = 1;
    private static final String DELETE_RECORD = "DELETE_RECORD";
    TextView messageView;
    ListView experienceList;
	/**
	 * Null until a fetch reply without an error; views created later are filled from it without a
	 * request.
	 */
	Experiences experiences;
	boolean isOwner = false;
	String talentId = "";
	private AbsListViewDelegate mAbsListViewDelegate = new AbsListViewDelegate();

    public Experience() {
        // Empty constructor required for fragment subclasses
    }

    /**
     * Builds a new adapter over the held list each time, with this fragment as its row callback
     * and the owner flag.
     */
    private void loadExperenceData(){

        ExperenceAdapter adapter = new ExperenceAdapter(getActivity(), experiences.getExperience(),this,isOwner);
        experienceList.setAdapter(adapter);

    }

    public static Experience newInstance(int color) {
        Experience f = new Experience();
        Bundle args = new Bundle();
        args.putInt("arg.Color", color);
        f.setArguments(args);
        return f;
    }

    @Override
    public String getSelfTag() {
        return null;
    }

    @Override
    public CharSequence getTitle(Resources res) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.experience_frag, container, false);

		// The intent extras must carry user_id; without it this throws before the list and buttons
		// are looked up.
		talentId = getActivity().getIntent().getExtras().getString("user_id");
		isOwner = talentId.equals(new AppSettings(getActivity()).getString("UserId"));

        experienceList = (ListView) rootView.findViewById(R.id.listView);
        messageView = (TextView) rootView.findViewById(R.id.message_no_experie_txt);
        ImageView addEducation = (ImageView)rootView.findViewById(R.id.add_exp);

		// Other viewers get an invisible button with no listener.
		if (!isOwner) {
			addEducation.setVisibility(View.INVISIBLE);
		}else{
            addEducation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), HeadlineSummary.class);
                    i.putExtra("type","experience");
                    i.putExtra("id","0");
                    getActivity().startActivityForResult(i, ADD_EXPERENCE);
                }
            });
        }

		// Fetch only when nothing is held; otherwise rebind at once, which leaves messageView at
		// its layout default.
		if (experiences == null)
			fetchDataFromServer();
		else {
			loadExperenceData();
		}
	
        return rootView;
    }

    /**
     * Answers CanScrollVerticallyDelegate from the list view; false before onCreateView has run.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        if (experienceList != null
                && experienceList.canScrollVertically(direction)) {
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Callback passed to ExperenceAdapter: "edit", in any case, reopens the editor for the entry
     * at position, keyed by its id; any other type deletes that entry.
     */
    @Override
    public void onSuccess(int position,String type) {

        if(type.equalsIgnoreCase("edit")){

            Intent i = new Intent(getActivity(), HeadlineSummary.class);
            i.putExtra("type","experience");
            i.putExtra("id",((com.dravirio.android.model.Experience) experiences.getExperience().get(position)).id);
            // ADD_EXPERENCE, the same code the add button uses and the only one
            // onActivityResult refetches for.
            getActivity().startActivityForResult(i, ADD_EXPERENCE);

        }else{
            deleteDataFromService(position);
        }

    }

    @Override
    public void onError(String type) {

    }

    @Override
    public void onSuccess(String type) {

    }

    @Override
    public void onTaskCompleteWithError(String requestData, String requestType) {

    }

    @Override
    public void onTaskCompleteWithSuccess(String requestData, String requestType) {

        // A null or empty reply only shows a toast, whichever request it answers.
        if (requestData != null && !requestData.equalsIgnoreCase("")) {

                if (requestType.equalsIgnoreCase(FETCH_DATA)) {
                    try {
                        Gson gson = new Gson();
                        // Only a successful reply replaces experiences. Only an error value equal to "true",
                        // ignoring case, counts as failure. A null error or message throws and is
                        // caught, leaving the screen unbound.
                        Experiences parsed = gson.fromJson(requestData, Experiences.class);
                        String error = parsed.getError();
                        String message = parsed.getMessage();
                        if (!error.equalsIgnoreCase("true")) {

                            // An empty message hides messageView and a non-empty one shows it,
                            // alongside whatever list the reply carries.
                            if (message.equalsIgnoreCase("")) {
                                messageView.setVisibility(View.GONE);
                            } else {
                                messageView.setVisibility(View.VISIBLE);
                                messageView.setText(message);
                            }
                            experiences = parsed;
                            loadExperenceData();
                        } else {
							// On error the alert shows the server's message and the previously
							// bound list stays.
							Utils.alertwith_image_dialog(getActivity(), parsed.getMessage(), "",R.drawable.cross);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else  if (requestType.equalsIgnoreCase(DELETE_RECORD)) {
                    // The delete reply is not read; any non-empty reply refetches the list.
                    fetchDataFromServer();
				}
        } else {
            Toast.makeText(getActivity(), "Server not responding....", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Posts data with a progress dialog, and APIHandler answers this fragment with requestType as
     * the tag. The close runs 30000 ms after posting even when the reply came sooner.
     */
    public void update_on_server(String data,String requestType ) {
        APIHandler obj = new APIHandler(getActivity(), data, this,true, requestType, "Please wait...");
        obj.execute("https://www.app-backend.example/api/Va5");

        // Dismiss the progress dialog after 30 seconds in any case
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                obj.close_progrsdialog();
            }
        };

        handler.postDelayed(runnable, 30000);
    }

    /**
     * Deletes the entry at index of the held list for the stored user; any exception, such as a
     * bad index, means no request is sent.
     */
    public void deleteDataFromService(int index){

        JSONObject obj = new JSONObject();
        try {
            obj.put("apicall","DeleteExperience");
            obj.put("user_id", new AppSettings(getActivity()).getString("UserId"));
            obj.put("id", ((com.dravirio.android.model.Experience) experiences.getExperience().get(index)).id);

            update_on_server(obj.toString(), DELETE_RECORD);
        } catch (Exception e) {}
    }

    /**
     * Requests experiences for talentId as the stored user; called on first view creation, after
     * editor results and after deletes.
     */
    public void fetchDataFromServer(){

        JSONObject obj = new JSONObject();
        try {
            obj.put("apicall","experience");
            obj.put("talent_id", talentId);
            obj.put("user_id", new AppSettings(getActivity()).getString("UserId"));

           update_on_server(obj.toString(), FETCH_DATA);
        } catch (Exception e) {}
    }

	/**
	 * resultCode is not checked, so returning from the editor refetches even when nothing was
	 * saved.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == ADD_EXPERENCE) {
			fetchDataFromServer();
		}
	}

}
