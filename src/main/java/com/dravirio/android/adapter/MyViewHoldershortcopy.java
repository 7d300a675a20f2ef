package com.dravirio.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravirio.android.autolable.AutoLabelUI;

/**
 * This class is used to hold the TextView and Image View objects
 */
class MyViewHoldershortcopy {
    TextView timeText;
    TextView dateText;
    TextView monthText;
    /**
     * Same as MyViewHoldershort except it has no endHeadText or card view.
     */
    LinearLayout topLayout, bottomLayout,leftLayout,rightLayout;

    TextView titleText, subjectText, messageText,likeText,viewText;
    ImageView thumbImage, typeImage;
    AutoLabelUI labelView;

}
