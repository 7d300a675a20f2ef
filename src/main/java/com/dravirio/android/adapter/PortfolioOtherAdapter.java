/*
 * Lists BioAnther key/value pairs as label-and-value rows in a ListView, reusing rows through a
 * MyViewHolder kept as each row's tag. The public types field chooses how each row is laid out:
 * "physical stats" (in any case) puts the key beside the value, and anything else stacks them
 * vertically. In the stacked case the key's first letter is upper-cased before the key goes
 * through Utils.getCapitalize.
 */
package com.dravirio.android.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravirio.android.R;
import com.dravirio.android.model.BioAnther;
import com.dravirio.android.util.constant.Utils;

import java.util.List;

@SuppressWarnings("ALL")
public class PortfolioOtherAdapter extends BaseAdapter {
    /**
     * Read on every getView call, so rows already on screen change only after a redraw. It must
     * not be null, because equalsIgnoreCase is called on it.
     */
    public String types = "";
    private Context context;
    private List<BioAnther> data;

    public PortfolioOtherAdapter(Context context, List<BioAnther> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        if (data == null) {
            // With null data this returns the boxed Integer 0 instead of a BioAnther.
            return 0;
        }
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_otherdetails, null);

            holder = new MyViewHolder();
            holder.keyText = (TextView) convertView
                    .findViewById(R.id.key);
            holder.valueText = (TextView) convertView
                    .findViewById(R.id.value);
            holder.mainLayout = (LinearLayout) convertView.findViewById(R.id.mainlayout);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        final BioAnther list = data.get(position);

        if (types.equalsIgnoreCase("physical stats")) {
            holder.mainLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Both branches set the orientation and typeface on every bind, because a recycled row
            // may last have been drawn by the other branch.
            holder.keyText.setTypeface(null, Typeface.NORMAL);

            holder.keyText.setText(Utils.getCapitalize(list.Key));

        } else {
            String name = list.Key.toString();
            // For example, the key "height" becomes "Height". An empty key throws here because
            // substring(0, 1) needs at least one character, and a null Key throws at toString.
            name = name.substring(0, 1).toUpperCase() + name.substring(1);
            holder.mainLayout.setOrientation(LinearLayout.VERTICAL);
            holder.keyText.setTypeface(null, Typeface.NORMAL);
            holder.keyText.setText(Utils.getCapitalize(name));

        }

        holder.valueText.setText(Utils.getCapitalize(list.value));

        return convertView;
    }

    class MyViewHolder {

        public TextView keyText, valueText;
        LinearLayout mainLayout;
    }

}
