/*
 * Field-only holder for one row: a Facebook ShareButton and LikeView, one ImageView and seven
 * TextViews, all assigned by whichever adapter uses it.
 */
package com.dravirio.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.share.widget.LikeView;
import com.facebook.share.widget.ShareButton;

class MyViewHolder1{
    public ShareButton shareButton;
    public LikeView likeView;
    public ImageView image_name;
    public TextView showmonth_txt,showday_txt,showtime_txt,title_txt,txt_end_head,like_txt,view_txt;


}
