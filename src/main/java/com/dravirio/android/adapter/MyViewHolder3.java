/*
 * Field-only holder matching the first part of MyViewHolder2: three text views, three image views
 * and the Facebook share and like widgets, but none of MyViewHolder2's later fields.
 */
package com.dravirio.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.share.widget.LikeView;
import com.facebook.share.widget.ShareButton;

class MyViewHolder3 {

    TextView  timeText;
    TextView titleText, messageText;
    ImageView thumbImage, typeImage,frameImage;
    public ShareButton shareButton;
    public LikeView likeView;
}
