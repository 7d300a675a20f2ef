/*
 * Shows RecruiterList entries in a RecyclerView. Each row has the recruiter name, the contact-view
 * date reformatted, a portfolio image, a checkbox and a rating bar. Tapping either the name area
 * or the checkbox area toggles the model's select and expand flags together, then rebinds every
 * row. Expanded rows show the rating section and a divider view. Rating changes are written back
 * to the model as whole numbers, so the model list holds all row state and each bind redraws from
 * it.
 */
package com.dravirio.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.dravirio.android.R;
import com.dravirio.android.interfaces.RecycleItemClick;
import com.dravirio.android.model.RecruiterList;
import com.dravirio.android.util.app.RoundedImageView;
import com.dravirio.android.util.constant.Utils;

import java.util.List;

public class adapterRecrPlacement extends RecyclerView.Adapter<adapterRecrPlacement.MyViewHolder> {
    private List<RecruiterList> recruiterLists;
    Context context;

    RecycleItemClick itemClick;

    public adapterRecrPlacement(List<RecruiterList> recruiterLists, Context context, RecycleItemClick itemClick) {
        this.recruiterLists = recruiterLists;
        this.context = context;
        this.itemClick = itemClick;
    }

    /**
     * A null list yields no rows; otherwise there is one row per recruiter.
     */
    @Override
    public int getItemCount() {
        if (recruiterLists == null) {
            return 0;
        } else {
            return recruiterLists.size();
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The whole bind is wrapped in a try, so any failure is printed and the row stays partly
        // bound with whatever values the recycled holder already had.
        try {
            final RecruiterList modelNotifications = recruiterLists.get(position);

            holder.txtRecName.setText(modelNotifications.getRecruiterName());
            // Utils.dateChange converts from the "yyyy-MM-dd HH:mm:ss" pattern to day, short month
            // name and year.
            holder.txtRecDate.setText("Contact viewed on " + Utils.dateChange(modelNotifications.getContactviewDate(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy"));


            try {

                // Clears the previous recruiter's image from a recycled holder before the new one
                // loads.
                holder.imgRec.setImageBitmap(null);

                // The "" prefix hands Picasso a non-null string even when the image field is null.
                Picasso.with(context)
                        .load("" + modelNotifications.getPortfolioImage())
                        .error(R.drawable.loadingimgwatch)
                        .placeholder(R.drawable.loadingimgwatch)
                        .noFade()
                        .into(holder.imgRec);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Holders are reused, so the checkbox must be set in both states from the model on
            // every bind.
            if (modelNotifications.isSelect()) {
                holder.checkIsinflunce.setChecked(true);

            } else {
                holder.checkIsinflunce.setChecked(false);
            }

            // Expanded rows show the rating block and the divider; collapsed rows hide both.
            if (modelNotifications.isExpand()) {
                holder.lnlRating.setVisibility(View.VISIBLE);
                holder.mView.setVisibility(View.VISIBLE);

            } else {
                holder.lnlRating.setVisibility(View.GONE);
                holder.mView.setVisibility(View.GONE);

            }

            // Child click listener
            holder.lnlName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Both flags always move together, so a first tap selects and expands the row
                    // and a second tap clears both; notifyDataSetChanged then rebinds all rows
                    // from the model.
                    if (recruiterLists.get(position).isSelect()) {
                        holder.checkIsinflunce.setChecked(false);
                        recruiterLists.get(position).setExpand(false);
                        recruiterLists.get(position).setSelect(false);

                    } else {
                        holder.checkIsinflunce.setChecked(true);
                        recruiterLists.get(position).setSelect(true);
                        recruiterLists.get(position).setExpand(true);

                    }
                    notifyDataSetChanged();

                }
            });

            // Same toggle as the name area, so either area flips the row.
            holder.lnlcntcheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (recruiterLists.get(position).isSelect()) {
                        holder.checkIsinflunce.setChecked(false);
                        recruiterLists.get(position).setExpand(false);
                        recruiterLists.get(position).setSelect(false);
                    } else {
                        holder.checkIsinflunce.setChecked(true);
                        recruiterLists.get(position).setSelect(true);
                        recruiterLists.get(position).setExpand(true);
                    }
                    notifyDataSetChanged();

                }
            });


            // The listener is replaced before setRating below, so when a holder is rebound, the
            // old row's model does not receive the new row's rating; setRating then fires this
            // listener, which writes the same value back.
            holder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                    // The float is truncated, so a rating of 3.5 is stored as 3.
                    recruiterLists.get(position).setRate((int) rating);

                }
            });
            holder.ratingBar.setRating(modelNotifications.getRate());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the parent's layout params and
        // leaves attaching to RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recruiter_placem, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Finds each child view once when the holder is created, so binds only set values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView imgRec;
        private LinearLayout lnlName;
        private TextView txtRecName;
        private TextView txtRecDate;
        private LinearLayout lnlRating;
        private LinearLayout lnlcntcheck;
        private CheckBox checkIsinflunce;
        private RatingBar ratingBar;
        private View mView;


        public MyViewHolder(View view) {
            super(view);
            imgRec = (RoundedImageView) view.findViewById(R.id.img_rec);
            lnlName = (LinearLayout) view.findViewById(R.id.lnl_name);
            txtRecName = (TextView) view.findViewById(R.id.txt_rec_name);
            txtRecDate = (TextView) view.findViewById(R.id.txt_rec_date);
            lnlRating = (LinearLayout) view.findViewById(R.id.lnl_rating);
            lnlcntcheck = (LinearLayout) view.findViewById(R.id.lnl_cnt_check);
            checkIsinflunce = (CheckBox) view.findViewById(R.id.check_isinflunce);
            ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
            mView = (View) view.findViewById(R.id.view);

        }
    }
}
