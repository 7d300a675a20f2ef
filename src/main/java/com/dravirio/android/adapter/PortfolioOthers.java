/*
 * Shows each attribute of a portfolio as a row with its name and its chosen value or values, and
 * opens a full-screen dialog where attribute choices are picked. getView reads the attribute list
 * through the stored PortfolioothersArrayList on every call, so the rows follow whatever that list
 * holds when the adapter redraws. The dialog creates one `selected` list of attribute ids. Its
 * item-click listener edits that list, and the inner ChoiceListAdapter reads the same list to
 * decide which rows show a check mark. The cancel button dismisses the dialog and then passes that
 * list to the Click_Dialog's negative_Click, while the other button only dismisses.
 */
package com.dravirio.android.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravirio.android.R;
import com.dravirio.android.model.Item;
import com.dravirio.android.model.biodata.AttributeList;
import com.dravirio.android.model.biodata.PortfolioothersArrayList;
import com.dravirio.android.util.app.Click_Dialog;

import java.util.ArrayList;
import java.util.List;

public class PortfolioOthers extends BaseAdapter {
    Context context;
    /**
     * Holds the position most recently passed to getView, so it follows drawing and scrolling
     * order rather than any user choice.
     */
    int currentPosition;
    PortfolioothersArrayList portfolioOthers;
    String selectedValue="";
    List<String> selectedValues = new ArrayList<String>();

    /**
     * Keeps a reference to the caller's container, so getCount, getItem and getView see later
     * changes to its attribute list once notifyDataSetChanged is called.
     */
    public PortfolioOthers(Context context, PortfolioothersArrayList portfolioOthers, boolean flag) {
        this.portfolioOthers = portfolioOthers;
        this.context = context;
    }

