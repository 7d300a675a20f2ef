/*
 * Keeps the image view square by letting it measure normally and then forcing its height to equal
 * the measured width.
 */
package com.dravirio.android.util.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

	public SquareImageView(final Context context) {
		super(context);
	}

	public SquareImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareImageView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	} 

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Width wins, so a measure of 200 px wide and 120 px tall becomes 200 by 200.
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}

}
