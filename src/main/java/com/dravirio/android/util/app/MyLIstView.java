package com.dravirio.android.util.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyLIstView extends ListView {

	public MyLIstView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyLIstView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLIstView(Context context) {
        super(context);
    }

    // Measure with a very large AT_MOST height so the list expands to show all its items.
    @Override
    public void onMeasure (int widthMeasureSpec, int heightMeasureSpec){
        // Shifting right by 2 keeps the size within MeasureSpec's 30-bit size field, so the
        // AT_MOST mode stays intact.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
