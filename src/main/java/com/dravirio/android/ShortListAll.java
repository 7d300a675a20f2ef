/*
 * Loads the signed-in user's shortlist from the server and shows one row per shortlisted entry,
 * each with a category title and a horizontal Gallery of its images. onCreate binds the container
 * in init, then initData sends a "GetShortListed" request or shows a no-internet alert. The reply
 * reaches onTaskCompleteWithSuccess and is parsed with Gson into ShortListArray. It is then either
 * rendered by how_details_data_in_listview_education or reported in a dialog that closes the
 * screen. Each row's gallery gets its own ImageAdapter, which loads the image URLs with Picasso.
 */
package com.dravirio.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.dravirio.android.model.GetShortListed;
import com.dravirio.android.model.Image;
import com.dravirio.android.model.ShortListArray;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import java.util.List;

import org.json.JSONObject;

public class ShortListAll extends Activity implements
        AsyncTaskDual<String, String> {
    AppSettings appSettings;
    LinearLayout listLayout;
    ImageAdapter imageAdapter;
    ShortListArray shortListArray;
    private View.OnClickListener mclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                default:
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_short_list);

        init();
        initData();
        setListner();
    }

    public void initData() {
        // Without connectivity no request is made, so the list stays empty behind the alert.
        if (Utils.checkConnectivity(ShortListAll.this)) {
            callserviceforfetchdata();
        } else {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(ShortListAll.this,
                    getString(R.string.no_internet), "", intent,
                    R.drawable.cross);
        }
    }

    public void init() {
        appSettings = new AppSettings(this);
        listLayout = (LinearLayout) findViewById(R.id.linearlayout_shortlist);

    }

    public void callserviceforfetchdata() {

        JSONObject job = new JSONObject();
        try {
            job.put("apicall", "GetShortListed");
            job.put("user_id", appSettings.getString("UserId"));
            update_on_server(job.toString(), "one");

        } catch (Exception e) {
        }

    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String handler_for) {
        if (handler_for.equalsIgnoreCase("one")) {
            try {
                // A reply whose Error is anything but "true" is rendered. A malformed reply, or
                // one with no Error field, throws inside the try and is only logged.
                shortListArray = new Gson().fromJson(result,
                        ShortListArray.class);
                if (!shortListArray.getError().equalsIgnoreCase("true")) {
                    how_details_data_in_listview_education(shortListArray.getGetShortListed(), shortListArray, listLayout);
                } else {
                    // The error dialog finishes the activity, so the user never sees an empty list
                    // in this case.
                    Utils.alertwith_image_dialog_with_finish(ShortListAll.this, shortListArray.getMessage(), "", R.drawable.cross);
                }

                Log.e("result", result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onTaskCompleteWithError(String result, String handler_for) {

    }

    public void setListner() {

    }

    /**
     * Inflates one row per list entry and appends it to listLayout, after any rows already there.
     * An exception part-way through leaves the rows added so far in place and is swallowed.
     */
    public void how_details_data_in_listview_education(
            List<GetShortListed> list, ShortListArray object2,
            LinearLayout listLayout) {
        try {

            for (int i = 0; i < list.size(); i++) {

                LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view1 = inflater.inflate(R.layout.list_short_list_adapter,
                        listLayout, false);
                TextView textView = (TextView) view1
                        .findViewById(R.id.textview_title);

                final GetShortListed object = list.get(i);
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);

                Gallery gallery = (Gallery) view1.findViewById(R.id.gallery_shortlist);

                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) gallery.getLayoutParams();
                // Gallery centres its selected item, so a negative left margin of half the screen
                // width plus 75 px shifts the strip left. On a screen 1080 px wide the margin is
                // -(540 + 75) = -615.
                mlp.setMargins(-(metrics.widthPixels / 2 + 75), mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
                // The imageAdapter field is overwritten for each row; each gallery keeps the
                // adapter it was given, so the field only refers to the last row's adapter.
                imageAdapter = new ImageAdapter(ShortListAll.this, object,
                        true);
                gallery.setAdapter(imageAdapter);
                textView.setText(object.getCategory());
                listLayout.addView(view1);
                // Captured as finals for the click listener. The toast joins the category, a
                // space, the id and the position with no separator, so "Actors", "12" and position
                // 3 give "Actors 123".
                final String category = object.getCategory();
                final String username = object.getId();
                gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                            long id) {
                        Utils.showToastMessage(ShortListAll.this, category + " " + username + position);
                    }
                });
            }
        } catch (Exception e) {
        }

    }

    public void update_on_server(String json, String handler_for) {
        APIHandler ob = new APIHandler(ShortListAll.this, json, this, true,
                handler_for, "Please wait...");
        ob.execute("https://www.service.example/api/Va5");
        final APIHandler finalOb = ob;
        // Closes the progress dialog after 30000 ms whether or not the request has finished.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                finalOb.close_progrsdialog();
            }
        }, 30000);
    }

    /**
     * Adapter over a single entry's images. Only the three-argument constructor sets
     * getShortListed, which getCount and getView both read.
     */
    public class ImageAdapter extends BaseAdapter {
        GetShortListed getShortListed;
        Context mContext;

        public ImageAdapter(Context c) {
            mContext = c;
        }

        public ImageAdapter(Context context,
                            GetShortListed object, boolean is_from_list) {
            getShortListed = object;
            mContext = context;

        }

        /**
         * One gallery cell per image of the entry.
         */
        public int getCount() {
            return getShortListed.getImages().size();
        }

        /**
         * getItem and getItemId return fixed values; clicks are handled by position instead.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        // inflate or reuse the gallery item view and load its image
        public View getView(int position, View view, ViewGroup parent) {
            // A new view stores its holder as its tag and a recycled view hands it back, but the
            // ImageView is looked up again either way.
            MyViewHolder myViewHolder;
            if (view == null) {
                LayoutInflater mInflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = mInflater.inflate(R.layout.list_gallery_image, null);
                myViewHolder = new MyViewHolder();
                view.setTag(myViewHolder);
            } else {
                myViewHolder = (MyViewHolder) view.getTag();
            }
            myViewHolder.imageView = (ImageView) view
                    .findViewById(R.id.imageView_galley);
            try {
                // NO_STORE keeps loaded bitmaps out of Picasso's memory cache, so cells scrolled
                // back into view load again. The same drawable serves as both the placeholder and
                // the error image.
                Picasso.with(mContext)
                        .load(((Image) getShortListed.getImages().get(position))
                                .getUrl())
                        .error(R.drawable.loadingimgwatch)
                        .placeholder(R.drawable.loadingimgwatch).noFade()
                        .noFade().memoryPolicy(MemoryPolicy.NO_STORE)
                        .into(myViewHolder.imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

        class MyViewHolder {
            ImageView imageView;
        }
    }

}
