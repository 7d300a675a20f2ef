/*
 * Lists reviews, each row showing a rating bar, a date, a reviewer name, the review text and a
 * profile picture that Picasso loads. The constructor takes the review list from the
 * ReviewRatingArrayList once, and every later call reads that cached list.
 */
package com.dravirio.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dravirio.android.R;
import com.dravirio.android.model.ReviewList;
import com.dravirio.android.model.ReviewRatingArrayList;

import java.util.List;

public class RatingReviewAdapter extends BaseAdapter {
    private Context context;
    private boolean flag;
    private ReviewRatingArrayList reviewRatingArrayList;
    private List<ReviewList> reviewLists;
    private float downX, upX;
    private float downY, upY;
    private static final int MIN_DISTANCE = 100;
    private static final String logTag = "SwipeDetector";

    public RatingReviewAdapter(Context context, ReviewRatingArrayList reviewRatingArrayList, boolean flag) {
        this.flag = flag;
        this.context = context;
        this.reviewRatingArrayList = reviewRatingArrayList;
        // Count, item and row lookups all use this list taken at construction.
        this.reviewLists = reviewRatingArrayList.getReviewList();
    }

    @Override
    public int getCount() {
        // A null container counts as empty; otherwise the count is the size of the cached review
        // list.
        return reviewRatingArrayList == null ? 0 : reviewLists.size();
    }

    @Override
    public Object getItem(int position) {
        return reviewRatingArrayList == null ? 0 : reviewLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_adapter_ratingreview, null);
            holder = new MyViewHolder();
            // The child views are looked up once, when the row is inflated, and kept in the
            // holder, so recycled rows skip findViewById.
            holder.profileView = (ImageView) convertView.findViewById(R.id.imageview_user);
            holder.ratingView = (RatingBar) convertView.findViewById(R.id.ratingBar);
            holder.reviewView = (TextView) convertView.findViewById(R.id.textView_review);
            holder.usernameView = (TextView) convertView.findViewById(R.id.textview_username);
            holder.dateView = (TextView) convertView.findViewById(R.id.textview_datenumber);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        ReviewList list = this.reviewLists.get(position);
        // Float.valueOf converts the review's rating before it is set on the RatingBar.
        holder.ratingView.setRating(Float.valueOf(list.getRating()));
        holder.dateView.setText(list.getDateTime());
        holder.usernameView.setText(list.getName());
        holder.reviewView.setText(list.getDescription());
        try {
            // The same drawable is used as placeholder and error image. If building the request
            // throws, the pending load for this view is cancelled and the placeholder is set
            // directly, so a recycled row does not keep another reviewer's picture.
            Picasso.with(context).load(list.getProfileImage()).error(R.drawable.loadingimgwatch).placeholder(R.drawable.loadingimgwatch).noFade().into(holder.profileView);
        } catch (Exception e) {
            e.printStackTrace();
            Picasso.with(context).cancelRequest(holder.profileView);
            holder.profileView.setImageResource(R.drawable.loadingimgwatch);
        }
        return convertView;
    }

    class MyViewHolder {
        ImageView profileView;
        TextView usernameView, reviewView, dateView;
        RatingBar ratingView;
    }
}
