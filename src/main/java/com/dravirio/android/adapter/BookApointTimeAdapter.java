/*
 * Lists time slots as pill-shaped cells, highlights the slot whose formatted text equals
 * selectedTime, and reports taps to the host through RecycleItemClickPos with code 2. Each raw
 * string goes through Utils.timeChange before it is shown and compared, and the tapped item goes
 * through the same call, so both sides of the equality share one format. When the
 * BookAppointModel's time_compare flag is set, slots that Utils.comparetime rejects are greyed and
 * made unclickable; otherwise every slot can be tapped.
 */
package com.dravirio.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dravirio.android.R;
import com.dravirio.android.interfaces.RecycleItemClickPos;
import com.dravirio.android.model.bookappointment.BookAppointModel;
import com.dravirio.android.util.constant.Utils;

import java.util.List;

public class BookApointTimeAdapter extends RecyclerView.Adapter<BookApointTimeAdapter.MyViewHolder> {

    private List<String> moviesList;
    /**
     * Formatted time of the current choice, compared case-insensitively with each row; it must be
     * non-null before the first bind.
     */
    public String selectedTime;
    public BookAppointModel bookAppointModel;
    /**
     * mPosition starts at -1 whatever the constructor receives, and afterwards holds the last
     * tapped position.
     */
    int itemWidth, mPosition;
    Context context;
    RecycleItemClickPos itemClickListener;


    public BookApointTimeAdapter(List<String> moviesList, int itemWidth, Context context,
                                 RecycleItemClickPos itemClickListener, int mPosition, BookAppointModel bookAppointModel,
                                 String selectedTime) {
        this.moviesList = moviesList;
        this.itemWidth = itemWidth;
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.bookAppointModel = bookAppointModel;
        this.selectedTime = selectedTime;
        this.mPosition = -1;
    }

    @Override
    public int getItemCount() {
        return moviesList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        String movie = moviesList.get(position);
        // If timeChange throws, the raw string is shown as is; if it returns null, the text is not
        // set and the selectedTime comparison below is false.
        try {
            movie = Utils.timeChange(movie, "MMM");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (movie != null) {
            holder.txt_date.setBackground(ContextCompat.getDrawable(context, R.drawable.background_with_round_bothside));
            holder.txt_date.setText("" + movie);
        }
        // The position is captured at bind time; notifyDataSetChanged rebinds every row so the old
        // highlight loses its filled background and white text.
        holder.txt_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.itemClick(2, position);
                mPosition = position;
                selectedTime = Utils.timeChange(moviesList.get(position), "MMM");
                notifyDataSetChanged();

            }
        });
        // Overrides the plain background set above, so only the selected slot is filled.
        if (selectedTime.equalsIgnoreCase(movie)) {
            holder.txt_date.setBackground(ContextCompat.getDrawable(context, R.drawable.background_with_round_bothside_fill_red_color));

        } else {
            holder.txt_date.setBackground(ContextCompat.getDrawable(context, R.drawable.background_with_round_bothside));
        }
        // The greyed branch keeps grey text even for a slot equal to selectedTime, although that
        // slot still gets the filled background above. setClickable(false) comes after
        // setOnClickListener, which would otherwise make the view clickable again.
        if (bookAppointModel.isTime_compare()) {
            if (Utils.comparetime(movie)) {
                if (selectedTime.equalsIgnoreCase(movie)) {
                    holder.txt_date.setTextColor(ContextCompat.getColor(context, R.color.white_color));
                } else {
                    holder.txt_date.setTextColor(ContextCompat.getColor(context, R.color.black_color));
                }
                holder.txt_date.setClickable(true);
            } else {
                holder.txt_date.setTextColor(ContextCompat.getColor(context, R.color.gray_new));
                holder.txt_date.setClickable(false);
            }
        } else {
            holder.txt_date.setClickable(true);

            if (selectedTime.equalsIgnoreCase(movie)) {
                holder.txt_date.setTextColor(ContextCompat.getColor(context, R.color.white_color));
            } else {
                holder.txt_date.setTextColor(ContextCompat.getColor(context, R.color.black_color));
            }
        }

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_date;

        public MyViewHolder(View view) {
            super(view);
            txt_date = (TextView) view.findViewById(R.id.txt_date);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_txt, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Swaps the list without notifying; the caller must call notifyDataSetChanged for the rows to
     * change.
     */
    public void setDataList(List<String> moviesList) {
        this.moviesList = moviesList;
    }
}
