/*
 * A TextView that loads Helvetica Neue Regular.ttf from assets in each constructor and passes
 * Typeface.BOLD as the style. TextView fakes bold for style bits the loaded face lacks, so this
 * regular font is drawn emboldened.
 */
package com.dravirio.android.util.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class HelveticaNeueRegularmytextview extends TextView {
    public HelveticaNeueRegularmytextview(Context context) {
        super(context);

        setTypeface(Typeface.createFromAsset(context.getAssets(), "Helvetica Neue Regular.ttf"),Typeface.BOLD);
    }

    public HelveticaNeueRegularmytextview(Context context, AttributeSet attrs) {
        super(context, attrs);


        setTypeface(Typeface.createFromAsset(context.getAssets(), "Helvetica Neue Regular.ttf"),Typeface.BOLD);
    }
    public HelveticaNeueRegularmytextview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setTypeface(Typeface.createFromAsset(context.getAssets(), "Helvetica Neue Regular.ttf"),Typeface.BOLD);
    }
    /**
     * Delegates to TextView without changing drawing.
     */
    @Override
    protected void onDraw (Canvas canvas) {
        super.onDraw(canvas);
    }
}
