/*
 * Shows a horizontal list of mini forms taken from the "miniform" argument and saves the answer to
 * one form when its item is clicked. itemClick records the position and builds a "saveMiniforms"
 * request from the form's first control, using either its selected values or its selected name.
 * update_on_server sends that request tagged SAVEDATA. When the reply reports no error,
 * onTaskCompleteWithSuccess removes the form at the recorded position and refreshes the adapter.
 * The static mActivity is set by newInstance and onAttach, handed to the adapter, and cleared on
 * detach.
 */
package com.dravirio.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravirio.android.R;
import com.dravirio.android.adapter.AdapterMiniforms;
import com.dravirio.android.interfaces.RecycleItemClick;
import com.dravirio.android.model.MiniFormControl;
import com.dravirio.android.model.MiniFormValue;
import com.dravirio.android.model.Miniform;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MiniFormFragment extends Fragment implements RecycleItemClick, AsyncTaskDual<String, String> {
    RecyclerView recyclerView;
    AdapterMiniforms adapter;
    /**
     * Static, so every instance shares the activity passed to newInstance or the latest attach;
     * it is cleared again on detach.
     */
    public static Activity mActivity;
    /**
     * Filled from the arguments in onAttach; the success handler removes entries from it and then
     * refreshes the adapter.
     */
    List<Miniform> miniforms;
    /**
     * Created in onAttach from the context; it supplies the "UserId" sent with every save.
     */
    AppSettings appSettings;


    public MiniFormFragment() {
        // Required empty public constructor
    }

    /**
     * The activity goes into the static field, not into the arguments, so no "miniform" list is
     * set here even though onAttach reads one from getArguments().
     */
    public static MiniFormFragment newInstance(Activity activity) {
        MiniFormFragment fragment = new MiniFormFragment();
        mActivity = activity;
        return fragment;
    }


    /**
     * Tag used by both save requests and checked in onTaskCompleteWithSuccess.
     */
    String saveTaskTag="SAVEDATA";
    /**
     * Builds the request for choice forms. Only the first control is read, "name" is always an
     * empty string, and each value marked selected becomes an object with "id" and "att_name".
     * Example: values A, B and C with A and C selected give a "values" array of two objects. With
     * nothing selected the array is empty and the request is still sent.
     */
    public void callserviceforfetchdata(int pos){
        JSONObject jsonObject = new JSONObject();
        try {
            Miniform miniform=miniforms.get(pos);
            jsonObject.put("apicall", "saveMiniforms");
            jsonObject.put("user_id", appSettings.getString("UserId"));
            jsonObject.put("os_type","2");
            jsonObject.put("form_name",miniform.getName());

            JSONArray jsoncontrolsArray=new JSONArray();
            JSONArray jsonsubcontrolsArray=new JSONArray();
            JSONObject jsonObjectsub=new JSONObject();
            JSONObject jsonObjectsubitem=new JSONObject();
                jsonObjectsub.put("name","");
                jsonObjectsub.put("type",((MiniFormControl) miniform.getControls().get(0)).getType());
                for (MiniFormValue miniFormValue: ((MiniFormControl) miniform.getControls().get(0)).getValues()) {
                    if(miniFormValue.isSelected()){
                        JSONObject jsonObjectsubchild=new JSONObject();
                        jsonObjectsubchild.put("id",miniFormValue.getId());
                        jsonObjectsubchild.put("att_name",miniFormValue.getAttName());
                        jsonsubcontrolsArray.put(jsonObjectsubchild);
                    }

                }
                jsonObjectsub.put("values",jsonsubcontrolsArray);
                jsoncontrolsArray.put(jsonObjectsub);
            jsonObject.put("controls",jsoncontrolsArray);
            update_on_server(jsonObject.toString(),saveTaskTag);
        } catch (Exception e){
        }
    }
    /**
     * Builds the request for free-text forms with the same envelope, but "values" holds one object
     * whose "value" is the first control's selected name.
     */
    public void callserviceforsummary(int pos){
        JSONObject jsonObject = new JSONObject();
        try {
            Miniform miniform=miniforms.get(pos);
            jsonObject.put("apicall", "saveMiniforms");
            jsonObject.put("user_id", appSettings.getString("UserId"));
            jsonObject.put("os_type","2");
            jsonObject.put("form_name",miniform.getName());
            JSONArray jsoncontrolsArray=new JSONArray();
            JSONArray jsonsubcontrolsArray=new JSONArray();
            JSONObject jsonObjectsub=new JSONObject();
            JSONObject jsonObjectsubitem=new JSONObject();
                jsonObjectsub.put("name","");
                jsonObjectsub.put("type",((MiniFormControl) miniform.getControls().get(0)).getType());
                JSONObject jsonObjectsubchild=new JSONObject();
                jsonObjectsubchild.put("value",((MiniFormControl) miniform.getControls().get(0)).getSelectedName());
                jsonsubcontrolsArray.put(jsonObjectsubchild);
                jsonObjectsub.put("values",jsonsubcontrolsArray);
                jsoncontrolsArray.put(jsonObjectsub);
            jsonObject.put("controls",jsoncontrolsArray);
            update_on_server(jsonObject.toString(),saveTaskTag);
        } catch (Exception e){
        }
    }
    /**
     * Index of the most recent click. The success handler removes this index, so it must still
     * point at the saved form when the reply arrives.
     */
    int selectedPosition=0;
    @Override
    public void itemClick(int pos) {
        selectedPosition=pos;
        // Free-text forms send the typed summary, the others send the selected values
        if(((MiniFormControl) miniforms.get(pos).getControls().get(0)).getHint().equalsIgnoreCase("type here")){
            callserviceforsummary(pos);

        }
        else {
            callserviceforfetchdata(pos);
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Runs before onCreateView, so miniforms and appSettings are ready when the adapter is built
     * there.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            appSettings=new AppSettings(context);
            // When the fragment already has an activity, it replaces whatever newInstance stored
            // in the shared field.
            if (getActivity() != null) {
                mActivity = getActivity();
            }
            miniforms= (List<Miniform>) getArguments().getSerializable("miniform");
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        // The shared field is cleared only while it still holds this fragment's activity, so
        // detaching one instance does not wipe an activity set by another.
        if (mActivity == getActivity()) {
            mActivity = null;
        }
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_mini_form, container, false);
        recyclerView=rootview.findViewById(R.id.recycle_mini_form);
        try {
            // The adapter gets both the fragment's activity and the static mActivity, plus this
            // fragment as the listener that receives itemClick.
            adapter=new AdapterMiniforms(miniforms,getActivity(),mActivity,this);
            // Horizontal orientation without reverse layout puts the forms left to right.
            LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(layoutManager);
            adapter.notifyDataSetChanged();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return rootview;
    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String errorTag) {
        // A null or empty reply shows a toast, and replies with any other tag are ignored.
        if (result != null && !result.equalsIgnoreCase("")) {
            if (errorTag.equalsIgnoreCase(saveTaskTag)) {
                try {
                    // Only a reply that reports the answer saved removes the form at
                    // selectedPosition.
                    if (new JSONObject(result).getString("Error").equalsIgnoreCase("false")) {
                        // Example: with four forms and a click on position 2, the reply
                        // {"Error":"false"} leaves three forms, and the old position 3 moves to 2.
                        // A reply without "Error" throws in getString, is printed, and leaves the
                        // list unchanged.
                        miniforms.remove(selectedPosition);
                        adapter.notifyDataSetChanged();
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }

            }
        } else {
            Toast.makeText(getActivity(), "Server not responding....", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onTaskCompleteWithError(String result, String errorTag) {

    }
    /**
     * Starts the request at once, and the reply reaches onTaskCompleteWithSuccess with errorTag.
     * Thirty seconds later the task is asked to close its progress dialog, whether or not a reply
     * has come.
     */
    public void update_on_server(String content, String errorTag) {

        APIHandler thisTask = new APIHandler(getActivity(), content, this, true, errorTag, "Please wait...");
        thisTask.execute("https://api.example/api/Va5");
        final APIHandler finalThisTask = thisTask;
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finalThisTask.close_progrsdialog();
            }
        }, 30000);
    }
}
