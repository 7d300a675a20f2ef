package com.dravirio.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Token row whose selection puts a small cross icon to the right of its R.id.name text.
 */
public class TokenLayout extends LinearLayout {

    /**
     * Create a new layout
     *
     * @param context calling context
     */
    public TokenLayout(Context context) {
        super(context);
    }

    /**
     * Create a new layout
     *
     * @param context   calling context
     * @param attrs attribute set
     */
    public TokenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        TextView tokenName = this.findViewById(R.id.name);
        // Show the cross only while selected; clear it on deselection.
        tokenName.setCompoundDrawablesWithIntrinsicBounds(0, 0, selected ? R.drawable.cross_sml : 0, 0);
    }

}
