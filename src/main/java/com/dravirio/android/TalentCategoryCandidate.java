/*
 * Shows a grid of talents for one category, or for a search, and lets the user narrow the category
 * through a drop-down. With a "name" extra, initData posts the prepared "request" JSON under
 * action "one" and shows the results through LazyLoadingAdapter. Without it, initData posts
 * "requestdata" under action "two" and uses TalentCategoryCandidateAdapter. The right-hand button
 * first fetches the category list under CATEGORYLIST, appends it after a built-in "All Artists"
 * entry and opens the popup. Picking an entry rewrites cat_id in the shared request string and
 * fetches again, with selectedIndex, preIndex and isFirstPage tracking that choice across the
 * asynchronous calls.
 */
package com.dravirio.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dravirio.android.adapter.GenricAdapter;
import com.dravirio.android.adapter.LazyLoadingAdapter;
import com.dravirio.android.adapter.TalentCategoryCandidateAdapter;
import com.dravirio.android.model.CategoryListModel;
import com.dravirio.android.model.Displayable;
import com.dravirio.android.model.TalentList;
import com.dravirio.android.model.TalentListArraylist;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TalentCategoryCandidate extends CommonSlidingMenuActivity {
  GridView gridView;
  TalentCategoryCandidateAdapter talentAdapter;
  Intent intent;
  TextView titleView;
  AppSettings settings;
  TalentListArraylist talentListArraylist;
  LinearLayout homeLayout2, rightLayout;
  ArrayList<CategoryListModel> categoryModels;
  boolean isSearchMode = false;
  /**
   * The current talent-list request JSON; the popup rewrites its cat_id, and every "one" fetch
   * sends it as it stands.
   */
  String request = "";
  /**
   * The row highlighted in the popup; it is copied from preIndex only when a "one" fetch succeeds,
   * so a failed reload keeps the old highlight.
   */
  private int selectedIndex = -1;
  private int preIndex = -1;
  /**
   * True until the user picks a popup entry; it decides whether an error dialog also closes the
   * screen.
   */
  boolean isFirstPage = true;
  /**
   * The action tag for the category-list fetch, matched in onTaskCompleteWithSuccess.
   */
  private static final String CATEGORYLIST = "CATEGORYLIST";

  /**
   * Builds a focusable drop-down anchored under rightLayout that lists the items through
   * GenricAdapter, with the current selection marked.
   */
  private void showPopupCategory(Activity context, final ArrayList<? extends Displayable> items, final String popupType) {

    LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.dropdownmenu);
    LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
    View layout = layoutInflater.inflate(R.layout.drop_down_menu_layout, viewGroup);
    final PopupWindow popup = new PopupWindow(context);
    popup.setContentView(layout);
    popup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
    popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    popup.setFocusable(true);
    popup.showAsDropDown(rightLayout);

    ListView listView = (ListView) layout.findViewById(R.id.dropdown_menu_listview);

    // Converts 220 density-independent pixels to pixels; for example, a density of 2.0 gives 440
    // px.
    final int measuredWidth = (int) (getResources().getDisplayMetrics().density * 220);
    listView.setLayoutParams(new LinearLayout.LayoutParams(measuredWidth, LinearLayout.LayoutParams.MATCH_PARENT));

    GenricAdapter<? extends Displayable> adapter = new GenricAdapter<>(context, items);
    adapter.setSelectedIndex(selectedIndex);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
        // Recorded now, but promoted to selectedIndex only after the reload succeeds.
        preIndex = position;
        Object selectedCategory = items.get(position);

        switch (popupType) {
          case "catlistPostJobs":
            // The first entry, "All Artists", has an empty cat_id, so choosing it sends cat_id ""
            // in the request.
            String categoryId = ((CategoryListModel) selectedCategory).getCat_id();
            try {
              JSONObject object = new JSONObject(request);
              object.put("cat_id", categoryId);
              request = object.toString();
              // From now on, any error shows a plain dialog instead of closing the screen.
              isFirstPage = false;
              callserviceforfetchdata();
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
        }
        // The popup is dismissed on every tap, including popup types the switch does not handle.
        popup.dismiss();
      }
    });
  }

  public void callserviceforfetchdata() {
    update_on_server(request, "one");
  }

  /**
   * Wraps a bare apicall name, so "CategoryListPlatinum" becomes
   * {"apicall":"CategoryListPlatinum"}, and posts it under the given action tag.
   */
  public void callserviceforfetchdatarepresent(String request, String action) {
    JSONObject object = new JSONObject();
    try {
      object.put("apicall", request);

      update_on_server(object.toString(), action);
    } catch (Exception e) {
    }
  }

  private View.OnClickListener mclick = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      switch (v.getId()) {

        case R.id.home_candidate:
          Utils.openDashBoard(TalentCategoryCandidate.this);
          break;
        case R.id.right_layout:
          if (Utils.checkConnectivity(TalentCategoryCandidate.this)) {

            // A size of 1 means only the built-in "All Artists" entry is present. The categories
            // are therefore fetched first, and the popup opens from the CATEGORYLIST response;
            // once they are loaded, later taps open it at once.
            if (categoryModels.size() == 1) {
              // Featured when the title matches the showcase string or the Intent carries
              // "catlistfeature"; otherwise platinum.
              if (titleView.getText().toString().trim().equalsIgnoreCase("" + getString(R.string.showcase_artist)) || intent.hasExtra("catlistfeature"))
                callserviceforfetchdatarepresent("CategoryListFeatured", CATEGORYLIST);
              else
                callserviceforfetchdatarepresent("CategoryListPlatinum", CATEGORYLIST);
            } else {
              showPopupCategory(TalentCategoryCandidate.this, categoryModels, "catlistPostJobs");
            }

          } else {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(TalentCategoryCandidate.this, getString(R.string.no_internet), "", intent, R.drawable.cross);
          }
          break;
        default:
          break;
      }
    }
  };

  public void init() {
    titleView = (TextView) findViewById(R.id.textView_hometitle);
    gridView = (GridView) findViewById(R.id.grid_talent_category);
    homeLayout2 = (LinearLayout) findViewById(R.id.home_candidate);
    rightLayout = (LinearLayout) findViewById(R.id.right_layout);

    final LinearLayout menubarLay = (LinearLayout) findViewById(R.id.menubar_layout);

    // Toggles the sliding menu; this relies on getSlidingMenu having set slidingMenu before any
    // tap.
    menubarLay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        slidingMenu.toggle();
      }
    });


}

  public void initData() {
    settings = new AppSettings(TalentCategoryCandidate.this);

    categoryModels = new ArrayList<CategoryListModel>();
    // Index 0 is always the "All Artists" choice with an empty id; fetched categories are appended
    // after it.
    categoryModels.add(new CategoryListModel("", Utils.getCapitalize("All Artists"), "", ""));
    intent = getIntent();
    // When launched from TalentCategory, this holds apicall, cat_id and offset "1", and it is the
    // base that the popup edits later.
    request = intent.getExtras().getString("request");
    // A "name" extra means category mode; without it the screen is in search mode and reads
    // "names" and "requestdata" instead.
    if (intent.getExtras().containsKey("name")) {
      titleView.setText("" + intent.getStringExtra("name"));
      if (Utils.checkConnectivity(TalentCategoryCandidate.this)) {
        callserviceforfetchdata();
        isSearchMode = false;
      } else {
        Intent intents = new Intent(Settings.ACTION_WIFI_SETTINGS);
        Utils.alertwith_image_dialog_with_intent(TalentCategoryCandidate.this, getString(R.string.no_internet), "", intents, R.drawable.cross);
        return;
      }
    } else {
      isSearchMode = true;
      titleView.setText("" + intent.getStringExtra("names"));
      if (Utils.checkConnectivity(TalentCategoryCandidate.this))
        update_on_server(intent.getExtras().getString("requestdata"), "two");
      else {
        Intent intents = new Intent(Settings.ACTION_WIFI_SETTINGS);
        Utils.alertwith_image_dialog_with_intent(TalentCategoryCandidate.this, getString(R.string.no_internet), "", intents, R.drawable.cross);
        return;
      }
    }

    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes that both adapters yield TalentList items.
        TalentList talentList = (TalentList) gridView.getAdapter().getItem(position);
        String name = talentList.getName();
        String userId = talentList.getUserId();
        // Profiles open only for logged-in users; the cat_id passed is the user's own stored
        // MY_CAT_ID, not the category on screen.
        if (settings.getBoolean("login_or_not")) {
          Intent intent = new Intent(TalentCategoryCandidate.this, MainActivityNew.class);
          intent.putExtra("user_id", userId);
          intent.putExtra("cat_id", new AppSettings(TalentCategoryCandidate.this).getString("MY_CAT_ID"));
          startActivity(intent);
        }
      }
    });

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(R.layout.activity_talent_category_candidate);

    // init binds the views that initData writes to, and the sliding menu is set up before initData
    // starts any request.
    init();
    getSlidingMenu();
    getid();
    initData();
    setListner();
  }

  @Override
  protected void onRestart() {
    super.onRestart();
  }

  @Override
  protected void onStop() {
    // Closes an open sliding menu so it is not still showing when the user returns.
    super.onStop();
    if (slidingMenu.isMenuShowing())
      slidingMenu.toggle();
  }

  public void setListner() {
    titleView.setOnClickListener(mclick);
    homeLayout2.setOnClickListener(mclick);
    rightLayout.setOnClickListener(mclick);
  }

  @Override
  public void onTaskCompleteWithSuccess(String json_result, String action) {
    if (action.equalsIgnoreCase("one")) {
      try {
        Gson gson = new Gson();
        talentListArraylist = gson.fromJson(json_result, TalentListArraylist.class);

        if (!talentListArraylist.getError().equalsIgnoreCase("true")) {

          // Commits the pending popup choice now that the reload has returned data.
          selectedIndex = preIndex;
          RelativeLayout layout = (RelativeLayout) findViewById(R.id.footer);
          // The static hit count is set before the adapter is built, and the adapter then receives
          // the current request through its Request field.
          LazyLoadingAdapter.no_of_hit = talentListArraylist.getNo_of_hit();
          final LazyLoadingAdapter cadapter = new LazyLoadingAdapter(this, layout, true);

          cadapter.Request = request;
          // A fresh adapter is cleared and filled with the new results, replacing the previous
          // grid contents.
          cadapter.clear();
          cadapter.addAll(talentListArraylist.getTalentList());
          gridView.setAdapter(cadapter);
          cadapter.notifyDataSetChanged();
        } else {
          // On the first load an error closes the screen along with the dialog; after a popup
          // choice it only informs the user and keeps the current grid.
          if (isFirstPage)
            Utils.alertwith_image_dialog_with_finish(TalentCategoryCandidate.this, talentListArraylist.getMessage(), "", R.drawable.cross);
          else
            Utils.alertwith_image_dialog(TalentCategoryCandidate.this, talentListArraylist.getMessage(), "", R.drawable.cross);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // This check is separate from the "one" check; "two" and CATEGORYLIST are then told apart by
    // this if/else pair.
    if (action.equalsIgnoreCase("two")) {
      try {
        Gson gson = new Gson();
        talentListArraylist = gson.fromJson(json_result, TalentListArraylist.class);

        if (!talentListArraylist.getError().equalsIgnoreCase("true")) {
          talentAdapter = new TalentCategoryCandidateAdapter(TalentCategoryCandidate.this, talentListArraylist, true);
          gridView.setAdapter(talentAdapter);
        } else {
          Utils.alertwith_image_dialog_with_finish(TalentCategoryCandidate.this, talentListArraylist.getMessage(), "", R.drawable.cross);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (action.equalsIgnoreCase(CATEGORYLIST)) {
      try {
        String Error;
        JSONObject jsonObj = new JSONObject(json_result);
        // getString throws if "Error" is missing, which lands in the JSONException handler;
        // "Message" is optional and falls back to an empty string.
        Error = jsonObj.getString("Error");
        String Message = jsonObj.optString("Message");
        if (Error.equalsIgnoreCase("false")) {
          String categoryList = "CategoryList";
          JSONArray categoryauray = jsonObj.getJSONArray(categoryList);
          // An empty array leaves the list at its single entry and shows no popup, so the next tap
          // fetches the categories again.
          if (categoryauray.length() > 0) {
            for (int i = 0; i < categoryauray.length(); i++) {
              JSONObject e = categoryauray.getJSONObject(i);
              categoryModels.add(new CategoryListModel(e.getString("cat_id"), e.getString("cat_name"), e.getString("category_image"), e.getString("no_of_users")));
            }
            showPopupCategory(TalentCategoryCandidate.this, categoryModels, "catlistPostJobs");
          }
        } else {
          // On an error the list is left unchanged, so the next tap on the button fetches again.
          Utils.alertwith_image_dialog_with_finish_image_gone(TalentCategoryCandidate.this, Message, "", R.drawable.cross);
        }

      } catch (JSONException e) {
        e.printStackTrace();
      }

    }
  }

  @Override
  public void onTaskCompleteWithError(String json_result, String task_name) {
    // Failures are only logged, and the grid keeps what it already shows.
    Log.e("result", "" + json_result);
  }

  public void update_on_server(String json_str, String action) {
    APIHandler loading = new APIHandler(TalentCategoryCandidate.this, json_str, TalentCategoryCandidate.this, true, action, "Please wait...");
    loading.execute("https://www.castingportal.example/api/Va5");
    // Closes the progress dialog after 30 seconds whether or not a response has arrived.
    final Handler timeout = new Handler();
    timeout.postDelayed(new Runnable() {
      public void run() {
        loading.close_progrsdialog();
      }
    }, 30000); // 30 seconds
  }
}
