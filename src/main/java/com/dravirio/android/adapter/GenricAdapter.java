/*
 * Shows one text row per item, labelled with the item's getDisplayValue(), in a layout inflated
 * once and then recycled through a holder. The selected index is only stored and returned for
 * callers; rows are drawn the same whatever its value.
 */
package com.dravirio.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dravirio.android.R;
import com.dravirio.android.model.Displayable;
import com.dravirio.android.util.app.HelveticaThin;

import java.util.List;

public class GenricAdapter<T extends Displayable> extends BaseAdapter
{
	Context context;
	List<T> items;
	private int selectedIndex = 0;
	public GenricAdapter(Context context)
	{
		this.context = context;
	}

	public GenricAdapter(Context context,List<T> items) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount()
	{

		// items must be set before the adapter is attached; the one-argument constructor leaves it
		// null.
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {

		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public int getSelectedIndex()
	{
		return selectedIndex;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.filterrow, null);
			holder = new MyViewHolder();
			// The label is found once at inflation and kept in the holder, so recycled rows reuse
			// it without another lookup.
			holder.labelText = (HelveticaThin) convertView.findViewById(R.id.labelText);
			convertView.setTag(holder);
		}else 
		{
			holder = (MyViewHolder) convertView.getTag();
		}
		T item = items.get(position);
		holder.labelText.setText(item.getDisplayValue());
		return convertView;
	}

	class MyViewHolder
	{
		HelveticaThin labelText;
	}

	public void setSelectedIndex(int pos)
	{
		selectedIndex = pos;
	}
}
