package com.dravirio.android.util.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
	
	//Constructor
	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	    }

	    public MyGridView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	    }

	    public MyGridView(Context context) {
	        super(context);
	    }
	    
	    //Measure with a very large AT_MOST height so the grid expands to show all its rows.
	    @Override
	    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    	// Shifting right by 2 keeps the size within MeasureSpec's 30-bit size field, since the
	    	// top two bits hold the mode.
	    	int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
	                    MeasureSpec.AT_MOST);
	        super.onMeasure(widthMeasureSpec, expandSpec);

	    }

}
