/*
 * Shows MiniFormValue options as checkbox rows in a RecyclerView and records the chosen ids in the
 * Set the caller passes in. Each bind works out the checked state from that set, and each row
 * click edits the set in place and then redraws the whole list. selectionMode 1 allows at most one
 * id at a time, and any other value allows any number. The caller reads the selection back from
 * its own set object.
 */
package com.dravirio.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravirio.android.R;
import com.dravirio.android.interfaces.AdapterResultaSet;
import com.dravirio.android.model.MiniFormValue;

import java.util.List;
import java.util.Set;

@SuppressWarnings("ALL")
public class MiniformvalueAdatpter extends RecyclerView.Adapter<MiniformvalueAdatpter.MyViewHolder> {

    Context context;
    AdapterResultaSet resultSet;
    /**
     * Only the value 1 selects single mode; 0 or any other number gives multiple mode.
     */
    int selectionMode;
    /**
     * This is the caller's own set and it is changed in place, so it must be non-null and mutable
     * because clicks call add, remove and clear on it.
     */
    Set<String> selectedIds;
    private List<MiniFormValue> miniFormValues;
    private boolean isClicked = false;


    public MiniformvalueAdatpter(final List<MiniFormValue> miniFormValues, Context context, AdapterResultaSet resultSet, int selectionMode, Set<String> selectedIds) {
        this.context = context;
        this.miniFormValues = miniFormValues;
        this.resultSet = resultSet;
        this.selectionMode = selectionMode;
        this.selectedIds = selectedIds;


    }


    @Override
    public int getItemCount() {

        if (miniFormValues == null) {
            return 0;
        }
        return miniFormValues.size();
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final MiniFormValue value = miniFormValues.get(position);
        holder.title.setAllCaps(true);
        holder.title.setText(value.getAttName());
        // mode 1 is single selection
        if (selectionMode == 1) {
            holder.multipleCheckBox.setVisibility(View.GONE);
            holder.singleCheckBox.setVisibility(View.VISIBLE);
            // The checked state comes only from whether value.getId() is in selectedIds, never
            // from the checkbox's previous state, so a recycled holder cannot show a stale tick.
            if (!selectedIds.contains(value.getId())) {
                holder.singleCheckBox.setChecked(false);
            } else {
                holder.singleCheckBox.setChecked(true);
            }
        } else {
            holder.multipleCheckBox.setVisibility(View.VISIBLE);

            holder.singleCheckBox.setVisibility(View.GONE);
            if (!selectedIds.contains(value.getId())) {
                holder.multipleCheckBox.setChecked(false);
            } else {
                holder.multipleCheckBox.setChecked(true);
            }
        }


        // A new listener is set on each bind and it captures this row's value rather than its
        // position, so it acts on the right id even if the list has shifted.
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                try {

                    if (selectionMode == 1) {
                        // In single mode, with {A} selected, tapping B clears the set and adds B,
                        // giving {B}. Tapping B again removes it, giving {}, so the set holds zero
                        // or one id.
                        if (!selectedIds.contains(value.getId())) {
                            selectedIds.clear();
                            selectedIds.add(value.getId());
                        } else {
                            selectedIds.remove(value.getId());


                        }
                    } else {
                        // In multiple mode each tap toggles one id: with {A}, tapping B gives {A,
                        // B}, and tapping A then gives {B}.
                        if (!selectedIds.contains(value.getId())) {
                            selectedIds.add(value.getId());

                        } else {
                            selectedIds.remove(value.getId());

                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The whole list is redrawn because in single mode the row that was checked before
                // must be unchecked too, not just the row that was tapped.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.checkbox_text_alert, parent, false);

        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rowLayout;
        public TextView title;

        /**
         * Every row layout has both checkboxes; onBindViewHolder shows one and sets the other to
         * GONE according to selectionMode.
         */
        CheckBox multipleCheckBox, singleCheckBox;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.txt_title);
            multipleCheckBox = (CheckBox) view.findViewById(R.id.checkbox_multiple);
            rowLayout = (RelativeLayout) view.findViewById(R.id.rln_cnt);
            singleCheckBox = (CheckBox) view.findViewById(R.id.checkbox_single);
        }
    }

}
