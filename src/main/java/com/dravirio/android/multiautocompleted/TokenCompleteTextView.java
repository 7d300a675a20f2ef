package com.dravirio.android.multiautocompleted;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.MultiAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Text field holding objects as token chips, followed by the text being typed. Each token is the
 * view from getViewForObject(), drawn over the text TOKEN_TEXT. Picking a suggestion replaces the
 * typed word with a token of the picked object (or defaultObject() of the text); with
 * TokenClickStyle.Delete a tap on a token removes it, and deleting any part of a token's text
 * removes the whole token. The TokenListener hears every token added and removed.
 */
public abstract class TokenCompleteTextView<T> extends MultiAutoCompleteTextView {

    public enum TokenClickStyle {
        None,
        Delete
    }

    public interface TokenListener<T> {
        void onTokenAdded(T token);

        void onTokenRemoved(T token);
    }

    /**
     * Text under each token. LocationAvailableMulty strips ",, " and then "," from getText() to
     * get the word being typed, so tokens must leave nothing else behind.
     */
    static final String TOKEN_TEXT = ",, ";

    private final Tokenizer tokenizer = new CommaTokenizer();
    private TokenClickStyle tokenClickStyle = TokenClickStyle.None;
    private TokenListener<T> tokenListener;
    private Object selectedObject;
    private final List<TokenSpan> pendingRemovals = new ArrayList<TokenSpan>();
    /**
     * True while this class edits the text itself, so its own watcher ignores the change.
     */
    private boolean editing;

    public TokenCompleteTextView(Context context) {
        super(context);
        init();
    }

    public TokenCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TokenCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setTokenizer(tokenizer);
        addTextChangedListener(new TokenWatcher());
    }

    protected abstract T defaultObject(String completionText);

    protected abstract View getViewForObject(T object);

    public void setTokenClickStyle(TokenClickStyle tokenClickStyle) {
        this.tokenClickStyle = tokenClickStyle;
    }

    public void setTokenListener(TokenListener<T> tokenListener) {
        this.tokenListener = tokenListener;
    }

    /**
     * Appends a token for object at the end of the text.
     */
    public void addObject(T object) {
        int end = getText().length();
        insertToken(object, end, end);
    }

    private void insertToken(T object, int start, int end) {
        Editable text = getText();
        TokenSpan span = new TokenSpan(object, getViewForObject(object));
        editing = true;
        text.replace(start, end, TOKEN_TEXT);
        text.setSpan(span, start, start + TOKEN_TEXT.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editing = false;
        setSelection(start + TOKEN_TEXT.length());
        if (tokenListener != null) {
            tokenListener.onTokenAdded(object);
        }
    }

    private void removeToken(TokenSpan span) {
        Editable text = getText();
        int start = text.getSpanStart(span);
        int end = text.getSpanEnd(span);
        editing = true;
        text.removeSpan(span);
        if (start >= 0 && end > start) {
            text.delete(start, end);
        }
        editing = false;
        if (tokenListener != null) {
            tokenListener.onTokenRemoved(span.token);
        }
    }

    @Override
    protected CharSequence convertSelectionToString(Object selectedItem) {
        // Called with the picked suggestion just before replaceText.
        selectedObject = selectedItem;
        return super.convertSelectionToString(selectedItem);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void replaceText(CharSequence text) {
        clearComposingText();
        T object = selectedObject != null ? (T) selectedObject : defaultObject(text.toString());
        selectedObject = null;
        int end = getSelectionEnd();
        int start = tokenizer.findTokenStart(getText(), end);
        insertToken(object, start, end);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (tokenClickStyle == TokenClickStyle.Delete && event.getActionMasked() == MotionEvent.ACTION_UP) {
            int offset = getOffsetForPosition(event.getX(), event.getY());
            Editable text = getText();
            float x = event.getX() - getTotalPaddingLeft() + getScrollX();
            TokenSpan tapped = null;
            for (TokenSpan span : text.getSpans(offset, offset, TokenSpan.class)) {
                // Only the token drawn under the tap counts, not one that merely ends or starts there.
                float left = getLayout().getPrimaryHorizontal(text.getSpanStart(span));
                if (x >= left && x < left + span.view.getWidth()) {
                    tapped = span;
                }
            }
            if (tapped != null) {
                removeToken(tapped);
            }
        }
        return handled;
    }

    private class TokenWatcher implements TextWatcher {
        @Override
        @SuppressWarnings("unchecked")
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (editing || count == 0) {
                return;
            }
            Editable text = getText();
            for (TokenSpan span : text.getSpans(start, start + count, TokenSpan.class)) {
                if (text.getSpanEnd(span) > start && text.getSpanStart(span) < start + count) {
                    pendingRemovals.add(span);
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (editing || pendingRemovals.isEmpty()) {
                return;
            }
            List<TokenSpan> removed = new ArrayList<TokenSpan>(pendingRemovals);
            pendingRemovals.clear();
            for (TokenSpan span : removed) {
                removeToken(span);
            }
        }
    }

    /**
     * Draws a token's view in place of its text.
     */
    private class TokenSpan extends ReplacementSpan {
        final T token;
        final View view;

        TokenSpan(T token, View view) {
            this.token = token;
            this.view = view;
        }

        private void layoutView() {
            int maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int widthSpec = maxWidth > 0
                    ? MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            layoutView();
            if (fm != null) {
                // Makes the line tall enough for the token view.
                int extra = view.getMeasuredHeight() - (fm.descent - fm.ascent);
                if (extra > 0) {
                    fm.ascent -= extra / 2;
                    fm.descent += extra - extra / 2;
                }
                fm.top = fm.ascent;
                fm.bottom = fm.descent;
            }
            return view.getMeasuredWidth();
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            canvas.save();
            canvas.translate(x, (top + bottom - view.getHeight()) / 2f);
            view.draw(canvas);
            canvas.restore();
        }
    }
}
