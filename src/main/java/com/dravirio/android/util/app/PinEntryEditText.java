/*
 * Draws a PIN field as a row of underlined slots, with each typed character centered above its own
 * slot. init turns the spacing and the baseline offset from dp into pixels and takes the slot
 * count from android:maxLength. onDraw splits the padded width among the slots on every draw.
 */
package com.dravirio.android.util.app;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

public class PinEntryEditText extends EditText {

    /**
     * Spacing and baseline offset start in dp and become pixels in init. The one-argument
     * constructor skips init, so there they stay as raw pixels, with six slots and the default
     * background.
     */
    float charSpacing=24;
    float charWidth=0;
    float charCount=6;
    float baselineOffset=8;


    public PinEntryEditText(Context context) {
        super(context);
    }

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PinEntryEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PinEntryEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Removing the background leaves only the drawn underlines.
        setBackgroundResource(0);
        float multi = context.getResources().getDisplayMetrics().density;
        charSpacing = charSpacing * multi;
        baselineOffset = baselineOffset * multi;
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxLength});
        // Without maxLength the field keeps six slots.
        charCount = a.getInt(0, 6);
        a.recycle();
    }

    /**
     * super.onDraw is never called, so the text appears only as drawn by the loop below.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // With 6 slots, a 600 px inner width and 48 px spacing, each slot is (600 - 48*5)/6 = 60
        // px wide, and the next slot starts 108 px later.
        float availableWidth = getWidth() - getPaddingRight() - getPaddingLeft();
        // A negative spacing means each gap is as wide as one character slot
        if(charSpacing < 0)
            charWidth = availableWidth / (charCount*2 - 1);
        else
            charWidth = (availableWidth - charSpacing*(charCount-1))/charCount;

        int startX = getPaddingLeft();
        int bottom = getHeight() - getPaddingBottom();
        Editable text = getText();
        int textLength = text.length();
        // Per-character widths let each glyph be centered: x = slot start + half the slot - half
        // the glyph.
        float[] textWidths = new float[textLength];
        getPaint().getTextWidths(getText(), 0, textLength, textWidths);
        for(int i = 0; i< charCount; i++){
            canvas.drawLine(startX, bottom, startX+charWidth, bottom, getPaint());
            // Slots past the typed length keep only their underline, and characters beyond the
            // slot count are not drawn.
            if(getText().length()>i){
                // drawText places text by its baseline, so the character sits baselineOffset above
                // the underline.
                canvas.drawText(text, i, i + 1, startX + charWidth / 2 - textWidths[i] / 2, bottom - baselineOffset, getPaint());
            }
            if(charSpacing < 0)
                startX += charWidth * 2;
            else
                startX += charWidth + charSpacing;
        }
    }

}
