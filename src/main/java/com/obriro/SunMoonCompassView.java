/*
 * Draws a compass dial with a sun icon, a moon icon and a qibla arrow, each rotated to a stored
 * azimuth in degrees clockwise from the top. Every constructor runs init, which creates the paints
 * once. onSizeChanged derives the centre and radius and rebuilds the shaders that depend on them.
 * onDraw then paints the layers back to front, so the centre cap drawn last covers the arrow's
 * tail. Most positions and sizes are fractions of radius, so the dial scales with the view. The
 * setters store new angles and call invalidate to schedule another onDraw. glowPaint is shared by
 * three drawing steps, and each step resets its colour and alpha first.
 */
package com.obriro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class SunMoonCompassView extends View {
    
    /**
     * Each paint is configured once in init. Those with gradients get their shader in
     * updateGradients, because the shader depends on radius.
     */
    private Paint backgroundPaint;
    private Paint outerRingPaint;
    private Paint tickPaint;
    private Paint majorTickPaint;
    private Paint textPaint;
    private Paint northTextPaint;
    private Paint innerCirclePaint;
    private Paint sunPaint;
    private Paint sunRayPaint;
    private Paint moonPaint;
    private Paint moonCraterPaint;
    private Paint qiblaPaint;
    private Paint qiblaStrokePaint;
    private Paint centerPaint;
    private Paint centerDotPaint;
    private Paint glowPaint;
    
    /**
     * Set in onSizeChanged: radius is half the shorter side minus a 20-pixel margin.
     */
    private float centerX, centerY;
    private float radius;
    
    /**
     * Bearings shown before any setter runs. Canvas.rotate treats them as clockwise turns from the
     * top.
     */
    private float sunAzimuth = 135f;
    private float moonAzimuth = 280f;
    private float qiblaAzimuth = 152f;
    
    /**
     * Fixed colours. The background, ring, sun, moon and qibla pairs are the gradient end points
     * used in updateGradients.
     */
    private static final int COLOR_BACKGROUND_START = Color.parseColor("#1a1a2e");
    private static final int COLOR_BACKGROUND_END = Color.parseColor("#0f0f1a");
    private static final int COLOR_RING = Color.parseColor("#3d5a80");
    private static final int COLOR_RING_DARK = Color.parseColor("#1d3557");
    private static final int COLOR_TICK = Color.parseColor("#4a6fa5");
    private static final int COLOR_MAJOR_TICK = Color.parseColor("#98c1d9");
    private static final int COLOR_TEXT = Color.parseColor("#98c1d9");
    private static final int COLOR_NORTH = Color.parseColor("#ff6b6b");
    private static final int COLOR_SUN_CENTER = Color.parseColor("#ffd93d");
    private static final int COLOR_SUN_EDGE = Color.parseColor("#ff6b35");
    private static final int COLOR_MOON_LIGHT = Color.parseColor("#f5f5f5");
    private static final int COLOR_MOON_DARK = Color.parseColor("#9e9e9e");
    private static final int COLOR_QIBLA_START = Color.parseColor("#00b894");
    private static final int COLOR_QIBLA_END = Color.parseColor("#00cec9");
    private static final int COLOR_CENTER = Color.parseColor("#1a1a2e");
    
    public SunMoonCompassView(Context context) {
        super(context);
        init();
    }
    
    public SunMoonCompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public SunMoonCompassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    
    private void init() {
        // Renders this view in a software layer, so its shaders and paths are rasterised on the
        // CPU.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        
        outerRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerRingPaint.setStyle(Paint.Style.STROKE);
        // The stroke width of 15 is in pixels and does not scale with radius.
        outerRingPaint.setStrokeWidth(15);
        
        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setColor(COLOR_TICK);
        tickPaint.setStrokeWidth(1);
        
        majorTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        majorTickPaint.setColor(COLOR_MAJOR_TICK);
        majorTickPaint.setStrokeWidth(2);
        
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(COLOR_TEXT);
        textPaint.setTextSize(40);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        
        northTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        northTextPaint.setColor(COLOR_NORTH);
        northTextPaint.setTextSize(40);
        northTextPaint.setTextAlign(Paint.Align.CENTER);
        northTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        
        innerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerCirclePaint.setColor(Color.parseColor("#2d4a6d"));
        innerCirclePaint.setStyle(Paint.Style.STROKE);
        innerCirclePaint.setStrokeWidth(1);
        
        sunPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        
        sunRayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sunRayPaint.setColor(COLOR_SUN_CENTER);
        sunRayPaint.setStrokeWidth(4);
        sunRayPaint.setStrokeCap(Paint.Cap.ROUND);
        
        moonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        
        moonCraterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        moonCraterPaint.setColor(Color.parseColor("#bdbdbd"));
        // Half-transparent craters let the moon gradient show through.
        moonCraterPaint.setAlpha(128);
        
        qiblaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        qiblaPaint.setStyle(Paint.Style.FILL);
        
        qiblaStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        qiblaStrokePaint.setStyle(Paint.Style.STROKE);
        qiblaStrokePaint.setColor(COLOR_QIBLA_END);
        qiblaStrokePaint.setStrokeWidth(2);
        
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(COLOR_CENTER);
        centerPaint.setStyle(Paint.Style.FILL);
        
        centerDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerDotPaint.setColor(COLOR_QIBLA_END);
        
        glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        glowPaint.setStyle(Paint.Style.STROKE);
        // Stroke-only glow shared by the sun, moon and arrow. Each draw method sets its colour and
        // alpha before using it.
        glowPaint.setStrokeWidth(8);
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
        // For example, 600 × 800 gives centre (300, 400) and radius 280. Shaders are rebuilt next
        // because they store absolute coordinates.
        radius = Math.min(w, h) / 2f - 20;
        
        updateGradients();
    }
    
    private void updateGradients() {
        RadialGradient bgGradient = new RadialGradient(
                centerX, centerY, radius,
                COLOR_BACKGROUND_START, COLOR_BACKGROUND_END,
                Shader.TileMode.CLAMP
        );
        backgroundPaint.setShader(bgGradient);
        
        // Diagonal gradient from the top-left to the bottom-right corner of the square bounding
        // the dial, shading the ring from lighter to darker.
        LinearGradient ringGradient = new LinearGradient(
                centerX - radius, centerY - radius,
                centerX + radius, centerY + radius,
                COLOR_RING, COLOR_RING_DARK,
                Shader.TileMode.CLAMP
        );
        outerRingPaint.setShader(ringGradient);
        
        // Sun, moon and qibla shaders are relative to a translated origin
        RadialGradient sunGradient = new RadialGradient(
                0, 0, radius * 0.12f,
                COLOR_SUN_CENTER, COLOR_SUN_EDGE,
                Shader.TileMode.CLAMP
        );
        sunPaint.setShader(sunGradient);
        
        // The moon gradient's centre sits 2% of radius up and left of the moon's centre, so the
        // light side faces the upper left.
        RadialGradient moonGradient = new RadialGradient(
                -radius * 0.02f, -radius * 0.02f, radius * 0.10f,
                COLOR_MOON_LIGHT, COLOR_MOON_DARK,
                Shader.TileMode.CLAMP
        );
        moonPaint.setShader(moonGradient);
        
        // Runs from 0.4·radius below the origin to 0.4·radius above it. After translation the
        // arrow spans 0 to −0.77·radius, so its tail starts mid-gradient and everything above
        // −0.4·radius gets the clamped end colour.
        LinearGradient qiblaGradient = new LinearGradient(
                0, radius * 0.4f,
                0, -radius * 0.4f,
                COLOR_QIBLA_START, COLOR_QIBLA_END,
                Shader.TileMode.CLAMP
        );
        qiblaPaint.setShader(qiblaGradient);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // Background disc first. Each later call paints over earlier ones, so reordering these
        // calls changes which items hide which.
        canvas.drawCircle(centerX, centerY, radius, backgroundPaint);
        
        canvas.drawCircle(centerX, centerY, radius * 0.9f, outerRingPaint);
        
        drawTicks(canvas);
        drawDirections(canvas);
        drawDashedCircle(canvas);
        drawSun(canvas);
        drawMoon(canvas);
        drawQiblaArrow(canvas);
        drawCenter(canvas);
    }
    
    private void drawTicks(Canvas canvas) {
        int totalTicks = 72;
        for (int i = 0; i < totalTicks; i++) {
            // Ticks are 5 degrees apart. Subtracting 90 puts i = 0 at the top, since canvas angle
            // 0 points right and y grows downward. For example, i = 18 gives 0 radians, the
            // right-hand tick.
            float angle = (float) Math.toRadians(i * (360f / totalTicks) - 90);
            // Every sixth tick, one per 30 degrees, is major and starts further in, at 0.79
            // instead of 0.83 of radius.
            boolean isMajorTick = (i % 6 == 0);
            
            float innerRadius = radius * (isMajorTick ? 0.79f : 0.83f);
            float outerRadius = radius * 0.86f;
            
            float startX = centerX + innerRadius * (float) Math.cos(angle);
            float startY = centerY + innerRadius * (float) Math.sin(angle);
            float endX = centerX + outerRadius * (float) Math.cos(angle);
            float endY = centerY + outerRadius * (float) Math.sin(angle);
            
            canvas.drawLine(startX, startY, endX, endY, isMajorTick ? majorTickPaint : tickPaint);
        }
    }
    
    private void drawDirections(Canvas canvas) {
        // Letters run clockwise from the top: index 0 top, 1 right, 2 bottom, 3 left. Only index 0
        // uses the red paint.
        String[] directions = {"K", "D", "G", "B"};
        float textRadius = radius * 0.69f;
        
        for (int i = 0; i < 4; i++) {
            float angle = (float) Math.toRadians(i * 90 - 90);
            float x = centerX + textRadius * (float) Math.cos(angle);
            float y = centerY + textRadius * (float) Math.sin(angle);
            
            Paint pt = (i == 0) ? northTextPaint : textPaint;
            Paint.FontMetrics fm = pt.getFontMetrics();
            float textHeight = fm.descent - fm.ascent;
            // Shifts the baseline so the glyph box is centred on y. Ascent is negative, so with
            // ascent −37 and descent 10 the offset is 47/2 − 10 = 13.5 pixels down.
            float textOffset = (textHeight / 2) - fm.descent;
            
            canvas.drawText(directions[i], x, y + textOffset, pt);
        }
    }
    
    private void drawDashedCircle(Canvas canvas) {
        float circleRadius = radius * 0.52f;
        
        // 36 arcs of 5 degrees, one starting every 10 degrees, make a dashed ring at 0.52·radius.
        // drawArc measures from the 3 o'clock position, and false draws open arcs with no lines to
        // the centre.
        for (int i = 0; i < 36; i++) {
            float startAngle = i * 10f;
            float sweepAngle = 5f;
            
            RectF rect = new RectF(
                    centerX - circleRadius, centerY - circleRadius,
                    centerX + circleRadius, centerY + circleRadius
            );
            canvas.drawArc(rect, startAngle, sweepAngle, false, innerCirclePaint);
        }
    }
    
    private void drawSun(Canvas canvas) {
        canvas.save();
        // Rotating about the centre lets the sun be drawn straight above it and still land at its
        // azimuth. For example, an azimuth of 90 puts it on the right.
        canvas.rotate(sunAzimuth, centerX, centerY);
        
        float sunY = centerY - radius * 0.70f;
        float sunSize = radius * 0.11f;
        
        glowPaint.setColor(COLOR_SUN_CENTER);
        glowPaint.setAlpha(100);
        // Glow ring drawn 8 pixels outside the disc, in rotated but untranslated coordinates.
        canvas.drawCircle(centerX, sunY, sunSize + 8, glowPaint);
        
        canvas.save();
        // Moving the origin to the sun's centre makes the disc and its gradient share one centre.
        canvas.translate(centerX, sunY);
        
        canvas.drawCircle(0, 0, sunSize, sunPaint);
        
        // Eight rays, one every 45 degrees, reaching from 4 to 12 pixels beyond the disc edge.
        // These offsets are fixed pixels, not fractions of radius.
        for (int i = 0; i < 8; i++) {
            float rayAngle = (float) Math.toRadians(i * 45);
            float rayStart = sunSize + 4;
            float rayEnd = sunSize + 12;
            
            float x1 = rayStart * (float) Math.cos(rayAngle);
            float y1 = rayStart * (float) Math.sin(rayAngle);
            float x2 = rayEnd * (float) Math.cos(rayAngle);
            float y2 = rayEnd * (float) Math.sin(rayAngle);
            
            canvas.drawLine(x1, y1, x2, y2, sunRayPaint);
        }
        
        // The two restores pair the two saves: the first drops the translation and the second the
        // rotation, so the next item starts from the plain canvas.
        canvas.restore();
        canvas.restore();
    }
    
    private void drawMoon(Canvas canvas) {
        canvas.save();
        canvas.rotate(moonAzimuth, centerX, centerY);
        
        // A smaller track than the sun's 0.70, so at equal azimuths the moon sits nearer the
        // centre and, being drawn later, over the sun.
        float moonY = centerY - radius * 0.63f;
        float moonSize = radius * 0.08f;
        
        glowPaint.setColor(COLOR_MOON_LIGHT);
        glowPaint.setAlpha(80);
        canvas.drawCircle(centerX, moonY, moonSize + 6, glowPaint);
        
        canvas.save();
        canvas.translate(centerX, moonY);
        
        canvas.drawCircle(0, 0, moonSize, moonPaint);
        
        // Three craters at offsets given as fractions of moonSize, so they scale with the moon.
        canvas.drawCircle(-moonSize * 0.4f, -moonSize * 0.3f, moonSize * 0.25f, moonCraterPaint);
        canvas.drawCircle(moonSize * 0.25f, moonSize * 0.3f, moonSize * 0.17f, moonCraterPaint);
        canvas.drawCircle(-moonSize * 0.15f, moonSize * 0.40f, moonSize * 0.12f, moonCraterPaint);
        
        canvas.restore();
        canvas.restore();
    }
    
    private void drawQiblaArrow(Canvas canvas) {
        canvas.save();
        canvas.rotate(qiblaAzimuth, centerX, centerY);
        
        // Seven-point outline: the tip sits 0.77·radius above the centre and the head corners
        // 0.14·radius apart at 0.53·radius. A shaft half as wide then runs down to the centre.
        Path arrowPath = new Path();
        float arrowWidth = radius * 0.14f;
        float tailWidth = radius * 0.07f;
        
        float tipY = centerY - radius * 0.77f;
        float tailY = centerY - radius * 0.53f;
        
        arrowPath.moveTo(centerX, tipY);
        arrowPath.lineTo(centerX + arrowWidth / 2, tailY);
        arrowPath.lineTo(centerX + tailWidth / 2, tailY);
        arrowPath.lineTo(centerX + tailWidth / 2, centerY);
        arrowPath.lineTo(centerX - tailWidth / 2, centerY);
        arrowPath.lineTo(centerX - tailWidth / 2, tailY);
        arrowPath.lineTo(centerX - arrowWidth / 2, tailY);
        arrowPath.close();
        
        glowPaint.setColor(COLOR_QIBLA_END);
        glowPaint.setAlpha(100);
        // The glow is stroked while the path is still in view coordinates. The offset below
        // changes the path itself, so this draw must come first.
        canvas.drawPath(arrowPath, glowPaint);
        
        canvas.save();
        // The gradient is relative to the centre, so the arrow is drawn from there.
        canvas.translate(centerX, centerY);
        // Offsetting by minus the centre cancels the translation, so the filled shape lands
        // exactly where the glow was drawn.
        arrowPath.offset(-centerX, -centerY);
        canvas.drawPath(arrowPath, qiblaPaint);
        canvas.restore();
        
        // Small square marking the Kaaba just beyond the arrow tip
        float kaabaSize = radius * 0.07f;
        // The square's lower edge ends up half a side plus 4 pixels above the arrow tip.
        float kaabaY = tipY - kaabaSize - 4;
        
        Paint kaabaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        kaabaPaint.setColor(Color.parseColor("#2d3436"));
        kaabaPaint.setStyle(Paint.Style.FILL);
        
        canvas.drawRect(
                centerX - kaabaSize / 2, kaabaY - kaabaSize / 2,
                centerX + kaabaSize / 2, kaabaY + kaabaSize / 2,
                kaabaPaint
        );
        // The same rectangle stroked in the qibla colour outlines the dark fill. It is still
        // inside the rotation, so it turns with the arrow.
        canvas.drawRect(
                centerX - kaabaSize / 2, kaabaY - kaabaSize / 2,
                centerX + kaabaSize / 2, kaabaY + kaabaSize / 2,
                qiblaStrokePaint
        );
        
        // Undoes the rotation applied at the start of the method.
        canvas.restore();
    }
    
    private void drawCenter(Canvas canvas) {
        // A disc of 0.055·radius filled with the background colour, then a 3-pixel outline, then a
        // 0.02·radius dot. Radius 280 gives 15.4 and 5.6 pixels.
        float centerRadius = radius * 0.055f;
        
        Paint centerStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerStrokePaint.setColor(COLOR_MAJOR_TICK);
        centerStrokePaint.setStyle(Paint.Style.STROKE);
        centerStrokePaint.setStrokeWidth(3);
        
        canvas.drawCircle(centerX, centerY, centerRadius, centerPaint);
        canvas.drawCircle(centerX, centerY, centerRadius, centerStrokePaint);
        canvas.drawCircle(centerX, centerY, radius * 0.02f, centerDotPaint);
    }
    
    /**
     * Stores the angle unnormalised; Canvas.rotate treats 370 like 10. invalidate schedules onDraw
     * and is meant for the UI thread.
     */
    public void setSunAzimuth(float azimuth) {
        this.sunAzimuth = azimuth;
        invalidate();
    }
    
    public void setMoonAzimuth(float azimuth) {
        this.moonAzimuth = azimuth;
        invalidate();
    }
    
    public void setQiblaAzimuth(float azimuth) {
        this.qiblaAzimuth = azimuth;
        invalidate();
    }
    
    /**
     * Sets all three angles before a single invalidate, so one redraw shows them together.
     */
    public void setAllAzimuths(float sun, float moon, float qibla) {
        this.sunAzimuth = sun;
        this.moonAzimuth = moon;
        this.qiblaAzimuth = qibla;
        invalidate();
    }
    
    /**
     * Returns the last stored angle as given, without normalising; the other two getters do the
     * same.
     */
    public float getSunAzimuth() {
        return sunAzimuth;
    }
    
    public float getMoonAzimuth() {
        return moonAzimuth;
    }
    
    public float getQiblaAzimuth() {
        return qiblaAzimuth;
    }
}
