/*
 * Fills a list view with category rows taken from a CategoryListArraylist, each showing the
 * category's name, its user count and an image loaded by Picasso. The constructor takes the
 * category list out of the wrapper once. Row views are recycled through a view holder kept in the
 * view's tag. The flag given to the constructor decides whether the count text is visible.
 */
package com.dravirio.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dravirio.android.R;
import com.dravirio.android.model.CategoryList;
import com.dravirio.android.model.CategoryListArraylist;

import java.util.List;

public class CategoryTypeAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Set only when the wrapper is non-null, while getCount and getItem test the wrapper itself.
	 */
	private List<CategoryList> categoruchild;
	private CategoryListArraylist categoryArralist;
	/**
	 * Applied only when a row is first inflated; since it is fixed per adapter, recycled rows
	 * still carry the right count visibility.
	 */
	private boolean flag;

	public CategoryTypeAdapter(Context context,
							   CategoryListArraylist categoryArralist,
							   boolean flag) {
		this.flag = flag;
		this.context = context;
		this.categoryArralist = categoryArralist;
		if (categoryArralist != null) {
			categoruchild = categoryArralist.getCategoryList();
		}
	}

	@Override
	public int getCount() {
		// A null wrapper makes the list empty, so no getView call happens for it.
		if (categoryArralist == null) {
			return 0;
		} else {
			return categoruchild.size();
		}
	}

	@Override
	public Object getItem(int position) {
		if (categoryArralist == null) {
			return 0;
		} else {
			return categoruchild.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyViewHolder holder;
		// A new row is inflated and its child views cached in a holder once; recycled rows reuse
		// the holder from the tag and skip the findViewById lookups.
		if (convertView == null){
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.list_category_adapter, null);
			holder = new MyViewHolder();

			holder.categoryImageView = (ImageView) convertView
					.findViewById(R.id.imageview_categorytype);

			holder.categoryNameText = (TextView) convertView
					.findViewById(R.id.textview_categoryname);

			holder.categoryNumberText = (TextView) convertView
					.findViewById(R.id.textview_categorynumber);

			if (flag == false){
				holder.categoryNumberText.setVisibility(View.GONE);
			}else {
				holder.categoryNumberText.setVisibility(View.VISIBLE);
			}

			convertView.setTag(holder);
		} else {
			holder = (MyViewHolder) convertView.getTag();
		}

		CategoryList categoryList = categoruchild.get(position);

		holder.categoryNameText.setText(categoryList.getCatName());

		holder.categoryNumberText.setText(categoryList.getNoOfUsers());

		holder.categoryImageView.setVisibility(View.VISIBLE);

		try {
			// The same drawable is shown while the image loads and if it fails. If Picasso throws,
			// the catch cancels any pending request on this recycled view and sets the drawable
			// directly.
			Picasso.with(context)
					.load(categoryList.getCategoryImage())
					.error(R.drawable.talentlogt)
					.placeholder(R.drawable.talentlogt).noFade()
					.into(holder.categoryImageView);

		} catch (Exception e) {
			e.printStackTrace();
			Picasso.with(context).cancelRequest(holder.categoryImageView);
			holder.categoryImageView.setImageResource(R.drawable.talentlogt);
		}

		return convertView;
	}

	class MyViewHolder {
		TextView categoryNameText, categoryNumberText;
		ImageView categoryImageView;
	}
}
