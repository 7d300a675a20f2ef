/*
 * Shows the user's timeline as a list loaded page by page, where pulling at the bottom loads the
 * next page. callserviceforfetchdata builds a JSON request with the user id and mPage as its
 * offset, and update_on_server sends it through APIHandler. The reply returns to
 * onTaskCompleteWithSuccess, tagged with the caller name. That method parses the reply with Gson
 * and lets parseData add the page to timelineItems, the list the adapter was given, blanking
 * repeated dates. It then switches between the list and an empty message. itemClick opens a target
 * for the tapped entry based on its CTA type.
 */
package com.dravirio.android;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.dravirio.android.adapter.AdapterTimeline;
import com.dravirio.android.interfaces.RecycleItemClick;
import com.dravirio.android.model.Timeline;
import com.dravirio.android.model.TimelineRes;
import com.dravirio.android.pulltorefresh.SwipeRefreshLayoutBottom;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimelineActivity extends CommonSlidingMenuActivity implements
        SwipeRefreshLayoutBottom.OnRefreshListener, RecycleItemClick {

    private LinearLayout menu_common_img;
    /**
     * Tag passed to APIHandler with each request and compared against the caller name on reply.
     */
    private String FetchData = "FetchData";

    TextView emptyText;
    private FrameLayout mRootLayout;
    private SwipeRefreshLayoutBottom mSwipeRefreshLayout;
    private RecyclerView recyclerView;
    private AdapterTimeline mAdapter;
    private Handler mHandler;
    private List<String> mNames;
    /**
     * Page counter, starting at 1; onRefresh raises it before each fetch, and it is sent as the
     * "offset".
     */
    private int mPage = 1;
    private static final int PER_PAGE = 20;
    private AppSettings appsetings;
    /**
     * Handed to AdapterTimeline; parseData clears and refills this same object instead of
     * replacing it.
     */
    List<Timeline> timelineItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; it enables the title-bar spinner toggled by
        // setProgressBarIndeterminateVisibility.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.activity_timeline);
        emptyText = findViewById(R.id.txt_empty);
        appsetings = new AppSettings(this);
        mHandler = new Handler();
        // ==================getting slidemenu obj===
        getSlidingMenu();
        getid();
        try {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // Item width is the screen width minus 80 px, e.g. 1080 gives 1000. If reading the
            // display fails, it stays at the default of 720.
            itemWidth = (long) size.x;
            itemWidth = itemWidth - 80;
        } catch (Exception e) {
            e.printStackTrace();
        }
        mNames = new ArrayList<>();
        TextView titleTextView = findViewById(R.id.textView_hometitle);
        titleTextView.setText("Timeline");

        // The refresh layout is built in code and wraps the RecyclerView; both are then added to
        // root_layout.
        mSwipeRefreshLayout = new SwipeRefreshLayoutBottom(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red_color, R.color.black_color);

        recyclerView = new RecyclerView(this);
        mSwipeRefreshLayout.addView(recyclerView);

        mRootLayout = findViewById(R.id.root_layout);
        // A black foreground at alpha 0 is invisible; onRefresh changes its alpha.
        mRootLayout.setForeground(new ColorDrawable(Color.BLACK));
        mRootLayout.getForeground().setAlpha(0);
        mRootLayout.addView(mSwipeRefreshLayout);

        mAdapter = new AdapterTimeline(timelineItems,
                TimelineActivity.this, this, itemWidth);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        menu_common_img = findViewById(R.id.menu_lin_layout);
        menu_common_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                slidingMenu.toggle();
            }
        });
        // Only fetches when a connection exists; otherwise a dialog offers an intent to the Wi-Fi
        // settings.
        if (Utils.checkConnectivity(this)) {
            callserviceforfetchdata();
        } else {
            Intent intent = new Intent(
                    android.provider.Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(this,
                    getString(R.string.no_internet), "", intent,
                    R.drawable.cross);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.toggle();
        }
    }

    public void callserviceforfetchdata() {
        JSONObject timeLineObject = new JSONObject();
        try {

            timeLineObject.put("apicall", "getTimeLine");
            timeLineObject.put("user_id", appsetings.getString("UserId"));
            timeLineObject.put("os_type", "2");
            // The page is sent as a string, e.g. "2" after the first refresh.
            timeLineObject.put("offset", "" + mPage);
            // If building the JSON throws, the exception is swallowed and no request is sent.
            update_on_server(timeLineObject.toString(), FetchData);

        } catch (Exception ex) {

        }
    }

    @Override
    protected void onDestroy() {
        // Clears mHandler, which also holds the delayed dismiss posted in update_on_server.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    public void onRefresh() {
        // DISABLE TOUCHES TO THE LIST
        mRootLayout.getForeground().setAlpha(50);
        // SHOW THE PROGRESSBAR
        mSwipeRefreshLayout.setRefreshing(true);
        setProgressBarIndeterminateVisibility(true);
        // RESTORE BACKGROUND
        mRootLayout.getForeground().setAlpha(0);

        // The counter goes up before the fetch, so the first refresh asks for offset 2.
        mPage++;
        callserviceforfetchdata();
    }

    // Returns the names up to the end of the given page
    private String[] makeForPage(int page) {
        int maxIndex = mNames.size();
        // With 45 names, page 1 gives end 40 and 40 names; page 2 gives end 60, capped to 45.
        int end = (page + 1) * PER_PAGE;
        String[] newNames = new String[Math.min(end, maxIndex)];
        for (int i = 0; i < newNames.length; i++) {
            newNames[i] = mNames.get(i);
        }
        return newNames;
    }

    @Override
    public void onTaskCompleteWithError(String result, String CallerName) {

    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String CallerName) {
        // A null or empty reply stops the spinner and shows a toast.
        if (result != null && !result.equalsIgnoreCase("")) {
            if (CallerName.equalsIgnoreCase(FetchData)) {
                try {
                    // Only refresh pages stop the bottom spinner; the first load relies on
                    // APIHandler's own progress dialog.
                    if (mPage > 1) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        setProgressBarIndeterminateVisibility(false);
                    }
                    JSONObject myobject = new JSONObject(result);
                    // If "Error" is missing, this throws into the outer catch and the page is not
                    // parsed.
                    String Error = myobject.getString("Error");
                    Gson gson = new Gson();

                    // Gson reads the same text through a separate lenient reader, while the
                    // org.json object is used for the checks and the message.
                    JsonReader reader = new JsonReader(new StringReader(result));
                    reader.setLenient(true);

                    try {
                        JSONArray timelineArray = myobject.optJSONArray("timeline");
                        // A missing or empty "timeline" array hides the list only on the first
                        // page; the check further down then resets visibility from the whole list.
                        if (timelineArray == null || timelineArray.length() < 1) {
                            if (mPage < 2) {
                                emptyText.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                mRootLayout.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception ex) {
                        if (mPage < 2) {
                            emptyText.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            mRootLayout.setVisibility(View.GONE);
                        }
                    }
                    TimelineRes timelineResponse = gson.fromJson(reader, TimelineRes.class);
                    parseData(timelineResponse);
                    mAdapter.notifyDataSetChanged();

                    // Any Error other than "false" shows the server's Message, after the page has
                    // already been added.
                    if (!timelineResponse.getError().equalsIgnoreCase("false")) {
                        Utils.alertwith_image_dialog(this, myobject.getString("Message"), "", R.drawable.cross);
                    }

                    // Visibility follows the whole list, so an empty later page keeps the entries shown.
                    if (timelineItems.isEmpty()) {
                        emptyText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        mRootLayout.setVisibility(View.GONE);
                    } else {
                        emptyText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        mRootLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            // An empty or null reply also stops both spinners.
            mSwipeRefreshLayout.setRefreshing(false);
            setProgressBarIndeterminateVisibility(false);
            Toast.makeText(this, "Server not responding....", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    long itemWidth = 720;

    /**
     * Date of the last group from the previous page, so grouping continues across pages.
     */
    private String lastCheckTime = "";

    /**
     * Appends the new items, then walks them, continuing the grouping from the previous page, and blanks addDate on items matching the
     * current group date (case-insensitive), so a date shows once per run: A, A, B becomes A, "",
     * B. An empty date restarts the grouping.
     */
    public List<Timeline> parseData(TimelineRes myobject) {

        // Starts from the items already shown; each new item is appended below, so the result is
        // the old items plus this page in order.
        List<Timeline> uniqueList = new ArrayList<>(timelineItems);
        List<Timeline> timeList = myobject.getTimeline();

        // This addition is temporary; the list is cleared and rebuilt from uniqueList at the end.
        timelineItems.addAll(myobject.getTimeline());

        String checkTime = lastCheckTime;
        for (Timeline timeline : timeList) {
            // With no current group, the item keeps its date and starts a group; if that date is
            // empty too, the next item also starts a new group.
            if (checkTime.equalsIgnoreCase("")) {
                uniqueList.add(timeline);
                checkTime = timeline.getAddDate();
            } else {
                // Dates are compared case-insensitively, so "Today" and "today" fall in the same
                // run.
                if (checkTime.equalsIgnoreCase(timeline.getAddDate())) {
                    timeline.setAddDate("");
                } else {
                    checkTime = timeline.getAddDate();
                }
                uniqueList.add(timeline);
            }
        }

        // Saved so the first item of the next page is compared with this page's last group.
        lastCheckTime = checkTime;
        timelineItems.clear();
        timelineItems.addAll(uniqueList);
        return uniqueList;
    }

    public void update_on_server(final String checkOnServerString,
                                 final String CallerName) {
        APIHandler myLoginTask = new APIHandler(TimelineActivity.this,
                checkOnServerString, TimelineActivity.this, true, CallerName, "Please wait...");
        myLoginTask.execute("https://api.example/api/Va5");
        Handler handler = mHandler;
        // After 30 s the progress dialog is closed whatever happened to the request; onDestroy
        // clears this pending post.
        handler.postDelayed(() -> {
            myLoginTask.close_progrsdialog();
        }, 30000);
    }

    @Override
    public void itemClick(int position) {
        // Position indexes timelineItems, the list given to the adapter.
        Timeline tl = timelineItems.get(position);
        try {
            // A null CTA type throws here and is caught by the outer catch.
            if (tl.getCtaType().equalsIgnoreCase("dashboard")) {
                Intent intent = new Intent(TimelineActivity.this, DashBoardNew.class);
                startActivity(intent);
            } else if (tl.getCtaType().equalsIgnoreCase("aow")) {
                Intent intent = new Intent(TimelineActivity.this, MainActivityNew.class);
                // "aow" opens the user's own page from saved settings, while "portfolio" uses the
                // id and category from the item.
                intent.putExtra("user_id", new AppSettings(TimelineActivity.this).getString("UserId"));
                intent.putExtra("cat_id", new AppSettings(TimelineActivity.this).getString("MY_CAT_ID"));
                startActivity(intent);
            } else if (tl.getCtaType().equalsIgnoreCase("portfolio")) {
                Intent intent = new Intent(TimelineActivity.this, MainActivityNew.class);
                intent.putExtra("user_id", tl.getCtaVar());
                intent.putExtra("cat_id", tl.getCategory());
                startActivity(intent);
            } else if (tl.getCtaType().equalsIgnoreCase("jobdetail")) {
                Intent intent = new Intent(TimelineActivity.this, HowAboutPrivacy.class);
                intent.putExtra("job_id", tl.getCtaVar());
                intent.putExtra("job_name", "");
                startActivity(intent);
            } else if (tl.getCtaType().equalsIgnoreCase("recruiter")) {
                Intent intent = new Intent(TimelineActivity.this, RecruiterPublicPage.class);
                intent.putExtra("recruiterid", tl.getCtaVar());
                startActivity(intent);
            } else {
                try {
                    // Any other type is treated as a URI; concatenating "" turns a null value into
                    // the text "null", and a failure to open it is caught.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(tl.getCtaVar() + ""));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
