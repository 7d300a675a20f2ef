/*
 * Binds TalentList items into talent cards and loads further pages through LoaderTask when the
 * last row is drawn, showing progress in a footer. Each card shows name, category, location, a
 * premium or platinum badge and a profile image loaded with Picasso. hideShowFooter and
 * notifyNoMoreItems control the footer, and notifyNoMoreItems also ends paging.
 */
package com.dravirio.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.dravirio.android.R;
import com.dravirio.android.model.TalentList;
import com.dravirio.android.util.app.LoaderTask;

public class LazyLoadingAdapter extends ArrayAdapter<TalentList> {
    private Context context;
    private final TextView mFooter;
    private final RelativeLayout footerRelative;
    /**
     * Number of the page last requested; it is raised before each request, so the first request
     * asks for page 2.
     */
    private int counter = 1;
    public static int no_of_hit;
    public String Request = "";
    private ProgressBar progressBar;
    private boolean mHasMoreItems;
    private boolean isShowBauge;

    /**
     * The footer starts hidden. footerRelative must contain R.id.footerLabel and R.id.progressBar,
     * which are used without null checks.
     */
    public LazyLoadingAdapter(Context context, RelativeLayout footerRelative,
                              boolean isShowBauge) {
        super(context, android.R.layout.two_line_list_item);
        this.context = context;
        this.footerRelative = footerRelative;
        footerRelative.setVisibility(View.GONE);
        mFooter = (TextView) footerRelative.findViewById(R.id.footerLabel);
        progressBar = (ProgressBar) footerRelative
                .findViewById(R.id.progressBar);
        mHasMoreItems = true;
        this.isShowBauge = isShowBauge;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Paging rule: counter starts at 1 and no_of_hit is static, shared by all instances.
        // Drawing the last row requests the next page only while no_of_hit >= counter. Raising
        // counter first keeps a page from being requested twice. With no_of_hit = 2, pages 2 and 3
        // are fetched.
        if (no_of_hit >= counter) {
            if (position == getCount() - 1 && mHasMoreItems) {
                // next page at end number
                counter++;
                // The task gets the new page number and this adapter. Request is copied into the
                // task before execute.
                LoaderTask task = new LoaderTask(counter, getContext(), LazyLoadingAdapter.this);
                task.request = Request;
                task.execute();
                progressBar.setVisibility(View.VISIBLE);
                mFooter.setText("Loading . . .");
            }
        }
        // Inflated views are cached in the row's tag so recycled rows can reuse them.
        MyViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.new_app_list_card, null);
            holder = new MyViewHolder();
            holder.typeImage = (ImageView) convertView
                    .findViewById(R.id.imageview_talent);
            holder.thumbImage = (ImageView) convertView
                    .findViewById(R.id.premium_img);

            holder.titleText = (TextView) convertView
                    .findViewById(R.id.textView_firstname);
            holder.timeText = (TextView) convertView
                    .findViewById(R.id.textView_category);
            holder.subtitleText = (TextView) convertView
                    .findViewById(R.id.textView_address);

            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        TalentList audio = getItem(position);

        // Only "yes", in any letter case, gives the premium badge; any other value gives the
        // platinum badge. The badge is visible in both cases.
        if (audio.getisPremium().equalsIgnoreCase("yes")) {
            holder.thumbImage.setVisibility(View.VISIBLE);
            holder.thumbImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.premium_btns));
        } else {
            holder.thumbImage.setVisibility(View.VISIBLE);
            holder.thumbImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.platinum_btns));
        }

        String showName = audio.getName().toString();
        holder.titleText.setText("" + showName);

        holder.subtitleText.setText(audio.getLocation());
        holder.timeText.setText(audio.getCategory());

        holder.typeImage.setVisibility(View.VISIBLE);

        // An empty or null URL shows the local placeholder without a network load, and any
        // pending load for the recycled row is cancelled.
        try {
            String images_url = audio.getProfileImage();
            if (images_url == null || images_url.equalsIgnoreCase("")) {
                Picasso.with(context).cancelRequest(holder.typeImage);
                holder.typeImage.setImageResource(R.drawable.profileloading);
            } else {
                Picasso.with(context).load(images_url)
                        .error(R.drawable.loadingimgwatch)
                        .placeholder(R.drawable.loadingimgwatch)
                        .noFade()
                        .into(holder.typeImage);
            }
        } catch (Exception e) {
            // An exception while binding the image is only printed, and the row is still returned
            // with its text set.
            e.printStackTrace();

        }

        return convertView;
    }

    /**
     * Passing true makes the footer visible and false hides it.
     */
    public void hideShowFooter(boolean hide) {
        footerRelative.setVisibility(hide ? View.VISIBLE : View.GONE);
    }

    /**
     * After this call, getView no longer starts page loads because mHasMoreItems is false.
     */
    public void notifyNoMoreItems() {
        mHasMoreItems = false;
        progressBar.setVisibility(View.GONE);
        mFooter.setText("No more Items");
    }

}
