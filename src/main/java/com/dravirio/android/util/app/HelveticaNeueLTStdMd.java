/*
 * A TextView that loads HelveticaNeueLTStd-Md.ttf from assets in each of its three constructors
 * and uses it as the typeface, so views made in code and views inflated from layouts look the
 * same. A missing asset makes construction throw.
 */
package com.dravirio.android.util.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class HelveticaNeueLTStdMd extends TextView {
    public HelveticaNeueLTStdMd(Context context) {
        super(context);

        setTypeface(Typeface.createFromAsset(context.getAssets(), "HelveticaNeueLTStd-Md.ttf"));
    }

    public HelveticaNeueLTStdMd(Context context, AttributeSet attrs) {
        super(context, attrs);


        setTypeface(Typeface.createFromAsset(context.getAssets(), "HelveticaNeueLTStd-Md.ttf"));
    }
    public HelveticaNeueLTStdMd(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setTypeface(Typeface.createFromAsset(context.getAssets(), "HelveticaNeueLTStd-Md.ttf"));
    }
    /**
     * Only calls TextView's drawing, with no change.
     */
    @Override
    protected void onDraw (Canvas canvas) {
        super.onDraw(canvas);
    }
}
