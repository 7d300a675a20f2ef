/*
 * Backs a ListView with PendingAuditionModel rows, showing each item's title and posted-on value,
 * alternating row colours and an upload icon. Tapping the icon sends the row's position, as a
 * string, to the Callback's onSuccess, and the caller maps that back to its own list. Rows are
 * reused through a MyViewHolder stored as each row's tag.
 */
package com.dravirio.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravirio.android.R;
import com.dravirio.android.model.PendingAuditionModel;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.app.Callback;

import java.util.List;

@SuppressWarnings("ALL")
public class PendingAuditionAdapter extends BaseAdapter {
    private final Context context;
    private List<PendingAuditionModel> jobLists;
    private Callback callback;
    AppSettings appSettings;

    public PendingAuditionAdapter(Context context, List<PendingAuditionModel> jobLists, Callback callback) {
        this.context = context;
        this.jobLists = jobLists;
        this.callback = callback;
        this.appSettings = new AppSettings(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null, because a null list throws here.
        return jobLists.size();
    }

    @Override
    public Object getItem(int position) {
        return jobLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.pending_audition_list_inflater, null);
            holder = new MyViewHolder();

            holder.titleText = (TextView) convertView.findViewById(
                    R.id.textView1);
            holder.expiryText = (TextView) convertView.findViewById(
                    R.id.textView4);
            holder.rowLayout = (LinearLayout) convertView
                    .findViewById(R.id.linearlayout_main);

            holder.uploadImage = (ImageView) convertView.findViewById(R.id.uploadvid_imgview);

            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        holder.titleText.setText(jobLists.get(position).getJob_title());
        // The "expires: " prefix is followed by the item's getPosted_on() value.
        holder.expiryText.setText("expires: " + jobLists.get(position).getPosted_on());

        // Even positions get #f8f2f2 and odd positions get white. The colour is set on every bind,
        // so a recycled row never keeps the stripe of its old position.
        if (position % 2 == 0) {
            holder.rowLayout.setBackgroundColor(Color
                    .parseColor("#f8f2f2"));

        } else {
            holder.rowLayout.setBackgroundColor(Color
                    .parseColor("#ffffff"));

        }
        // Setting a new listener replaces the old one on the reused view, and it captures this
        // call's position, so tapping position 3 sends "3" to callback.onSuccess.
        holder.uploadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onSuccess("" + position);
            }
        });
        return convertView;
    }

    class MyViewHolder {
        LinearLayout rowLayout;
        TextView titleText, expiryText;

        ImageView uploadImage;
    }
}
