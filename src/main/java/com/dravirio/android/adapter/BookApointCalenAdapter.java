/*
 * Drives a horizontal row of dates and reports each date tap to the host through
 * RecycleItemClickPos with code 1 and the tapped position. Each bind formats the Calendar date
 * three times through Utils.dateChange ("MMM", "EEE", "dd"), applies the bookable or grey style
 * from getStatus, and then lets the filled style override it for the highlighted cell. A tap
 * records the position and its day text, then redraws every row so the old highlight is cleared.
 * setDateSelected moves the highlight back to matching by day of month.
 */
package com.dravirio.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dravirio.android.R;
import com.dravirio.android.interfaces.RecycleItemClickPos;
import com.dravirio.android.model.bookappointment.Calendar;
import com.dravirio.android.util.constant.Utils;

import java.util.List;

/**
 * Row of dates, each cell forced to itemWidth. Dates with status 1 get the bookable style and stay
 * clickable. The tapped date, or before any tap the date whose day of month equals dateSelected, is
 * drawn filled.
 */
public class BookApointCalenAdapter extends RecyclerView.Adapter<BookApointCalenAdapter.MyViewHolder> {

    private List<Calendar> moviesList;
    /**
     * selectedPosition starts at -1, meaning no date tapped. It is set on click and then drives the
     * highlight; until then the highlight is driven by dateSelected.
     */
    int itemWidth, selectedPosition = -1;
    RecycleItemClickPos itemClickListener;
    Context context;
    /**
     * Day text in the "dd" format, for example "05"; while nothing is tapped, every row whose day
     * text matches is highlighted, even rows from different months.
     */
    String dateSelected;

    public BookApointCalenAdapter(List<Calendar> moviesList, Context context, int itemWidth,
                                  RecycleItemClickPos itemClickListener, String dateSelected) {
        this.moviesList = moviesList;
        this.itemWidth = itemWidth;
        this.itemClickListener = itemClickListener;
        this.context = context;
        this.dateSelected = dateSelected;
    }

    /**
     * Returns the day of the last tap, or the initial value, not a full date.
     */
    public String getDateSelected() {
        return dateSelected;
    }

    @Override
    public int getItemCount() {
        // moviesList must not be null; there is no guard here.
        return moviesList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_day, txt_date, txt_month;
        LinearLayout dateContainer;

        public MyViewHolder(View view) {
            super(view);

            txt_day = (TextView) view.findViewById(R.id.txt_day);
            txt_date = (TextView) view.findViewById(R.id.txt_date);
            txt_month = (TextView) view.findViewById(R.id.txt_month);
            dateContainer = (LinearLayout) view.findViewById(R.id.lnl_cnt_date);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Calendar movie = moviesList.get(position);
        holder.txt_month.setText("" + Utils.dateChange(movie.getDate(), "MMM"));
        holder.txt_day.setText("" + Utils.dateChange(movie.getDate(), "EEE"));
        holder.txt_date.setText("" + Utils.dateChange(movie.getDate(), "dd"));

        holder.txt_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is told first, with code 1 marking a date tap, and only then does the
                // local highlight state change.
                itemClickListener.itemClick(1, position);
                selectedPosition = position;

                // Keeps the tapped day so getDateSelected reflects it; notifyDataSetChanged then
                // rebinds all rows, which clears the previous highlight.
                dateSelected = Utils.dateChange(moviesList.get(position).getDate(), "dd");
                notifyDataSetChanged();
            }
        });

        // Must run after setOnClickListener, which marks the view clickable; setClickable(false)
        // here is what blocks taps on dates whose status is not 1.
        if (movie.getStatus() == 1) {
            holder.txt_date.setClickable(true);
            holder.txt_date.setTextColor(ContextCompat.getColor(context, R.color.black_color));
            holder.txt_month.setTextColor(ContextCompat.getColor(context, R.color.black_color));
            holder.dateContainer.setBackgroundResource(R.drawable.background_red_circle);
        } else {
            holder.txt_date.setTextColor(ContextCompat.getColor(context, R.color.gray_new));
            holder.txt_month.setTextColor(ContextCompat.getColor(context, R.color.gray_new));
            holder.dateContainer.setBackgroundResource(R.drawable.background_grey_circle);
            holder.txt_date.setClickable(false);
        }

        // With a tap recorded, only that exact position is filled; otherwise the day text decides,
        // so dateSelected must be non-null before the first tap. The filled style can land on a
        // grey date, because it overrides the colours set above.
        if (selectedPosition != -1 ? selectedPosition == position
                : dateSelected.equalsIgnoreCase(Utils.dateChange(movie.getDate(), "dd"))) {
            holder.txt_date.setTextColor(ContextCompat.getColor(context, R.color.white_color));
            holder.txt_month.setTextColor(ContextCompat.getColor(context, R.color.red_color_starmeter));
            holder.dateContainer.setBackgroundResource(R.drawable.background_red_fill_circle);

        }

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_book_appointment, parent, false);

        // Inflating with the parent and attachToRoot false gives the view layout params from the
        // parent, which are then forced to itemWidth so every cell has the same width.
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.width = itemWidth;
        itemView.setLayoutParams(layoutParams);

        return new MyViewHolder(itemView);
    }

    /**
     * Resets selectedPosition so matching by day decides the highlight again; it does not redraw,
     * so the caller must notify the adapter.
     */
    public void setDateSelected(String dateSelected) {
        this.dateSelected = dateSelected;
        this.selectedPosition = -1;
    }
}
