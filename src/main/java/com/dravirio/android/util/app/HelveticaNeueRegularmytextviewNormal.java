/*
 * A TextView that sets the asset font Helvetica Neue Regular.ttf in all three constructors. Unlike
 * the bold variant, it passes no style, so the face is drawn as loaded, whether the view is built
 * in code or inflated from XML.
 */
package com.dravirio.android.util.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class HelveticaNeueRegularmytextviewNormal extends TextView {
    public HelveticaNeueRegularmytextviewNormal(Context context) {
        super(context);

        setTypeface(Typeface.createFromAsset(context.getAssets(), "Helvetica Neue Regular.ttf"));
    }

    public HelveticaNeueRegularmytextviewNormal(Context context, AttributeSet attrs) {
        super(context, attrs);


        setTypeface(Typeface.createFromAsset(context.getAssets(), "Helvetica Neue Regular.ttf"));
    }
    public HelveticaNeueRegularmytextviewNormal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setTypeface(Typeface.createFromAsset(context.getAssets(), "Helvetica Neue Regular.ttf"));
    }
    /**
     * Only TextView's own drawing runs.
     */
    @Override
    protected void onDraw (Canvas canvas) {
        super.onDraw(canvas);
    }
}
