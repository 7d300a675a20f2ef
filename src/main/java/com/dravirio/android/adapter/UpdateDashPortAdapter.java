/*
 * Shows a profile-completion header followed by one row per missing profile item. Row 0 animates a
 * green or red donut and a circular indicator toward realPercent. The animation runs on a
 * java.util.Timer whose ticks post every view change to the UI thread. Each later row shows a
 * model's label and code-based icon. Tapping a row opens MainActivityNew with the user id, the
 * category id and a "bio" or "gallery" section. Animation progress lives in adapter fields that
 * every header bind reads and changes.
 */
package com.dravirio.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.dravirio.android.MainActivityNew;
import com.dravirio.android.R;
import com.dravirio.android.model.UpdatePortAddModel;
import com.dravirio.android.util.app.AppSettings;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class UpdateDashPortAdapter extends RecyclerView.Adapter<UpdateDashPortAdapter.MyViewHolder> {

    /**
     * Backing list for item rows only; row n (n ≥ 1) shows portModels.get(n - 1), because row 0 is
     * the header.
     */
    ArrayList<UpdatePortAddModel> portModels;

    Activity activity;

    private static final int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is being worked on
    // IF the view under inflation and population is header or Item
    private static final int TYPE_ITEM = 1;

    /**
     * Renders the indicator's progress value as a whole percent; the int cast truncates, so 72.9
     * is shown as "72%".
     */
    static final CircularProgressIndicator.ProgressTextAdapter TIME_TEXT_ADAPTER = new CircularProgressIndicator.ProgressTextAdapter() {
        @Override
        public String formatText(double time) {

            int percent = (int) time;
            String noNull = percent + "%";
            return noNull + "";
        }
    };

    /**
     * Value drawn so far by the header animation. It is never reset, so a later header bind
     * continues from wherever the previous animation stopped rather than from 0.
     */
    int currentPercent = 0;
    /**
     * Target percent for the header; public so it can be set from outside, and read only when the
     * header row is bound.
     */
    public int realPercent = 0;

    /**
     * One holder class serves both layouts. Fields whose ids are absent from the inflated layout
     * stay null. The header bind touches only the donuts and the circular indicator, and item
     * binds touch only the image, text and add layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        // View holder for both the header and the items



        ImageView imageView;
        TextView nameText;
        LinearLayout addLayout;
        DonutProgress greenProgress, redProgress;

        CircularProgressIndicator circularProgress;

        public MyViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.img_img);
            nameText = view.findViewById(R.id.name_txt);
            addLayout = view.findViewById(R.id.addvalue_lyt);
            greenProgress = view.findViewById(R.id.donut_progress_green);
            redProgress = view.findViewById(R.id.donut_progress_red);

            circularProgress = view.findViewById(R.id.circular_progress);
        }
    }

    public UpdateDashPortAdapter(Activity activity, ArrayList<UpdatePortAddModel> portModels) {
        this.activity = activity;
        this.portModels = portModels;
    }


    /**
     * getItemViewType only yields TYPE_HEADER or TYPE_ITEM, so the final null return is not
     * reached for this adapter's own view types.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //Inflating Header view and return the MyViewHolder object

        if(viewType == TYPE_HEADER) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.update_port_progress,parent,false);
            MyViewHolder vhHeader = new MyViewHolder(view);

            return vhHeader;
        }
        //Inflating Item view and return the MyViewHolder object
        else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.update_port_2, parent, false);
            MyViewHolder vhItem = new MyViewHolder(view);

            return vhItem;
        }
        return null;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Maps a model code to its icon; codes 44 and 55 share the photo icon, and any other code
     * leaves the ImageView's current image in place. A null code throws, since equalsIgnoreCase is
     * called on it.
     */
    private void setImages(ImageView imageView, String dbImg){
        if (dbImg.equalsIgnoreCase("11")){
            imageView.setImageResource(R.drawable.add_location_d);
        }else if (dbImg.equalsIgnoreCase("22")){
            imageView.setImageResource(R.drawable.add_gender_d);
        }else if (dbImg.equalsIgnoreCase("33")){
            imageView.setImageResource(R.drawable.add_dob_d);
        }else if (dbImg.equalsIgnoreCase("44") || dbImg.equalsIgnoreCase("55")){
            imageView.setImageResource(R.drawable.add_photo_dbs);
        }else if (dbImg.equalsIgnoreCase("66")){
            imageView.setImageResource(R.drawable.add_audio_d);
        }else if (dbImg.equalsIgnoreCase("77")){
            imageView.setImageResource(R.drawable.add_video_dbs);
        }else if (dbImg.equalsIgnoreCase("88")){
            imageView.setImageResource(R.drawable.add_document_d);
        }
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Header row: a target of 50 or more uses the green donut and colour, anything lower the
        // red. For example, 49 shows red and 50 shows green. The other donut is set to GONE so
        // only one is visible.
        if (position == 0){
            int color;

            if (realPercent >= 50){
                holder.greenProgress.setVisibility(View.VISIBLE);
                holder.redProgress.setVisibility(View.GONE);
                color = activity.getResources().getColor(R.color.green_color_starmeter);
                color = activity.getResources().getColor(R.color.green_color_starmeter);
                DonutProgress donutProgress = holder.greenProgress;
                showProfileCompletness(donutProgress,holder.circularProgress, color, color);
            }else {
                holder.greenProgress.setVisibility(View.GONE);
                holder.redProgress.setVisibility(View.VISIBLE);
                color = activity.getResources().getColor(R.color.red_color_starmeter);
                color = activity.getResources().getColor(R.color.red_color_starmeter);
                DonutProgress donutProgress = holder.redProgress;
                showProfileCompletness(donutProgress,holder.circularProgress, color, color);
            }
        }
        else if (position > 0){
           // Shift by one to skip the header: position 1 reads portModels index 0.
           final UpdatePortAddModel model = portModels.get(position - 1);

           // Only this label, matched case-insensitively, is swapped for a two-line version with
           // an explicit break; every other label is shown as given.
           if (model.getTextmsg().equalsIgnoreCase("Add Two Portfolio Images")){
               holder.nameText.setText("Add Two Portfolio\nImages");
           }else {
               holder.nameText.setText(model.getTextmsg());
           }
            setImages(holder.imageView, model.getCode());

            // The listener captures this bind's model, and each bind installs a new listener, so a
            // recycled holder always opens the section for its current model.
            holder.addLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String goImage = "";

                    String addImages = model.getCode();
                    // Codes 11, 22 and 33 (the location, gender and date-of-birth icons above)
                    // open the "bio" section; every other code opens "gallery".
                    if (addImages.equalsIgnoreCase("11") || addImages.equalsIgnoreCase("22") || addImages.equalsIgnoreCase("33")){
                        goImage = "bio";
                    }else {
                        goImage = "gallery";
                    }
                    Intent intent = new Intent(activity, MainActivityNew.class);
                    // User and category ids are read from AppSettings when the row is tapped, not
                    // when it is bound.
                    intent.putExtra("user_id", new AppSettings(activity).getString("UserId"));
                    intent.putExtra("cat_id", new AppSettings(activity).getString("MY_CAT_ID"));
                    intent.putExtra("typess", goImage);
                    activity.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position)){
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    /**
     * Header plus one row per model; an empty list still gives a count of 1, showing only the
     * header.
     */
    @Override
    public int getItemCount() {

        //returns the count of the items including the header view which is 1
        return portModels.size() + 1;
    }

    /**
     * Steps both indicators from currentPercent to realPercent, one percent per tick. The Timer
     * thread only schedules the ticks, and every view update runs inside runOnUiThread. From 0 to
     * 70 there are 71 ticks, drawing 0 through 70, so the timer cancels itself about 500 + 70 × 5
     * = 850 ms after the call.
     */
    private void showProfileCompletness(DonutProgress donutProgress, CircularProgressIndicator circularProgressIndicator, int startColor, int endColor) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The loop below only counts upward. If the target is already below what
                        // was drawn, jump down to it. Otherwise the equality check could never
                        // match and the timer would keep running.
                        if (currentPercent > realPercent) {
                            currentPercent = realPercent;
                        }
                        // Styling is reapplied on every tick; onBindViewHolder passes the same
                        // colour as both start and end.
                        circularProgressIndicator.setProgressTextAdapter(TIME_TEXT_ADAPTER);
                        circularProgressIndicator.setTextColor(endColor);
                        circularProgressIndicator.setProgressColor(startColor);
                        circularProgressIndicator.setDotColor(startColor);
                        circularProgressIndicator.setCurrentProgress(currentPercent);

                        donutProgress.setProgress(currentPercent);

                            // The check comes before the increment so the last tick draws exactly
                            // realPercent and then stops the timer.
                            if (currentPercent == realPercent) {
                                timer.cancel(); //stop the timer
                            }
                            else {
                                currentPercent++;
                            }

                    }
                });

            }
        }, 500, 5); // start after 500ms, then advance the progress by one every 5ms
    }
}
