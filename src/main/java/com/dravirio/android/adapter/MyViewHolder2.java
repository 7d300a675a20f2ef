/*
 * Field-only holder with six text views, six image views and Facebook share and like widgets; it
 * has no methods, so an adapter must assign every field it later reads.
 */
package com.dravirio.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.share.widget.LikeView;
import com.facebook.share.widget.ShareButton;

class MyViewHolder2 {

    TextView  timeText;
    TextView titleText, messageText;
    ImageView thumbImage, typeImage,frameImage;
    ImageView winningImageView, imageView, shareLocalImageView;
    TextView nameText, viewsText, likeText;
    public ShareButton shareButton;
    public LikeView likeView;
}
