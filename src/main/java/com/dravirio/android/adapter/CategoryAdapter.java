/*
 * Shows category tiles with a name and an image, and passes each tap to RecycleItemClick with the
 * adapter position. Each CategoryList's selected and partial-select flags decide the text and
 * weight; the same flags plus isClicked, which becomes true on the first tap and stays true,
 * decide the image. Before any tap every tile shows its fresh image. After a tap, selected tiles
 * show the selected image, partial ones the fresh image and the rest the dim image. The adapter
 * never changes the flags, so the host must update them and notify the adapter after itemClick.
 */
package com.dravirio.android.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.dravirio.android.R;
import com.dravirio.android.interfaces.RecycleItemClick;
import com.dravirio.android.model.category.CategoryList;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    private List<CategoryList> categoryList;
    Context context;
    RecycleItemClick itemClickListener;
    /**
     * Shared by all rows and never reset, so one tap moves every later bind onto the post-tap
     * image rules.
     */
    private boolean isClicked = false;

    public CategoryAdapter(List<CategoryList> categoryList, Context context, RecycleItemClick itemClickListener) {
        this.context = context;
        this.categoryList = categoryList;
        this.itemClickListener = itemClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        ImageView image;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.txt_cat);
            image = (ImageView) view.findViewById(R.id.img_cat);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isClicked = true;
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row is being
                    // removed; that value is passed on unchanged.
                    itemClickListener.itemClick(getAdapterPosition());

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list means an empty grid.
        if (categoryList == null) {
            return 0;
        }
        return categoryList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        CategoryList movie = categoryList.get(position);
        holder.title.setAllCaps(true);
        holder.title.setText(movie.getCatName());
        // A null typeface with a style makes Android use its default face in that style; selected
        // rows instead keep their current face and make it bold.
        Typeface customTypeface = null;
        int style = Typeface.BOLD;

        if (movie.isSelected()) {
            customTypeface = holder.title.getTypeface();
        } else {
            if (movie.isPartialSelect()) {
                if (movie.isSelected()) {
                    holder.title.setText("" + movie.getCatName());
                } else {
                    if (movie.getCatName().toLowerCase().startsWith("a"))
                        holder.title.setText("I am also an " + movie.getCatName());
                    else
                        holder.title.setText("I am also a " + movie.getCatName());
                }
            } else {
                style = Typeface.NORMAL;
            }
        }

        holder.title.setTypeface(customTypeface, style);

        // A row that is both partial and selected keeps the bold weight from the selected branch,
        // but its plain name is replaced by the prefixed text.
        if (movie.isPartialSelect() && (movie.isSelected() == true)) {
            if (movie.getCatName().toLowerCase().startsWith("a"))
                holder.title.setText("I am also an " + movie.getCatName());
            else
                holder.title.setText("I am also a " + movie.getCatName());
        }


        String imgUrl;
        // Every branch builds the URL with "" + (so null becomes "null") and falls back to
        // R.drawable.icon when loading fails.
        if (!isClicked) {
            imgUrl = "" + movie.getCategory_img_fresh();
            Picasso.with(context).load(imgUrl)
                    .error(R.drawable.icon)
                    .into(holder.image);
        } else {
            if (movie.isSelected()) {
                imgUrl = "" + movie.getCategory_img_selected();
                Picasso.with(context).load(imgUrl)
                        .error(R.drawable.icon)
                        .into(holder.image);
            } else {
                if (!movie.isPartialSelect()) {
                    imgUrl = "" + movie.getCategory_img_dim();
                    Picasso.with(context).load(imgUrl)
                            .error(R.drawable.icon)
                            .into(holder.image);
                } else {
                    imgUrl = "" + movie.getCategory_img_fresh();
                    Picasso.with(context).load(imgUrl)
                            .error(R.drawable.icon)
                            .into(holder.image);
                }
            }
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_category_list, parent, false);
        return new MyViewHolder(itemView);
    }
}