    /**
     * Each call builds a new dialog with a new empty selection, so nothing carries over between
     * openings. setCancelable(false) stops the back key and outside taps from closing it, which
     * leaves the two buttons as the only way out.
     */
    public void AlertDialog_for_choice(final Context act, String strcancel, String strshare, final Click_Dialog obj_click_dialog, final List<Item> items, final boolean multiselect, String strtitle) {
        final Dialog dialog = new Dialog(act, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        final List<String> selected = new ArrayList<>();
        dialog.setContentView(R.layout.alert_dialog_for_select_choice);
        dialog.setCancelable(false);
        TextView txt_cancel = (TextView) dialog.findViewById(R.id.imageViewleft);
        TextView txt_share = (TextView) dialog.findViewById(R.id.imageViewright);
        TextView textView_hometitle = (TextView) dialog.findViewById(R.id.textView_hometitle);
        textView_hometitle.setText(strtitle);
        ListView listView_choice = (ListView) dialog.findViewById(R.id.listView_choice);
        txt_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                // Dismisses first and then hands over the live selection list, so the receiver
                // sees every id toggled while the dialog was open.
                obj_click_dialog.negative_Click(selected);

            }
        });
        txt_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();

            }
        });
        final ChoiceListAdapter choiceAdapter = new ChoiceListAdapter(act, items, multiselect);
        // Replaces the inner adapter's own empty list with the shared one, so ids the click
        // listener adds or removes become check marks after notifyDataSetChanged.
        choiceAdapter.selected = selected;
        listView_choice.setAdapter(choiceAdapter);

        AnimationUtils.loadAnimation(act, R.anim.bottom_up);

        dialog.getWindow().getAttributes().windowAnimations = R.anim.bottom_up;
        dialog.show();
        listView_choice.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Toggles by attribute id, not by display name. An id already present is removed,
                // otherwise it is appended, so the list never holds duplicates and keeps tap
                // order. Taps on ids A, B, A leave [B]. In single-choice mode a new id replaces the
                // previous one.
                String choice = items.get(position).getAttId();
                try {
                    if (selected != null) {
                        if (selected.contains(choice)) {
                            int selectedIndex = selected.indexOf(choice);
                            selected.remove(selectedIndex);
                            choiceAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                    if (!multiselect) {
                        selected.clear();
                    }
                    selected.add(choice);
                    choiceAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getCount() {
        // Reads the size on every call, so rows added to or removed from the container's list show
        // up on the next redraw.
        return portfolioOthers.getAttributeList().size();
    }

    public int getCurrentPosition() {
        return this.currentPosition;
    }

    @Override
    public Object getItem(int arg0) {
        return portfolioOthers.getAttributeList().get(arg0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        // Records every drawn position, so after a scroll this holds whichever row was laid out
        // last.
        this.setCurrentPosition(position);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // A recycled row reuses its holder, but the three child views are looked up again on
            // every call.
            convertView = inflater.inflate(R.layout.list_portfolio_other_adapter_new, null);
            holder = new MyViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        final AttributeList attributeList = portfolioOthers.getAttributeList().get(position);
        holder.addImage = (ImageView) convertView.findViewById(R.id.imageView_add);
        holder.nameView = (TextView) convertView.findViewById(R.id.textView_name);
        holder.valueView = (TextView) convertView.findViewById(R.id.textView_value);
        holder.nameView.setText(attributeList.getAttName());

        // Prefixing "" turns a null name into the text "null", which the check below treats as
        // empty.
        String selectedAttribute = "" + attributeList.getSelectedname();

        holder.valueView.setText(attributeList.getSelectedname());
        holder.nameView.setVisibility(View.VISIBLE);
        // Trims one leading comma, and the branch below trims one trailing comma. For example,
        // ",Red,Blue," becomes "Red,Blue,", which then becomes "Red,Blue".
        if (selectedAttribute.startsWith(",")) {
            selectedAttribute = selectedAttribute.substring(1, selectedAttribute.length());
        }
        // With no chosen value, the value view shows the attribute name instead, so the row is
        // never blank.
        if (selectedAttribute.equalsIgnoreCase("null") || selectedAttribute.equalsIgnoreCase("")) {
            holder.valueView.setText(attributeList.getAttName());
        } else {
            if (selectedAttribute.endsWith(","))
                selectedAttribute = selectedAttribute.substring(0, selectedAttribute.length() - 1);
            holder.valueView.setText(selectedAttribute);
        }
        if (holder.valueView.getText().toString().equalsIgnoreCase(holder.nameView.getText().toString())) {
            holder.nameView.setText("");
            holder.nameView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setCurrentPosition(final int currentPosition) {
        this.currentPosition = currentPosition;
    }

    class MyViewHolder {
        TextView nameView, valueView;
        ImageView addImage;
    }

    /**
     * Draws one row per Item with a check image that is shown only when that item's id is in
     * `selected`.
     */
    public class ChoiceListAdapter extends BaseAdapter {
        Context context;
        List<Item> items;
        boolean multiSelect;
        List<String> selected = new ArrayList<>();

        public ChoiceListAdapter(Context context) {
            this.context = context;
        }

        public ChoiceListAdapter(Context context, List<Item> items, boolean multiSelect) {
            this.items = items;
            this.context = context;
            this.multiSelect = multiSelect;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MyViewHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.list_choice_on_profile_page, null);
                holder = new MyViewHolder();
                convertView.setTag(holder);
            } else {
                holder = (MyViewHolder) convertView.getTag();
            }
            Item item = items.get(position);
            holder.checkImage = (ImageView) convertView.findViewById(R.id.imageView_check);
            holder.nameText = (TextView) convertView.findViewById(R.id.textView_name);
            holder.nameText.setText(item.getAttName());
            holder.checkImage.setImageResource(R.drawable.red_chech);
            // Compares by attribute id, the same key the dialog's click listener stores. INVISIBLE
            // rather than GONE keeps the row's layout the same whether or not it is checked.
            holder.checkImage.setVisibility(selected != null && selected.contains(item.getAttId()) ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }

        class MyViewHolder {
            ImageView checkImage;
            TextView nameText;
        }
    }
}
