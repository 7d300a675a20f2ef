package com.dravirio.android.util.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class TouchyWebView extends WebView {
	
	//Constructors
	public TouchyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TouchyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchyWebView(Context context) {
        super(context);
    }
    
	
	//Override the onTouchEvent() method and tell it to not allow its parent views (like ScrollViews) to intercept
	//any touch events.
	@Override
	public boolean onTouchEvent(MotionEvent event){
	    // Parents clear this flag when each new gesture starts, so calling it on every event keeps
	    // it in force.
	    requestDisallowInterceptTouchEvent(true);
	    return super.onTouchEvent(event);
	}
}
