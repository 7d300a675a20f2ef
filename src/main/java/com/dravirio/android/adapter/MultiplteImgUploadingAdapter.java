/*
 * Lists the images of an upload batch, one row per MultipleImg, showing a 1-based number, the
 * file's last path segment, and either a done icon or the item's error message. The adapter keeps
 * the list it was given and reads it on every bind, so the caller must call a notify method after
 * it changes that list.
 */
package com.dravirio.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravirio.android.R;
import com.dravirio.android.model.MultipleImg;

import java.util.List;

@SuppressWarnings("ALL")
public class MultiplteImgUploadingAdapter extends RecyclerView.Adapter<MultiplteImgUploadingAdapter.MyViewHolder> {

    private final List<MultipleImg> multipleImgs;
    private final Context mContext;

    public MultiplteImgUploadingAdapter(List<MultipleImg> multipleImgs, Context mContext) {
        this.multipleImgs = multipleImgs;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return multipleImgs.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MultipleImg item = multipleImgs.get(position);
        try {
            String name = item.getImg_Name();
            // Only the last segment is shown. "dir/sub/a.jpg" splits into ["dir", "sub", "a.jpg"],
            // so count is 3 and index 2 gives "a.jpg". A name ending in "/" shows the segment
            // before it, because split drops trailing empty strings.
            if (name.contains("/")) {
                int count = item.getImg_Name().split("/").length;
                name = item.getImg_Name().split("/")[count - 1];
            }
            holder.txt_img_name.setText(name);
            // The number is position plus one, so position 0 displays "1.".
            holder.txt_count.setText((position + 1) + ".");
            // Failed items hide the done icon. Successful items set the message to INVISIBLE
            // rather than GONE, so it still takes up its space in the layout.
            if (item.isUpload_error()) {
                holder.doneImage.setVisibility(View.GONE);
                holder.txt_error_msg.setText(item.getError_msg());
                holder.txt_error_msg.setVisibility(View.VISIBLE);
            } else {
                holder.doneImage.setVisibility(View.VISIBLE);
                holder.txt_error_msg.setVisibility(View.INVISIBLE);
            }

        } catch (Exception ex) {
            // A null name or any other failure is only printed. Fields already set keep their new
            // values, and the rest keep what the recycled holder showed before.
            ex.printStackTrace();

        }

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.multiple_img_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView txt_img_name, txt_count, txt_error_msg;
        ImageView doneImage;
        private ProgressBar progress;
        private Button btn_done;

        public MyViewHolder(View view) {
            super(view);
            this.txt_img_name = view.findViewById(R.id.txt_img_name);
            this.doneImage = view.findViewById(R.id.img_done);
            this.txt_count = view.findViewById(R.id.txt_count);
            this.txt_error_msg = view.findViewById(R.id.txt_error_msg);
            this.progress = view.findViewById(R.id.progress);
            this.btn_done = view.findViewById(R.id.btn_done);

        }
    }
}
