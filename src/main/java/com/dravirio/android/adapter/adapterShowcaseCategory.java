/*
 * Renders each category name of a ShowcaseModel as a Chip in a RecyclerView. The chip whose text
 * matches the model's selectedCategoryName, ignoring case, gets white text on the red background;
 * all others get dark text on a transparent background and are unchecked. A tap only reports the
 * bound position through itemClick. Changing selectedCategoryName and refreshing the adapter are
 * left to the receiver.
 */
package com.dravirio.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.dravirio.android.R;
import com.dravirio.android.interfaces.RecycleItemClick;
import com.dravirio.android.model.ShowcaseModel;

import java.util.List;

public class adapterShowcaseCategory extends RecyclerView.Adapter<adapterShowcaseCategory.MyViewHolder> {
    private ShowcaseModel showcaseModel;
    /**
     * Captured in the constructor from getMediaCategory; later replacement of the model's list is
     * not seen here.
     */
    private List<String> catList;
    Context context;

    RecycleItemClick itemClick;

    public adapterShowcaseCategory(ShowcaseModel showcaseModel, Context context, RecycleItemClick itemClick) {
        this.showcaseModel = showcaseModel;
        this.catList = showcaseModel.getMediaCategory();
        this.context = context;
        this.itemClick = itemClick;
    }

    @Override
    public int getItemCount() {
        // Checks the model's current category list for null but counts the cached list, and any
        // exception yields 0.
        try {

            if (showcaseModel == null) {
                return 0;
            } else if (showcaseModel.getMediaCategory() == null) {
                return 0;
            } else {
                return catList.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;

        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {

            final String lists = catList.get(position);


            // Matching ignores case, so a selected name of "dance" also highlights a chip labelled
            // "Dance"; a null selectedCategoryName throws and is caught below, and the chip's text
            // then stays unset.
            if(showcaseModel.selectedCategoryName.equalsIgnoreCase(lists)){
                holder.chip_label.setTextColor(context.getResources().getColor(R.color.white));
                holder.chip_label.setChipBackgroundColorResource(R.color.red_color_starmeter);
            }else {
                // Only this branch resets the checked state; the selected branch leaves it as it
                // was.
                holder.chip_label.setChecked(false);
                holder.chip_label.setTextColor(context.getResources().getColor(R.color.dark_new_21));
                holder.chip_label.setChipBackgroundColorResource(R.color.transparent);
            }

            holder.chip_label.setText(lists);

            holder.chip_label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Passes the position this chip was bound with, which is an index into
                    // catList.
                    itemClick.itemClick(position);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_showcase_category, parent, false);

        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private Chip chip_label;


        public MyViewHolder(View view) {
            super(view);
            chip_label = (Chip) view.findViewById(R.id.chip_label);

        }
    }
}
