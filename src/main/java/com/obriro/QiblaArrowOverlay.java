package com.obriro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drawn over the qibla map, which is centred on the place: an arrow from the centre towards the
 * Kaaba, turned by the qibla angle (degrees clockwise from north).
 */
public class QiblaArrowOverlay extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path head = new Path();
    private float qiblaDirection;

    public QiblaArrowOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(211, 47, 47));
        paint.setStrokeWidth(8);
    }

    public void setQiblaDirection(float degrees) {
        qiblaDirection = degrees;
        invalidate();
    }

    public float getQiblaDirection() {
        return qiblaDirection;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f, length = Math.min(cx, cy) * 0.8f;
        canvas.save();
        canvas.rotate(qiblaDirection, cx, cy);
        canvas.drawLine(cx, cy, cx, cy - length, paint);
        head.reset();
        head.moveTo(cx, cy - length - 30);
        head.lineTo(cx - 20, cy - length + 10);
        head.lineTo(cx + 20, cy - length + 10);
        head.close();
        canvas.drawPath(head, paint);
        canvas.restore();
    }
}
