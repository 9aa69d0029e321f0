// Stand-in for com.jaygoo.widget.RangeSeekBar (not served): a track with two thumbs between min and
// max, kept at least minInterval apart; dragging a thumb or setProgress reports the range.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private final SeekBar leftSeekBar = new SeekBar(this);
    private final SeekBar rightSeekBar = new SeekBar(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float min = 0, max = 100, minInterval;
    private OnRangeChangedListener listener;
    private SeekBar dragging;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        // The attribute set is only passed to View, so this stub reads none of RangeSeekBar's own
        // XML attributes such as mode, range or colours. The library configures and styles the bar
        // from them.
        super(context, attrs);
        rightSeekBar.value = max;
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /**
     * This stub checks no argument, so it accepts a max that is not above min, and x() then draws
     * every value at the left end. The library's setRange throws IllegalArgumentException for such
     * a range.
     */
    public void setRange(float min, float max, float minInterval) {
        this.min = min;
        this.max = max;
        this.minInterval = minInterval;
        setProgress(leftSeekBar.value, rightSeekBar.value);
    }

    public void setProgress(float left, float right) {
        move(leftSeekBar, left, false);
        move(rightSeekBar, right, false);
    }

    private void move(SeekBar bar, float value, boolean fromUser) {
        if (bar == leftSeekBar) {
            bar.value = Math.max(min, Math.min(value, rightSeekBar.value - minInterval));
        } else {
            bar.value = Math.min(max, Math.max(value, leftSeekBar.value + minInterval));
        }
        if (listener != null) {
            listener.onRangeChanged(this, leftSeekBar.value, rightSeekBar.value, fromUser);
        }
        invalidate();
    }

    private float x(float value) {
        float pad = getHeight() / 4f;
        return pad + (getWidth() - 2 * pad) * (max > min ? (value - min) / (max - min) : 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() * 0.7f, r = getHeight() / 6f;
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(x(min), y - 2, x(max), y + 2, paint);
        paint.setColor(Color.rgb(43, 108, 246));
        canvas.drawRect(x(leftSeekBar.value), y - 2, x(rightSeekBar.value), y + 2, paint);
        for (SeekBar bar : new SeekBar[]{leftSeekBar, rightSeekBar}) {
            canvas.drawCircle(x(bar.value), y, r, paint);
            if (bar.indicatorText != null) {
                canvas.drawText(bar.indicatorText, x(bar.value) - paint.measureText(bar.indicatorText) / 2, y - 2 * r, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float pad = getHeight() / 4f;
        float value = min + (event.getX() - pad) / Math.max(1, getWidth() - 2 * pad) * (max - min);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = Math.abs(value - leftSeekBar.value) <= Math.abs(value - rightSeekBar.value) ? leftSeekBar : rightSeekBar;
                if (listener != null) listener.onStartTrackingTouch(this, dragging == leftSeekBar);
                move(dragging, value, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging != null) move(dragging, value, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != null && listener != null) listener.onStopTrackingTouch(this, dragging == leftSeekBar);
                dragging = null;
                return true;
        }
        return false;
    }
}
