/*
 * Builds a horizontal chip from values its AutoLabelUI passes in: a text view and an optional
 * cross image. Clicking the cross hands the chip back to the owner's removeLabel, which detaches
 * it and notifies the listener.
 */
package com.dravirio.android.autolable;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravirio.android.R;

/**
 * One chip of an AutoLabelUI: its text and, when the owner shows crosses, a cross that removes
 * it.
 */
public class Label extends LinearLayout {

    private final TextView textView;

    Label(final AutoLabelUI owner, String text, int textColor, float textSizePx, int backgroundResource,
          int padding, boolean showCross, boolean clickable) {
        super(owner.getContext());
        Context context = owner.getContext();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        if (backgroundResource != 0) {
            setBackgroundResource(backgroundResource);
        }
        // Vertical padding is half the horizontal: padding 16 gives 16 left and right, 8 top and
        // bottom.
        setPadding(padding, padding / 2, padding, padding / 2);
        setClickable(clickable);

        textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(textColor);
        // The size is already in pixels, so it is applied without further scaling.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        addView(textView);

        if (showCross) {
            ImageView cross = new ImageView(context);
            cross.setImageResource(R.drawable.cross_sml);
            // Half the padding separates the cross from the text.
            cross.setPadding(padding / 2, 0, 0, 0);
            cross.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    owner.removeLabel(Label.this);
                }
            });
            addView(cross);
        }
    }

    public CharSequence getText() {
        return textView.getText();
    }
}
