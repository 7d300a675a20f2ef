/*
 * Lays out chip views in wrapped rows and handles adding and removing them. setSettings and
 * setBackgroundResource set the look that addLabel copies into each new Label, so they must come
 * before the chips they should affect; chips already added keep their old look. onMeasure and
 * onLayout use the same wrap rule, so the measured height matches where chips are placed.
 */
package com.dravirio.android.autolable;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

/**
 * Flow layout of text chips (Label): chips fill a row left to right and wrap to the next row.
 * At most maxLabels are shown; with showCross each chip has a cross that removes it and reports
 * it to the OnRemoveLabelListener.
 */
public class AutoLabelUI extends ViewGroup {

    public interface OnRemoveLabelListener {
        void onRemoveLabel(Label label, int position);
    }

    private int labelBackground;
    /**
     * -1 means no limit; each setSettings call replaces it.
     */
    private int maxLabels = -1;
    private boolean showCross;
    private boolean labelsClickables;
    private int textColor = Color.WHITE;
    private float textSizePx;
    private int labelPadding;
    private final int spacing;
    private OnRemoveLabelListener onRemoveLabelListener;

    public AutoLabelUI(Context context) {
        this(context, null);
    }

    public AutoLabelUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gap between chips in a row and between rows is 4dp, for example 8 pixels at density
        // 2.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        // The default text size is 14sp, converted to pixels because Label applies it as a pixel
        // size.
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());
    }

    /**
     * Applies to the labels added afterwards.
     */
    public void setSettings(AutoLabelUISettings settings) {
        // A zero resource id keeps the current background; text colour and size follow the same
        // rule. The other fields are always overwritten.
        if (settings.getBackgroundResource() != 0) {
            labelBackground = settings.getBackgroundResource();
        }
        maxLabels = settings.getMaxLabels();
        showCross = settings.isShowCross();
        labelsClickables = settings.isLabelsClickables();
        if (settings.getTextColor() != 0) {
            // The settings carry a colour resource id, which is resolved here to a colour value.
            textColor = ContextCompat.getColor(getContext(), settings.getTextColor());
        }
        if (settings.getTextSize() != 0) {
            textSizePx = getResources().getDimension(settings.getTextSize());
        }
        labelPadding = settings.getLabelPadding();
    }

    /**
     * Sets the background of each label added afterwards, not of this view: callers style the
     * chips with it (AddTagNew and MainActivityNew pass the red rounded drawable).
     */
    @Override
    public void setBackgroundResource(int resid) {
        labelBackground = resid;
    }

    public void setOnRemoveLabelListener(OnRemoveLabelListener listener) {
        onRemoveLabelListener = listener;
    }

    /**
     * Adds a chip at the end; false when maxLabels chips are already shown.
     */
    public boolean addLabel(String text) {
        // A maxLabels of 0 refuses every chip. With a limit of 3 and three chips shown, the fourth
        // call returns false.
        if (maxLabels >= 0 && getChildCount() >= maxLabels) {
            return false;
        }
        addView(new Label(this, text, textColor, textSizePx, labelBackground, labelPadding,
                showCross, labelsClickables));
        return true;
    }

    /**
     * Removes every chip without telling the listener.
     */
    public void clear() {
        removeAllViews();
    }

    void removeLabel(Label label) {
        // The index is read before removal, because afterwards the label is no longer a child and
        // indexOfChild would give -1.
        int position = indexOfChild(label);
        removeView(label);
        if (onRemoveLabelListener != null) {
            onRemoveLabelListener.onRemoveLabel(label, position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit, every chip fits on one row.
        int maxRowWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int rowWidth = 0, rowHeight = 0, usedWidth = 0, usedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A chip wraps only when its row already holds one, so a chip wider than the row gets
            // a row to itself. Example: a 100 px row, 4 px spacing, and chips 40, 50 and 30 wide
            // and 20 high. The row runs 40, then 94, then 128, which exceeds 100, so the third
            // chip wraps. Height is 20 + 4 + 20 = 44 and width is 94.
            if (rowWidth > 0 && rowWidth + spacing + w > maxRowWidth) {
                usedHeight += rowHeight + spacing;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += (rowWidth > 0 ? spacing : 0) + w;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            usedWidth = Math.max(usedWidth, rowWidth);
        }
        usedHeight += rowHeight;
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(usedHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // This is the same wrap test as onMeasure: x past the left padding means the row is
            // not empty, and the right edge is measured from this view's own left.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
