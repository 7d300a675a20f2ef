/*
 * Lists a profile's work experience entries in listview_experence rows, showing project name,
 * role, dates and a description rendered from HTML. A view holder caches the row views. The
 * description header is always hidden, and the edit and delete icons are hidden at inflation when
 * flag is false. Edit and delete taps pass the row position and the shared callback to Utils
 * helpers.
 */
package com.dravirio.android.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravirio.android.R;
import com.dravirio.android.model.Experience;
import com.dravirio.android.util.app.Callback;
import com.dravirio.android.util.constant.Utils;

import java.util.List;

public class ExperenceAdapter extends BaseAdapter {
    private Context context;
    private List<Experience> experiences;
    private boolean flag;
    private Callback callback;

    public ExperenceAdapter(Context context, List<Experience> experiences, Callback callback, boolean flag) {
        this.callback = callback;
        this.flag = flag;
        this.context = context;
        this.experiences = experiences;
    }

    @Override
    public int getCount() {
        return experiences == null ? 0 : experiences.size();
    }

    @Override
    public Object getItem(int position) {
        return experiences == null ? 0 : experiences.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class MyViewHolder {
        TextView titleLabel, roleLabel, startDateLabel, endDateLabel, descLabel, descHeader;
        ImageView editImage, deleteImage;
        RelativeLayout mainLayout;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;

        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.listview_experence, null);
            holder = new MyViewHolder();
            holder.titleLabel = (TextView) convertView.findViewById(R.id.titleLabel);
            holder.roleLabel = (TextView) convertView.findViewById(R.id.roleLabel);
            holder.startDateLabel = (TextView) convertView.findViewById(R.id.startdateLabel);
            holder.endDateLabel = (TextView) convertView.findViewById(R.id.enddateLabel);
            holder.descHeader = (TextView) convertView.findViewById(R.id.txt_desc_header);
            holder.descLabel = (TextView) convertView.findViewById(R.id.descLabel);
            holder.editImage = (ImageView) convertView.findViewById(R.id.edit_Image);
            holder.deleteImage = (ImageView) convertView.findViewById(R.id.delete_Image);
            holder.mainLayout = (RelativeLayout) convertView.findViewById(R.id.mainlayout_lay);
            // Hidden once at inflation and never shown again by this adapter, so reused rows keep
            // it hidden.
            holder.descHeader.setVisibility(View.GONE);
            // flag is fixed for each adapter, so hiding the icons only at inflation keeps every
            // row the same.
            if (!flag) {
                holder.editImage.setVisibility(View.GONE);
                holder.deleteImage.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        final Experience experience = experiences.get(position);
        if(experience != null) {

            // Rebound on each bind so that the listener captures the position of the entry now
            // shown, which matters when a row is recycled.
            holder.editImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.bottomSheet(context,position,callback, "delete", "EDIT");
                }
            });

            holder.deleteImage.setOnClickListener(new View.OnClickListener() {     //delete button
                @Override
                public void onClick(View v) {
                    // Uses the same "delete" tag as the edit sheet, so the callback gets that tag
                    // on both paths together with the position.
                    Utils.alert_for_for_two_buttonss(context, false, "no", "yes", "do you want to delete this experience", position, callback, "delete");
                }
            });

            holder.titleLabel.setText(experience.project_name);
            holder.roleLabel.setText(experience.role);
            holder.startDateLabel.setText(experience.start_date);
            holder.endDateLabel.setText(experience.end_date);
            // The description is parsed as HTML, so tags such as <b> render as formatting rather
            // than as literal text.
            holder.descLabel.setText(Html.fromHtml(experience.description));

        }
        return convertView;
    }
}
