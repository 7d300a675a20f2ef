/*
 * Supplies one grid cell per premium entry in the list passed in. A cell is inflated from the
 * premium layout the first time and recycled after that. Its layout, day count, day name and
 * amount views are looked up once and kept in a holder stored as the view's tag. getItem returns
 * the entry and getItemId returns its position.
 */
package com.dravirio.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravirio.android.R;
import com.dravirio.android.model.biodata.ArraysvaluessPremium;

import java.util.ArrayList;

public class GoPrimiumGridAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ArraysvaluessPremium> getdata;
	
	public GoPrimiumGridAdapter(Context context, ArrayList<ArraysvaluessPremium> getdata) {
		this.context = context;
		this.getdata = getdata;
	}

	@Override
	public int getCount() {
		// getdata must be non-null, and its size alone decides how many cells the grid requests.
		return getdata.size();
	}

	@Override
	public Object getItem(int arg0) {
		return getdata.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyViewHolder holder = null;
		if(convertView==null)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView=inflater.inflate(R.layout.premium_grid_inflater,null);

			holder = new MyViewHolder();

			holder.innerLayout = (LinearLayout) convertView.findViewById(R.id.iner_layout_premium);
			holder.dayCountText = (TextView) convertView.findViewById(R.id.daycount_txt_pr);
			holder.dayNameText = (TextView) convertView.findViewById(R.id.day_name_txt_pr);
			holder.amountText = (TextView) convertView.findViewById(R.id.amount_txt_pr);
			// The holder is stored in the view's tag, which is how the else branch gets it back
			// when the grid hands in a recycled cell.
			convertView.setTag(holder);
		} else 
		{
			holder = (MyViewHolder) convertView.getTag();
		}
		
		return convertView;
	}


	class MyViewHolder
	{
		LinearLayout innerLayout;
		TextView dayCountText;
		TextView dayNameText;
		TextView amountText;
		
		
	}

}
