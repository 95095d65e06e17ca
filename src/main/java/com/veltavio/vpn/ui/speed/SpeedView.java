/*
 * Draws a speedometer gauge: a gradient arc and a pointer whose angle follows progress from 0 to
 * 100. onSizeChanged computes the radius, rebuilds the pointer path and sets the shader, and
 * onDraw moves the origin to the centre, around which both are built.
 */
package com.veltavio.vpn.ui.speed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public final class SpeedView extends View {
    public int width;
    public int height;
    public float radius;
    public float strokeWidth = 30f;

    public Path arcPath = new Path();

    public int colorBlue = Color.parseColor("#326EFF");
    public int colorGreen = Color.parseColor("#32FF6E");
    public int colorGray = Color.parseColor("#6E5F72");
    public int colorOrange = Color.parseColor("#FF6E32");
    public int colorDarkGreen = Color.parseColor("#326232");

    public final Paint pointerPaint;
    public final Paint arcPaint;

    public int progress;

    public SpeedView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        pointerPaint = new Paint();
        pointerPaint.setAntiAlias(true);
        pointerPaint.setColor(colorGray);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(30f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.translate(((float) width) / 2, ((float) height) / 2);
        canvas.rotate(45);
        // After the 45-degree turn the arc runs clockwise from lower left over the top to lower
        // right, leaving a 90-degree gap at the bottom.
        canvas.drawArc(-radius, -radius, radius, radius, 90f, 270f, false, arcPaint);

        // Progress 0 turns -180 for a net -135, pointing at the arc's lower-left start; 100 turns
        // 90 for a net 135, at its lower-right end; each unit is 2.7 degrees.
        canvas.rotate(progress * 2.7f - 180);
        canvas.drawPath(arcPath, pointerPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        width = w;
        height = h;

        // Example: a 400 by 300 view with stroke 30 gives min(370, 270) / 2 = 135, keeping the
        // stroke inside the view.
        radius = (float) Math.min(width - strokeWidth, height - strokeWidth) / 2;

        arcPath.reset();
        arcPath.arcTo(-strokeWidth, -strokeWidth, strokeWidth, strokeWidth, (float) -45, (float) 270, false);
        arcPath.lineTo(0, -radius + 2 * strokeWidth);
        arcPath.close();

        arcPaint.setShader(new SweepGradient(0, 0,
                new int[]{colorGreen, colorDarkGreen, colorBlue, colorOrange}, null));
    }

    public final void setProgress(int progress) {
        // Clamped to 0..100; postInvalidate allows calls from any thread.
        this.progress = progress;
        if (this.progress < 0) {
            this.progress = 0;
        }
        if (this.progress > 100) {
            this.progress = 100;
        }

        postInvalidate();
    }
}
