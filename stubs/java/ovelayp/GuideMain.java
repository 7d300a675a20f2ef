package ovelayp;

// Stand-in for the GuideMain coach-mark overlay: dims the window except the target view, shows a hint,
// and on any tap removes itself and calls hintClickListener.ClickListener(id).

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class GuideMain extends FrameLayout {

    public enum DismissType {
        anywhere
    }

    private final View targetView;
    private final TextView messageView;
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF targetRect = new RectF();

    private GuideMain(Context context, View targetView, String contentText) {
        super(context);
        this.targetView = targetView;
        setWillNotDraw(false);
        dimPaint.setColor(0xB3000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);

        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        messageView = new TextView(context);
        messageView.setText(contentText);
        messageView.setTextColor(Color.BLACK);
        messageView.setBackgroundColor(Color.WHITE);
        messageView.setPadding(pad, pad, pad, pad);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int) (16 * getResources().getDisplayMetrics().density);
        params.rightMargin = params.leftMargin;
        addView(messageView, params);
    }

    /**
     * Adds the overlay over the whole window. The first tap removes it and reports id.
     */
    public void show(final int id, final hintClickListener listener) {
        final ViewGroup decor = (ViewGroup) findActivity(getContext()).getWindow().getDecorView();
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                decor.removeView(GuideMain.this);
                listener.ClickListener(id);
            }
        });
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        findTargetRect();
        // The hint goes below the target when the target is in the upper half, otherwise above it.
        int margin = ((LayoutParams) messageView.getLayoutParams()).leftMargin;
        int height = messageView.getMeasuredHeight();
        int y;
        if (targetRect.centerY() < (bottom - top) / 2f) {
            y = (int) targetRect.bottom + margin;
        } else {
            y = (int) targetRect.top - margin - height;
        }
        y = Math.max(0, Math.min(y, bottom - top - height));
        messageView.layout(margin, y, right - left - margin, y + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        findTargetRect();
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        path.addRect(targetRect, Path.Direction.CW);
        canvas.drawPath(path, dimPaint);
        canvas.drawRect(targetRect, framePaint);
    }

    /**
     * The target's bounds in this overlay's coordinates.
     */
    private void findTargetRect() {
        int[] target = new int[2];
        int[] self = new int[2];
        targetView.getLocationOnScreen(target);
        getLocationOnScreen(self);
        float x = target[0] - self[0];
        float y = target[1] - self[1];
        targetRect.set(x, y, x + targetView.getWidth(), y + targetView.getHeight());
    }

    private static Activity findActivity(Context context) {
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    public static class Builder {

        private final Context context;
        private View targetView;
        private String contentText;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setTargetView(View targetView) {
            this.targetView = targetView;
            return this;
        }

        /**
         * Only DismissType.anywhere exists: any tap on the overlay dismisses it.
         */
        public Builder setDismissType(DismissType dismissType) {
            return this;
        }

        public GuideMain build() {
            return new GuideMain(context, targetView, contentText);
        }
    }
}
