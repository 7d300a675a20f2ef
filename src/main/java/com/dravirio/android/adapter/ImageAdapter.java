/*
 * Feeds a horizontal strip of portfolio thumbnails that stays in step with a pager and a centring
 * scroll view. Tapping a thumbnail moves the pager to that index. setSelection records which index
 * is highlighted and centres the scroll view on it. getView gives that cell a pressed background
 * and every other cell the normal one. Each thumbnail is loaded by Picasso as a 100×100 centre
 * crop.
 */
package com.dravirio.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.dravirio.android.HackyViewPager;
import com.dravirio.android.R;
import com.dravirio.android.model.PortfolioImage;
import com.dravirio.android.util.app.CenterLockHorizontalScrollview;

import java.util.List;

public class ImageAdapter extends BaseAdapter
{
	private static final int NOT_SELECTED = -1;
	Context context;
	List<PortfolioImage> images;
	HackyViewPager viewPager;
	CenterLockHorizontalScrollview scrollView;
	/**
	 * Starts at 0, so the first thumbnail is highlighted before any selection is made; -1 means
	 * nothing is highlighted.
	 */
	private int selectedPos = 0 ;

	public ImageAdapter(Context context) 
	{
		this.context=context;
	}

	public ImageAdapter(Context context,List<PortfolioImage> images,CenterLockHorizontalScrollview scrollView, HackyViewPager viewPager)
	{
		this.images=images;
		this.context=context;
		this.scrollView = scrollView;
		this.viewPager = viewPager;
	}

	@Override
	public int getCount()
	{
		return images.size();
	}


	@Override
	public Object getItem(int arg0) 
	{
		return null;
	}


	@Override
	public long getItemId(int arg0) 
	{
		return 0;
	}


	public void setSelection(int pos) 
	{
		// Selecting the index that is already selected clears it. With selectedPos 3,
		// setSelection(3) leaves -1 and no cell matches, while setSelection(5) stores 5 and
		// centres the strip on 5. Backgrounds change only when getView next runs for each cell.
		if (selectedPos == pos)
			selectedPos = NOT_SELECTED;
		else 
			{
			selectedPos = pos;
			scrollView.setCenter(pos);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		MyViewHolder holder = null;
		if(convertView==null)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView=inflater.inflate(R.layout.list_gallery_image,null);
			holder = new MyViewHolder();
			holder.imageView = (ImageView)convertView.findViewById(R.id.imageView_galley);
			convertView.setTag(holder);
		}else
		{
			holder = (MyViewHolder) convertView.getTag();
		}
		holder.imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The one-argument constructor leaves viewPager null, and in that case this check
				// makes the tap do nothing.
				if(viewPager !=null)
				viewPager.setCurrentItem(position);
			}
		});
		convertView.setBackgroundResource(position == selectedPos ? R.drawable.rectangle_image_pressed : R.drawable.rectangle_image_normal);
		try
		{
			// One drawable serves as both placeholder and error image, so the cell shows it until
			// the load finishes or if the load fails. Exceptions thrown while starting the load
			// are printed, and the cell is still returned.
			Picasso.with(context).load(images.get(position).getPortfolioImage()).resize(100, 100).centerCrop().error(R.drawable.loadingimgwatch).placeholder(R.drawable.loadingimgwatch).noFade().into(holder.imageView);
		}catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	class MyViewHolder
	{
		ImageView imageView;
	} 
}
