/*
 * Shows one pick list chosen by the "Type" extra and records the entry the user taps. The list is
 * either categories fetched from the server, or job types, genders or sort types built from
 * Constant arrays. The choice is not returned through setResult: the item click writes it into
 * static fields of NewJobFilter and BioPersonalContact and then finishes. Each list lives in its
 * own field and its adapter is built on that same list, so a tapped position indexes it directly.
 * Categories load asynchronously: update_on_server runs an APIHandler with this activity as the
 * callback, and onTaskCompleteWithSuccess fills the list.
 */
package com.dravirio.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.dravirio.android.adapter.GenricAdapter;
import com.dravirio.android.model.CategoryListArraylist;
import com.dravirio.android.model.NewCategoryModel;
import com.dravirio.android.util.constant.Constant;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterListPage extends FragmentActivity implements AsyncTaskDual<String,String>{

    TextView backText;
    /**
     * Stays "" when there is no "Type" extra, in which case no list is built and the page is
     * empty.
     */
    String filterType="";
    Bundle extras;
    ListView listView;
    CategoryListArraylist categoryList;
    /**
     * Only the list for the current filterType is created and the others stay null; the click
     * handler reads only the list matching filterType.
     */
    ArrayList<NewCategoryModel> categories,jobTypes, genders,sortTypes;
    private void getids(){
        extras = getIntent().getExtras();
        backText=(TextView) findViewById(R.id.back_txt);
        listView=(ListView) findViewById(R.id.list_lst);
        // The listener is attached before any adapter exists. A category pick sets both
        // NewJobFilter and BioPersonalContact, a gender pick sets both genders, and job type and
        // sort set NewJobFilter only. An unknown type just finishes.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (filterType.equalsIgnoreCase("category")){
                    NewJobFilter.categoryId =categories.get(position).getCat_id();
                    NewJobFilter.categoryName = categories.get(position).getCat_name();


                    BioPersonalContact.categoryId = categories.get(position).getCat_id();
                    BioPersonalContact.categoryName = categories.get(position).getCat_name();

                }
                else if(filterType.equalsIgnoreCase("jobType")){
                    NewJobFilter.jobType = jobTypes.get(position).getCat_name();
                }else if(filterType.equalsIgnoreCase("genderType")){
                    NewJobFilter.gender = genders.get(position).getCat_name();
                    BioPersonalContact.gender = genders.get(position).getCat_name();
                }else if(filterType.equalsIgnoreCase("sortType")){
                    NewJobFilter.sort = sortTypes.get(position).getCat_name();
                }
                finish();
            }
        });
    }
    public void callserviceforCategory() {

        // The JSON is sent as the parameter string, and the reply is matched in
        // onTaskCompleteWithSuccess by the "CATEGORY" name given here. A JSON exception is
        // swallowed, and no request is made.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "CategoryList");
            jsonObject.put("is_show_inflencer", "1");
            jsonObject.put("is_show_influencer", "1");
            jsonObject.put("is_Influencer", "1");
            String params = jsonObject.toString();
            update_on_server(params, "CATEGORY");

        } catch (Exception e) {
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.filter_list_page);
        // getids loads extras, so the check below depends on it running first.
        getids();
        if (extras!=null){
            if (extras.containsKey("Type")){
                filterType = extras.getString("Type");
            }
            if (extras.containsKey("headingName")){
                backText.setText(extras.getString("headingName"));
            }
        }
        if (filterType.equalsIgnoreCase("category")){
            callserviceforCategory();
        }
        else if(filterType.equalsIgnoreCase("jobType")){
            // Every local entry gets "0" as its id; only its capitalised name is read back on
            // click.
            jobTypes = new ArrayList<NewCategoryModel>();
            for (int i=0;i< Constant.job_Type_array.length;i++){
                jobTypes.add(new NewCategoryModel("0",Utils.getCapitalize(Constant.job_Type_array[i])));
            }
            GenricAdapter adapter = new GenricAdapter<NewCategoryModel>(FilterListPage.this,jobTypes);
            listView.setAdapter(adapter);
        }
        else if(filterType.equalsIgnoreCase("genderType")){
            genders = new ArrayList<NewCategoryModel>();
            for (int i=0;i< Constant.GENDER.length;i++){
                genders.add(new NewCategoryModel("0",Utils.getCapitalize(Constant.GENDER[i])));
            }
            GenricAdapter adapter = new GenricAdapter<NewCategoryModel>(FilterListPage.this,genders);
            listView.setAdapter(adapter);
        }else if (filterType.equalsIgnoreCase("sortType")){
            sortTypes = new ArrayList<NewCategoryModel>();
            for (int i=0;i< Constant.SORT_TYPE.length;i++){
                sortTypes.add(new NewCategoryModel("0",Utils.getCapitalize(Constant.SORT_TYPE[i])));
            }
            GenricAdapter adapter = new GenricAdapter<NewCategoryModel>(FilterListPage.this,sortTypes);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onTaskCompleteWithError(String resultData,String taskName) {

    }

    @Override
    public void onTaskCompleteWithSuccess(String resultData,String taskName) {
        // A null or empty body counts as failure: the page shows a toast and finishes with no
        // selection made.
        if (resultData == null || resultData.equalsIgnoreCase("")) {
            Toast.makeText(FilterListPage.this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        if (taskName.equalsIgnoreCase("CATEGORY")) {
            try {
                JSONObject object = new JSONObject(resultData);
                String error = object.getString("Error");
                // "Error" is read as a string and compared with "false". If the key is missing,
                // getString throws, the catch is reached and the list stays empty.
                if (error.equalsIgnoreCase("false")) {
                    JSONArray array = object.getJSONArray("CategoryList");
                    // With an empty CategoryList no adapter is set and categories stays null.
                    if(array.length()>0) {
                        categories = new ArrayList<NewCategoryModel>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object1 = array.getJSONObject(i);
                            // Category 21 goes first and is marked as new
                            if (object1.optString("cat_id").equalsIgnoreCase("21")) {
                                // Every match is inserted at index 0, so if several came back the
                                // last one would end up first. The suffix is added before
                                // Utils.getCapitalize runs.
                                categories.add(0,new NewCategoryModel(object1.getString("cat_id"), Utils.getCapitalize(object1.getString("cat_name") + "(NEW)")));
                            }else {
                                categories.add(new NewCategoryModel(object1.getString("cat_id"), Utils.getCapitalize(object1.getString("cat_name"))));
                            }
                        }
                        GenricAdapter adapter = new GenricAdapter<NewCategoryModel>(FilterListPage.this,categories);
                        listView.setAdapter(adapter);
                    }
                } else {
                   // On a server-reported error, the "Message" text is shown in a dialog;
                   // optString gives "" when the key is absent.
                   Utils.alertwith_image_dialog(FilterListPage.this,object.optString("Message"),"",R.drawable.cross);

                }
            }catch(Exception e){
                e.printStackTrace();
            }

        }
    }
    public void update_on_server(String params, String api) {
        // Without connectivity no request is sent; instead, a dialog carries an intent to the
        // Wi-Fi settings screen.
        if (Utils.checkConnectivity(this)) {
            APIHandler mHandler = new APIHandler(FilterListPage.this, params, this, true, api, "Please wait...");
            mHandler.execute("https://www.jobportal.example/api/Va5");
            // Calls close_progrsdialog on the handler after 30 seconds whether or not a reply has
            // arrived, so the progress dialog cannot stay up indefinitely.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mHandler.close_progrsdialog();
                }
            }, 30000);
        } else {
            Intent wifiIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(FilterListPage.this, getString(R.string.no_internet), "", wifiIntent, R.drawable.cross);
        }
    }
}
