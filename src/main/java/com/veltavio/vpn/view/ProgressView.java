package com.veltavio.vpn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded bar that fills from the left with the progress it is given, 0 to 100, on its
 * background colour, inset by the padding on every side.
 */
public final class ProgressView extends View {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;
    private int padding;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint.setColor(0xFF1B1A20);
        progressPaint.setColor(0xFF4CAF50);
    }

    /**
     * Unlike setProgress, this uses invalidate, so it must be called on the UI thread.
     */
    public void setBgColor(int color) {
        bgPaint.setColor(color);
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setPadding(int padding) {
        this.padding = padding;
        invalidate();
    }

    /**
     * Values outside 0..100 are clamped. postInvalidate lets the splash animator call this from
     * any thread.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, bgPaint);
        // Example: width 200, padding 10 and progress 50 give inner 180 and a fill ending at x =
        // 10 + 90 = 100.
        float inner = getWidth() - 2f * padding;
        // At progress 0 the right edge equals the left, so the fill has zero width.
        rect.set(padding, padding, padding + inner * progress / 100f, getHeight() - padding);
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
    }
}
