/*
 * Shows an upload batch as thumbnails, one per MultipleImg, treating each item's name as a local
 * file path and loading that file into the row's ImageView with Picasso. Because holders are
 * recycled, every bind either starts a new load or clears the view, so no row keeps an earlier
 * item's picture.
 */
package com.dravirio.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.dravirio.android.R;
import com.dravirio.android.model.MultipleImg;

import java.io.File;
import java.util.List;

@SuppressWarnings("ALL")
public class MultiplteImgUploadingAdapterr extends RecyclerView.Adapter<MultiplteImgUploadingAdapterr.MyViewHolder> {

    private final List<MultipleImg> multipleImgs;
    private final Context mContext;

    public MultiplteImgUploadingAdapterr(List<MultipleImg> multipleImgs, Context mContext) {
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
            // Prefixing with "" turns a null name into the path "null" instead of throwing, so
            // such an item goes to the missing-file branch unless a file with that name exists.
            File f = new File("" + item.getImg_Name());
            // No load starts for a missing file, and the ImageView is cleared.
            if (f.exists()) {
                // The load runs asynchronously, so the picture can appear after bind has returned.
                Picasso.with(mContext).load(f).into(holder.img_img);
            } else {
                // Cancelling first stops a load that is still running for this holder's previous
                // item from filling the view later.
                Picasso.with(mContext).cancelRequest(holder.img_img);
                holder.img_img.setImageDrawable(null);
            }


        } catch (Exception ex) {
            ex.printStackTrace();

        }

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.multiple_image_upload_img, parent, false);
        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView txt_img_name, txt_count;
        private ImageView img_img;
        private ProgressBar progress;

        public MyViewHolder(View view) {
            super(view);
            this.img_img = view.findViewById(R.id.img_img);
        }
    }
}
