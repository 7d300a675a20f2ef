/*
 * Lets the user view, search, add and remove their profile tags, which are shown as removable
 * labels in an AutoLabelUI. Setup in onCreate fetches the current tags, typing more than one
 * character asks for suggestions, the add and submit buttons send the typed text, and removing a
 * label sends a delete. Every request goes through APIHandler and returns to
 * onTaskCompleteWithSuccess, which picks its branch from the method tag. tagItemsArray keeps the
 * name and id of each label, pendingTag holds the typed text until the add reply comes, and
 * finishOnAdd decides whether the screen closes after a successful add. The static flags on
 * MainActivityNew are set to report the outcome.
 */
package com.dravirio.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.analytics.Tracker;
import com.dravirio.android.autolable.AutoLabelUI;
import com.dravirio.android.autolable.AutoLabelUISettings;
import com.dravirio.android.autolable.Label;
import com.dravirio.android.model.TagItems;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.app.Callback;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddTagNew extends FragmentActivity implements AsyncTaskDual<String, String>,Callback{
    /**
     * Suggestion adapter for the search box; every search reply replaces it with a new one.
     */
    private ArrayAdapter<String> adapter;
    /**
     * Name and server id for each shown label; removeTagLabel finds an entry by case-insensitive
     * name to get the id to delete.
     */
    private ArrayList<TagItems> tagItemsArray = new ArrayList<TagItems>();
    AutoCompleteTextView searchView;
    Bundle extras;
    AppSettings settings;
    AutoLabelUI labelView;
    TextView submitText,addTagText;
    String pendingTag;//This variable hold the Input label text before the tag added to db
    boolean finishOnAdd; // set when submit is clicked, so the screen closes once the tag is added

    //ga

    private Tracker mTracker;
    private AppController application;

    /**
     * Submit and add-tag clicks overwrite pendingTag and finishOnAdd before sending, so these
     * defaults only hold until the first click.
     */
    public AddTagNew() {
        pendingTag="";
        finishOnAdd=false;
    }

    /**
     * Appends a label for each stored item without clearing labels already on screen.
     */
    private void addTagLabels(){
        if(!tagItemsArray.isEmpty()){
            for(int i=0;i<tagItemsArray.size();i++){
                labelView.addLabel(tagItemsArray.get(i).getName());
            }
        }
    }

    private void getAutocompletedText(){
        // The adapter starts empty; suggestions appear only after a search reply fills one.
        adapter=new ArrayAdapter<String>(this, R.layout.autocomplete_text);
        adapter.setNotifyOnChange(true);
        searchView.setAdapter(adapter);
        searchView.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The length test uses the untrimmed text, but the trimmed text is sent. For
                // example "a" sends nothing, "ab" sends "ab", and two spaces send an empty
                // search_tag. The old suggestions are cleared as soon as a search starts.
                if (s.toString().length() > 1){
                    adapter.clear();
                    JSONObject en = new JSONObject();
                    try {
                        en.put("apicall", "searchUserTags");
                        en.put("user_id", settings.getString("UserId"));
                        en.put("search_tag", searchView.getText().toString().trim());
                        // Searches go out without a progress dialog, so typing is not blocked, and
                        // they are skipped with an alert when offline.
                        update_on_server_without_progress(en.toString(),"SEARCHUSERTAGS");
                    }catch (Exception v)
                    {
                    }
                }

            }
        });
    }

    /**
     * Must run first in onCreate, because settings and every view field are assigned here before
     * the requests and listeners use them.
     */
    private void getidss() {
        settings = new AppSettings(this);
        extras = this.getIntent().getExtras();
        addTagText=(TextView) findViewById(R.id.addtag_txt);
        submitText = (TextView) findViewById(R.id.submit_txt);
        searchView = (AutoCompleteTextView) findViewById(R.id.textview_search);
        labelView = (AutoLabelUI) findViewById(R.id.label_view);
        labelView.setBackgroundResource(R.drawable.redwithroundcornertxt);
        AutoLabelUISettings labelSettings = Utils.setAutoLabelUIBiowithCancel();
        labelView.setSettings(labelSettings);
        // The tag fetch starts during setup, so the reply may arrive before the remaining
        // listeners are attached.
        callserviceforDisplayUserTags();
         addTagText.setVisibility(View.VISIBLE);
        // With text, submit sends the tag and the screen closes only after a successful reply.
        // With an empty box it closes at once with backPressvalue set to "gallery".
        submitText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pendingTag=searchView.getText().toString().trim();
                if (!pendingTag.isEmpty()) {
                    finishOnAdd = true;
                    callserviceforAddUserTags(pendingTag);
                }
                else{
                    MainActivityNew.backPressvalue="gallery";
                    finish();
                }

            }
        });
        // Unlike submit, this clears finishOnAdd, so the screen stays open for more
        // tags.
        addTagText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingTag=searchView.getText().toString().trim();
                if (!pendingTag.isEmpty()) {
                    finishOnAdd = false;
                    callserviceforAddUserTags(pendingTag);
                }
                else{
                    Utils.showToastMessage(AddTagNew.this,"Please insert text");
                }
            }
        });
        // Closing here sets backPressvalue to "gallery", while the back key clears it to "".
        LinearLayout closeBtn = (LinearLayout) findViewById(R.id.close_lyt);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MainActivityNew.backPressvalue="gallery";
                finish();
            }
        });
    }

    /**
     * Finds the first item whose name matches case-insensitively, sends a delete with its id and
     * drops it from the list before any reply. If no item matches, nothing is sent.
     */
    private void removeTagLabel(String t){
        for(int i=0;i<tagItemsArray.size();i++){
            if(t.equalsIgnoreCase(tagItemsArray.get(i).getName())){
                callserviceforDeleteUserTags(tagItemsArray.get(i).getId());
                tagItemsArray.remove(i);
                break;
            }
        }
    }

    private void setListeners(){

        // Fires when the user removes a label; the label's text is matched back to a stored item
        // to find its id.
        labelView.setOnRemoveLabelListener(new AutoLabelUI.OnRemoveLabelListener() {
            public void onRemoveLabel(Label label, int position) {
               removeTagLabel(label.getText().toString());
            }
        });

    }

    //Add tag for user
    public void callserviceforAddUserTags(String tag)
    {
        // The tag is sent as typed and trimmed; the label and stored item are uppercased only when
        // the success reply comes.
        JSONObject en = new JSONObject();
        try {
            en.put("apicall", "addUserTags");
            en.put("user_id", settings.getString("UserId"));
            en.put("tag", tag);
            update_on_server(en.toString(),"ADDUSERTAGS");
        }catch (Exception v)
        {

        }
    }
    //Delete tag for user
    public void callserviceforDeleteUserTags(String tag_id)
    {
        // The delete is sent by tag id, not by name.
        JSONObject en = new JSONObject();
        try {
            en.put("apicall", "deleteUserTag");
            en.put("user_id", settings.getString("UserId"));
            en.put("tag_id", tag_id);
            update_on_server(en.toString(),"DELETEUSERTAGS");
        }catch (Exception v)
        {
        }
    }

    // display tags
    public void callserviceforDisplayUserTags()
    {
        JSONObject en = new JSONObject();
        try {
            en.put("apicall", "displayUserTags");
            en.put("user_id", settings.getString("UserId"));
            // talent_id is filled with the same UserId as user_id.
            en.put("talent_id", settings.getString("UserId"));
            update_on_server(en.toString(),"DISPLAYUSERTAGS");
        }catch (Exception v)
        {
        }
    }


    /**
     * The Callback methods are left empty, so these calls have no effect.
     */
    @Override
    public void onError(String error) {

    }

    @Override
    public void onSuccess(String successCode) {

    }

    @Override
    public void onSuccess(int code, String message) {

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; backPressvalue is then cleared, which
        // differs from the close and submit paths.
        super.onBackPressed();
        MainActivityNew.backPressvalue="";
        finish();
    }

    @Override
    protected void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_new_tag);
        getidss();
        setListeners();
        getAutocompletedText();

        // Analytics setup sits in a try block, so a failure is only printed and the screen still
        // works.
        try {
            application = (AppController) getApplication();
            mTracker = application.getDefaultTracker();

            Utils.gaVisitScreen(mTracker, getString(R.string.ga_add_tags), "AddTagNew");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onTaskCompleteWithSuccess(String results, String methodName) {
        // A null or empty reply shows a "not responding" toast, whatever the tag.
        if(results!=null&&!results.equalsIgnoreCase("")){
            if (methodName.equalsIgnoreCase("ADDUSERTAGS")) {//Add Tag to user profile
                try {
                    JSONObject jsonObject = new JSONObject(results);
                    String Error = jsonObject.getString("Error");
                    String msg = jsonObject.getString("Message");
                    // Only Error "false" counts as success. For example, adding "rock" shows the
                    // label "ROCK" and stores ("ROCK", tag_id). Any other value leaves the label
                    // list, the input and pendingTag unchanged, and the screen stays open even
                    // after submit.
                    if (Error.equalsIgnoreCase("false")) {
                        labelView.addLabel(pendingTag.toUpperCase());
                        tagItemsArray.add(new TagItems(pendingTag.toUpperCase(),jsonObject.getString("tag_id")));
                        pendingTag = "";
                        searchView.setText("");
                        // Tells MainActivityNew that the tag set changed.
                        MainActivityNew.adTagnew=true;
                        if(finishOnAdd) {
                            MainActivityNew.backPressvalue="gallery";
                            finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (methodName.equalsIgnoreCase("SEARCHUSERTAGS")) {
                // A new empty adapter is set before parsing, so only the latest reply's names are
                // suggested, and a reply that fails or has no tags leaves no suggestions.
                adapter=new ArrayAdapter<String>(getBaseContext(), R.layout.autocomplete_text);
                adapter.setNotifyOnChange(true);
                searchView.setAdapter(adapter);
                try {
                    JSONObject jsonObject = new JSONObject(results);
                    if (jsonObject.getString("Error").equalsIgnoreCase("false")) {
                        JSONArray array = jsonObject.getJSONArray("TagsList");
                        int l = array.length();
                        if (array.length() > 0) {
                            for (int a = 0; a < l; a++) {
                                JSONObject jsonObject1 = array.getJSONObject(a);
                                adapter.add(jsonObject1.getString("name"));
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (Exception v) {

                }
                adapter.notifyDataSetChanged();
            }else if (methodName.equalsIgnoreCase("DISPLAYUSERTAGS")) {//Fetch user current user tags
                try {
                    JSONObject jsonObject= new JSONObject(results);
                    if(jsonObject.getString("Error").equalsIgnoreCase("false")){
                        // tagItemsArray is replaced with a fresh list here, on a successful display reply.
                        // removeTagLabel and the add handler both use it.
                        tagItemsArray=new ArrayList<TagItems>();
                        JSONArray tagSubArray=jsonObject.getJSONArray("TagsList");
                        int l= tagSubArray.length();
                        // Labels are added only when the returned list is not empty; an empty list
                        // leaves the labels already on screen.
                        if(tagSubArray.length()>0){
                            for(int a=0;a<l;a++){
                                JSONObject jsonObj=tagSubArray.getJSONObject(a);
                                tagItemsArray.add(new TagItems(jsonObj.getString("name"),jsonObj.getString("id")));
                            }
                            addTagLabels();
                        }
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }else if (methodName.equalsIgnoreCase("DELETEUSERTAGS")) {//Delete user current tag
                try {
                    JSONObject jsonObject = new JSONObject(results);
                    String Error = jsonObject.getString("Error");
                    String msg = jsonObject.getString("Message");
                    // The server message is shown whatever Error says. The local item was already
                    // removed in removeTagLabel, so a failed delete does not restore it.
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                    if (Error.equalsIgnoreCase("false")) {
                        MainActivityNew.adTagnew=true;
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }

        }
        else {
            Toast.makeText(this, "Server not responding....", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Request failures are ignored: no toast, and for an add, pendingTag stays set.
     */
    @Override
    public void onTaskCompleteWithError(String error, String methodName) {

    }



    /**
     * Shows a progress dialog and does no connectivity check, unlike
     * update_on_server_without_progress. The dialog close is scheduled 30 s later whether or not a
     * reply has come.
     */
    public void update_on_server(String n, String methodName)
    {
        APIHandler md=new APIHandler(AddTagNew.this,n,(AsyncTaskDual<String, String>) AddTagNew.this,true,methodName,"Please wait...");
        md.execute("https://www.app-server.example/api/Va5");
        Handler h=new Handler();
        h.postDelayed(() -> md.close_progrsdialog(), 30000);
    }

    /**
     * Checks connectivity first. When offline, it shows an alert that leads to the Wi-Fi settings
     * and sends nothing.
     */
    public void update_on_server_without_progress(String n, String methodName)
    {
        if(Utils.checkConnectivity(AddTagNew.this)){
            APIHandler md=new APIHandler(AddTagNew.this,n,(AsyncTaskDual<String, String>) AddTagNew.this,false,methodName,"Please wait...");
            md.execute("https://www.app-server.example/api/Va5");
            Handler h=new Handler();
            h.postDelayed(() -> md.close_progrsdialog(), 30000);
        }else {
            Intent intent1 = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(AddTagNew.this, getString(R.string.no_internet), "", intent1, R.drawable.cross);
        }

    }

}
