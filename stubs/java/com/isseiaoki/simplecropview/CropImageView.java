/*
 * An image view with a movable crop frame that can be resized by its corners, kept in bitmap
 * pixels; unlike the library's view, it reads none of the XML attributes, has no crop modes or
 * fixed aspect ratios, and uses fixed colours.
 */
package com.isseiaoki.simplecropview;

// Stand-in for SimpleCropView's CropImageView: shows a bitmap with a crop frame that can be moved and
// resized by its corners; getCroppedBitmap() returns the pixels under the frame.

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The frame is kept in bitmap pixels, so cropping does not depend on the view being laid out.
 */
public class CropImageView extends ImageView {

    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int LEFT_TOP = 2;
    private static final int RIGHT_TOP = 3;
    private static final int LEFT_BOTTOM = 4;
    private static final int RIGHT_BOTTOM = 5;

    private Bitmap bitmap;
    private final RectF frame = new RectF();
    private float initialFrameScale = 1f;
    private int minFrameSizeDp;
    private int touchMode = NONE;
    private float lastX, lastY;
    private final float handleRadius;
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        setScaleType(ScaleType.FIT_CENTER);
        dimPaint.setColor(0xAA000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        handlePaint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        resetFrame();
    }

    public void setMinFrameSizeInDp(int minDp) {
        minFrameSizeDp = minDp;
    }

    public void setInitialFrameScale(float scale) {
        initialFrameScale = scale;
        resetFrame();
    }

    /**
     * A new bitmap holding the pixels under the frame, or null when there is no image.
     */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        int left = Math.max(0, Math.round(frame.left));
        int top = Math.max(0, Math.round(frame.top));
        int right = Math.min(bitmap.getWidth(), Math.round(frame.right));
        int bottom = Math.min(bitmap.getHeight(), Math.round(frame.bottom));
        return Bitmap.createBitmap(bitmap, left, top, Math.max(1, right - left), Math.max(1, bottom - top));
    }

    /** The frame, centred, covering initialFrameScale of the image in each direction. */
    private void resetFrame() {
        if (bitmap == null) {
            return;
        }
        float w = bitmap.getWidth() * initialFrameScale;
        float h = bitmap.getHeight() * initialFrameScale;
        float left = (bitmap.getWidth() - w) / 2f;
        float top = (bitmap.getHeight() - h) / 2f;
        frame.set(left, top, left + w, top + h);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF shown = new RectF();
        toView().mapRect(image, image);
        toView().mapRect(shown, frame);
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(image, Path.Direction.CW);
        path.addRect(shown, Path.Direction.CW);
        canvas.drawPath(path, dimPaint);
        canvas.drawRect(shown, framePaint);
        float r = handleRadius / 2;
        canvas.drawCircle(shown.left, shown.top, r, handlePaint);
        canvas.drawCircle(shown.right, shown.top, r, handlePaint);
        canvas.drawCircle(shown.left, shown.bottom, r, handlePaint);
        canvas.drawCircle(shown.right, shown.bottom, r, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF shown = new RectF();
                toView().mapRect(shown, frame);
                touchMode = pick(shown, event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                if (touchMode != NONE && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return touchMode != NONE;
            case MotionEvent.ACTION_MOVE:
                float scale = viewScale();
                drag((event.getX() - lastX) / scale, (event.getY() - lastY) / scale);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = NONE;
                return true;
        }
        return false;
    }

    private int pick(RectF shown, float x, float y) {
        if (near(x, y, shown.left, shown.top)) return LEFT_TOP;
        if (near(x, y, shown.right, shown.top)) return RIGHT_TOP;
        if (near(x, y, shown.left, shown.bottom)) return LEFT_BOTTOM;
        if (near(x, y, shown.right, shown.bottom)) return RIGHT_BOTTOM;
        if (shown.contains(x, y)) return MOVE;
        return NONE;
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.abs(x - px) <= handleRadius * 2 && Math.abs(y - py) <= handleRadius * 2;
    }

    /** Moves the frame or one corner by (dx, dy) bitmap pixels, keeping it on the image and at least the minimum size. */
    private void drag(float dx, float dy) {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float min = Math.min(Math.min(w, h), minFrameSizeDp * getResources().getDisplayMetrics().density / viewScale());
        if (touchMode == MOVE) {
            dx = Math.max(-frame.left, Math.min(w - frame.right, dx));
            dy = Math.max(-frame.top, Math.min(h - frame.bottom, dy));
            frame.offset(dx, dy);
            return;
        }
        if (touchMode == LEFT_TOP || touchMode == LEFT_BOTTOM) {
            frame.left = Math.max(0, Math.min(frame.right - min, frame.left + dx));
        } else if (touchMode == RIGHT_TOP || touchMode == RIGHT_BOTTOM) {
            frame.right = Math.min(w, Math.max(frame.left + min, frame.right + dx));
        }
        if (touchMode == LEFT_TOP || touchMode == RIGHT_TOP) {
            frame.top = Math.max(0, Math.min(frame.bottom - min, frame.top + dy));
        } else if (touchMode == LEFT_BOTTOM || touchMode == RIGHT_BOTTOM) {
            frame.bottom = Math.min(h, Math.max(frame.top + min, frame.bottom + dy));
        }
    }

    /** Maps bitmap pixels to view coordinates (through the drawable's size and the image matrix). */
    private Matrix toView() {
        Matrix matrix = new Matrix();
        if (getDrawable() != null) {
            matrix.setScale(getDrawable().getIntrinsicWidth() / (float) bitmap.getWidth(),
                    getDrawable().getIntrinsicHeight() / (float) bitmap.getHeight());
        }
        matrix.postConcat(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        return matrix;
    }

    /** View pixels per bitmap pixel. */
    private float viewScale() {
        float[] values = new float[9];
        toView().getValues(values);
        return values[Matrix.MSCALE_X] == 0 ? 1f : values[Matrix.MSCALE_X];
    }
}
