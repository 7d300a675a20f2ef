/*
 * A TextView that loads the OpenType asset HelveticaNeueLTStd-Th.otf in each of its three
 * constructors and sets it as the typeface, so XML inflation and creation in code both use it. A
 * missing asset makes createFromAsset throw.
 */
package com.dravirio.android.util.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class HelveticaThin extends TextView {
    public HelveticaThin(Context context) {
        super(context);

        setTypeface(Typeface.createFromAsset(context.getAssets(), "HelveticaNeueLTStd-Th.otf"));
    }

    public HelveticaThin(Context context, AttributeSet attrs) {
        super(context, attrs);


        setTypeface(Typeface.createFromAsset(context.getAssets(), "HelveticaNeueLTStd-Th.otf"));
    }
    public HelveticaThin(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setTypeface(Typeface.createFromAsset(context.getAssets(), "HelveticaNeueLTStd-Th.otf"));
    }
    /**
     * Delegates to TextView; nothing is added to drawing.
     */
    @Override
    protected void onDraw (Canvas canvas) {
        super.onDraw(canvas);
    }
}
