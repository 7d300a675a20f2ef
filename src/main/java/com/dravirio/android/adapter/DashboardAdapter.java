/*
 * Fills a grid of dashboard tiles, one per drawable id in the data array, taking each tile's
 * caption from the names array by position. getView binds the tile's background image and a number
 * badge on the notification and job tiles. It also sets a caption, with special cases for tile 7
 * when the user is premium and for tile 8 under a saved setting. The counts and premium values
 * arrive as strings in the constructor and are read again on every bind.
 */
package com.dravirio.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.dravirio.android.R;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Constant;

import java.util.Timer;
import java.util.TimerTask;

public class DashboardAdapter extends BaseAdapter {
    private int layoutResourceId;
    Context context;

    /**
     * Captions are indexed by grid position, so they cover positions 0 to 8. The entry at index 7
     * is empty, so that tile has no caption unless the premium branch in getView writes one.
     */
    private String[] names = {"account", "portfolio", "notifications", "jobs for you", "shortlisted", "applied for", "talentrack talkies", "", "settings"};

    private String isPremium, validity, percentage, notificationcount, jobcount;
    int percent = 0, realPercent = 0;
    private int[] data;
    private AppSettings appsetting;

    public DashboardAdapter(Context context, int[] data, boolean isPremium, String notificationcount, String jobcount, String sisPremium, String svalidity, String spercentage) {
        this.context = context;
        this.data = data;

        this.jobcount = jobcount;
        this.isPremium = sisPremium;
        this.validity = svalidity;
        this.percentage = spercentage;
        this.notificationcount = notificationcount;
        appsetting = new AppSettings(context);


    }

    private void showProfileCompletness(final DonutProgress progress12) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progress12.setProgress((int) percent);
                        if (percent == realPercent) {
                            timer.cancel();
                        } else {
                            percent += 1;
                        }
                    }
                });
            }
        }, 500, 5);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.length;
    }

    @Override
    public Object getItem(int position) {
        // data holds drawable resource ids, and getItem returns the id itself boxed as an Integer.
        return data == null ? 0 : data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class MyViewHolder {

        public TextView textGridText, hotlistHot;
        public ImageView talentImage;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MyViewHolder holder;

        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.list_dashboard_adapter, null);
            holder = new MyViewHolder();
            // Only the holder is stored on inflation; its views are looked up again on every
            // getView call below.
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        int ima_id = data[position];
        holder.talentImage = (ImageView) convertView.findViewById(R.id.imageview_talent);
        holder.hotlistHot = (TextView) convertView.findViewById(R.id.hotlist_hot);

        try {
            // Position 2 shows the notification count and position 3 the job count, each only when
            // the string parses to 1 or more. For example "0" makes no change to the badge's
            // visibility. Every other tile hides its badge.
            if (position == 2) {
                if (Integer.parseInt(notificationcount) >= 1) {
                    holder.hotlistHot.setVisibility(View.VISIBLE);
                    holder.hotlistHot.setText(notificationcount);
                }
            } else if (position == 3) {
                if (Integer.parseInt(jobcount) >= 1) {
                    holder.hotlistHot.setVisibility(View.VISIBLE);
                    holder.hotlistHot.setText(jobcount);
                }
            } else {
                holder.hotlistHot.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            // a count that is not a number leaves the badge as it is
        }

        holder.textGridText = (TextView) convertView.findViewById(R.id.textView_grid_text);
        // Each tile's image is set as the view background, from the drawable id at its position.
        holder.talentImage.setBackgroundResource(ima_id);

        // For premium users ("yes", any case) tile 7 shows the remaining validity. "1", "01" or
        // "0" get the singular "day left"; anything else gets the plural, so "5" becomes "5 days
        // left".
        if (isPremium.equalsIgnoreCase("yes") && position == 7) {
            if (validity.equalsIgnoreCase("1") || validity.equalsIgnoreCase("01") || validity.equalsIgnoreCase("0")) {
                holder.textGridText.setText(validity + " day left");
            } else {
                holder.textGridText.setText(validity + " days left");
            }
        } else {
            // Tile 8 gets an empty caption when the saved FBB_JOB_ID setting equals
            // Constant.FBB_JOBID. Otherwise each tile shows its entry in names.
            if (appsetting.getString("FBB_JOB_ID").equalsIgnoreCase(Constant.FBB_JOBID) && position == 8) {
                holder.textGridText.setText("");
            } else {
                holder.textGridText.setText("" + names[position]);

            }

        }

        return convertView;
    }
}
