/*
 * Lists a profile's education entries, binding course, institute and dates into listview_education
 * rows. Rows are recycled through a view holder. The edit and delete icons are hidden at inflation
 * when flag is false, and since flag is fixed for each adapter, every row of one adapter looks the
 * same. Both icons pass the row position and the supplied callback to Utils helpers, which then
 * handle the user's choice.
 */
package com.dravirio.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravirio.android.R;
import com.dravirio.android.model.Education;
import com.dravirio.android.util.app.Callback;
import com.dravirio.android.util.constant.Utils;

import java.util.List;

public class EducationAdapter extends BaseAdapter {

    private Context context;
    private List<Education> educations;
    private boolean flag;
    private Callback callback;

    public EducationAdapter(Context context, List<Education> educations, Callback callback, boolean flag){
        this.callback=callback;
        this.context=context;
        this.educations=educations;
        this.flag=flag;
    }

    @Override
    public int getCount() {
        return educations ==null ? 0 : educations.size();
    }

    @Override
    public Object getItem(int position) {
        return educations ==null ? 0 : educations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class MyViewHolder {
        TextView courseName, instituteLabel, startDateLabel, endDateLabel;
        ImageView editImage, deleteImage;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;

        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.listview_education, null);
            holder = new MyViewHolder();
            holder.courseName = (TextView) convertView.findViewById(R.id.coursename);
            holder.instituteLabel = (TextView) convertView.findViewById(R.id.institueLabel);
            holder.startDateLabel = (TextView) convertView.findViewById(R.id.startdateLabel);
            holder.endDateLabel = (TextView) convertView.findViewById(R.id.enddateLabel);
            holder.editImage = (ImageView) convertView.findViewById(R.id.edit_Image);
            holder.deleteImage = (ImageView) convertView.findViewById(R.id.delete_Image);

            // This runs only when a row is first inflated. It still holds for reused rows because
            // flag never changes after construction.
            if (!flag) {
                holder.editImage.setVisibility(View.GONE);
                holder.deleteImage.setVisibility(View.GONE);
            }

            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        Education education = educations.get(position);

            if(education != null){
            // Listeners are set again on every bind so that a recycled row reports its current
            // position, not the one it was first created for.
            holder.editImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        Utils.bottomSheet(context,position,callback, "delete", "EDIT");
                }
            });

            holder.deleteImage.setOnClickListener(new View.OnClickListener() {     //delete button
                @Override
                public void onClick(View v) {
                    // The same "delete" tag is also given to the edit bottom sheet above, so the
                    // callback receives that tag on both paths, along with the position.
                    Utils.alert_for_for_two_buttonss(context, false, "no", "yes", "do you want to delete this education", position, callback,"delete");
                }
            });



            // Course and institute names go through Utils.getCapitalize, while the dates are shown
            // as stored.
            holder.courseName.setText(Utils.getCapitalize(education.course_Name));
            holder.instituteLabel.setText(Utils.getCapitalize(education.institute_name));
            holder.startDateLabel.setText(education.start_date);
            holder.endDateLabel.setText(education.end_date);
        }

        return convertView;
    }
}
