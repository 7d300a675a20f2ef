/*
 * Field-only holder that covers several row layouts: date and time texts, four side layouts, an
 * AutoLabelUI label strip, card views, and many further text, layout and image fields. It has no
 * methods, so each adapter fills only the fields its own layout provides, and every other field
 * stays null.
 */
package com.dravirio.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dravirio.android.autolable.AutoLabelUI;

/**
 * This class is used to hold the TextView and Image View objects
 */
class MyViewHoldershort {
    TextView timeText;
    TextView dateText;
    TextView monthText;
    LinearLayout topLayout, bottomLayout,leftLayout  ,rightLayout;

    TextView titleText, subjectText, messageText,likeText,viewText,endHeadText;
    ImageView thumbImage, typeImage;
     AutoLabelUI labelView;
     CardView cardView;
    TextView jobNameText, locationNameText, postedByText, postedOnText, viewsText, expireLabelText, expireOnText, premiumText, representAsText;
    LinearLayout applyLayout, appliedLayout, postedOnLayout, viewsLayout;
    ImageView recruiterImage, shortlistedImage;
    CardView recruiterImageCard;
}
