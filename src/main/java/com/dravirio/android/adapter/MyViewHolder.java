/*
 * Field-only holder that caches a row's time, title and subtitle text views and two image views.
 */
package com.dravirio.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MyViewHolder {

    TextView  timeText;
    TextView titleText, subtitleText;
    ImageView thumbImage, typeImage;

}
