package com.obriro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a single needle turned toward the qibla bearing relative to the device heading. The
 * heading is smoothed between updates.
 */
public class CompassView extends View {

    private float azimuth = 0;
    private Paint qiblaNeedlePaint;
    private Path qiblaNeedlePath;
    private float qiblaDirection = 0;
    private float filteredAzimuth = 0;
    /**
     * Each update moves the shown heading 15% of the way toward the new reading.
     */
    private static final float ALPHA = 0.15f; // Adjust this value for more or less smoothing

    public CompassView(Context context) {
        super(context);
        init();
    }

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CompassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        qiblaNeedlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        qiblaNeedlePaint.setStyle(Paint.Style.FILL);
        qiblaNeedlePaint.setColor(Color.parseColor("#D32F2F")); // Dark red for Qibla needle

        // Create simple triangle for qibla needle
        qiblaNeedlePath = new Path();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Create Qibla needle (simple triangle pointing up)
        qiblaNeedlePath.reset();
        // The path is in pixel coordinates, so it is rebuilt whenever the size changes. The needle
        // runs from the centre upward.
        float centerX = w / 2f;
        float centerY = h / 2f;
        float needleLength = h * 0.45f; // 45% of height
        float needleWidth = w * 0.08f; // 8% of width

        // Triangle pointing up (initially pointing to top of screen)
        qiblaNeedlePath.moveTo(centerX, centerY - needleLength); // Tip
        qiblaNeedlePath.lineTo(centerX - needleWidth/2, centerY); // Left base
        qiblaNeedlePath.lineTo(centerX + needleWidth/2, centerY); // Right base
        qiblaNeedlePath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        int cx = width / 2;
        int cy = height / 2;

        // Calculate Qibla needle rotation
        // Qibla needle should point to qibla direction relative to device orientation
        float needleRotation = qiblaDirection - filteredAzimuth;

        // Save canvas transformation matrix
        canvas.save();

        // Rotate canvas for Qibla needle
        canvas.rotate(needleRotation, cx, cy);

        // Draw Qibla needle
        canvas.drawPath(qiblaNeedlePath, qiblaNeedlePaint);

        // Restore transformation matrix
        canvas.restore();
    }

    public void updateAzimuth(float azimuth) {
        // The blend starts from the previous filtered value.
        this.filteredAzimuth = lowPassFilter(azimuth, this.filteredAzimuth);
        this.azimuth = azimuth;
        invalidate();
    }

    /**
     * Moves the reading by 360 when the jump exceeds 180, so that it blends the short way round.
     * For example, previous 350 and current 10 become 370, giving 353. The result can leave the
     * 0-360 range, which canvas.rotate accepts.
     */
    private float lowPassFilter(float current, float previous) {
        // Unwrap across the 0/360 boundary before blending
        if (Math.abs(current - previous) > 180) {
            if (previous > current) {
                current += 360;
            } else {
                current -= 360;
            }
        }
        return previous + ALPHA * (current - previous);
    }

    public void setQiblaDirection(float qiblaDirection) {
        this.qiblaDirection = qiblaDirection;
        invalidate();
    }

}
