/*
 * A TextView whose three constructors all load HelveticaNeueLTStd-Lt.ttf from assets and set it as
 * the typeface, so inflation from XML and creation in code give the same face. createFromAsset
 * throws when the asset is missing.
 */
package com.dravirio.android.util.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class HelveticaLight extends TextView {
    public HelveticaLight(Context context) {
        super(context);

        setTypeface(Typeface.createFromAsset(context.getAssets(), "HelveticaNeueLTStd-Lt.ttf"));
    }

    public HelveticaLight(Context context, AttributeSet attrs) {
        super(context, attrs);


        setTypeface(Typeface.createFromAsset(context.getAssets(), "HelveticaNeueLTStd-Lt.ttf"));
    }
    public HelveticaLight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setTypeface(Typeface.createFromAsset(context.getAssets(), "HelveticaNeueLTStd-Lt.ttf"));
    }
    /**
     * Adds nothing beyond TextView's own drawing.
     */
    @Override
    protected void onDraw (Canvas canvas) {
        super.onDraw(canvas);
    }
}
