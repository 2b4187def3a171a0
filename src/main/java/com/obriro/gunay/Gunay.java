/*
 * Shows a full-screen sky dial for a saved place, with the sun, the moon and its phase, and a
 * prayer heading drawn over concentric rings. onCreate loads latitude and longitude into the
 * static Preferences fields before it builds the view, because SunMoonPosition's constructor reads
 * those fields. The view computes the positions once, in its constructor. onDraw only projects
 * them onto the dial through HorizontalPosition.toScreenPosition, and it rescales text, strokes
 * and corners from the view size on every pass. When both bodies are below their drawing limits, a
 * centred banner is drawn instead. The Up button closes the activity.
 */
package com.obriro.gunay;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class Gunay extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dial is worked out for the saved place, in minutes of arc.
        SharedPreferences place = getSharedPreferences("MyPrefs3a", MODE_PRIVATE);
        // Each coordinate is stored as the long bits of a double in degrees. The default 36.9863
        // becomes 36.9863 × 60 = 2219.18, which rounds to 2219 minutes; ±180° is only ±10800
        // minutes, so the value fits in a short.
        Preferences.LatMinutes = (short) Math.round(Double.longBitsToDouble(place.getLong("la", Double.doubleToLongBits(36.9863))) * 60);
        Preferences.LongMinutes = (short) Math.round(Double.longBitsToDouble(place.getLong("lo", Double.doubleToLongBits(35.3252))) * 60);
        // This must come after the two assignments above, since the view's constructor creates
        // SunMoonPosition, which builds the observer position from Preferences.LatMinutes and
        // LongMinutes.
        SampleView sv = new SampleView(this);
        setContentView(sv);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home (Up) button is enabled in onCreate; pressing it ends this activity rather than
        // navigating elsewhere.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Inner class to draw sky dial
    private class SampleView extends View {
        /**
         * Assigned only in the constructor, so every redraw shows the sun, moon and heading for
         * the moment the view was created.
         */
        private SunMoonPosition m;
        /** Paint to draw the lines on screen. */
        private final Paint paint;
        /**
         * Used only to flood the whole canvas with the vertical gradient before the dial is drawn.
         */
        private final Paint shaderPaint = new Paint();
        /** Preferences. */
        private final Preferences mPrefs;
        Rect bounds = new Rect();
        RectF rectf = new RectF();
        LinearGradient linearGradient;
        int textWidth;
        int textHeight;
        /**
         * Scale factor for line widths and shadow offsets; it is reset on each draw from the
         * view's half-height.
         */
        int strokeUnit;
        int cornerRadius;
        int bannerWidth;
        int bannerHeight;
        int textSize;
        
        public SampleView(Context context) {
            super(context);
            // Portrait is requested while the view is built, so later redraws see a tall canvas.
            Gunay.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Get the preferences
            mPrefs = new Preferences();
            mPrefs.RecalcSunMoon = true;
    
            // With the Preferences defaults, SunMoonPosition subtracts 180 minutes from the system
            // time and uses the third prayer location for the heading.
            m = new SunMoonPosition(mPrefs);
    
            paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    
        }

        /**
         * Draws the whole dial on each pass: background and rings, spokes and edge letters, then
         * moon, sun, prayer heading and the optional banner, in that order, so later items paint
         * over earlier ones. The shared paint keeps whatever state the previous step left, so each
         * step sets the style, colour and width it needs.
         */
        @Override protected void onDraw(Canvas canvas) {
            synchronized (canvas) {
                int rb = 6; // number of dial rings
                int xCenter = getWidth() / 2;
                int yCenter = getHeight() / 2;
                // The dial fills the smaller half-dimension. On a 1080 × 1920 view, xCenter is
                // 540, yCenter is 960 and radius is 540.
                int radius = Math.min(xCenter, yCenter);
                int dialRadius;
                // Sizes are chosen from the half-height alone. A yCenter of 960 falls in the
                // middle band and gives corners of 12 and strokes of 5.
                if (yCenter < 500) {
                    cornerRadius = 6;
                    strokeUnit = 3;
                } else if (yCenter < 1000) {
                    cornerRadius = 12;
                    strokeUnit = 5;
                } else {
                    cornerRadius = 18;
                    strokeUnit = 7;
                }

                paint.setTypeface(Typeface.DEFAULT_BOLD);
                paint.setStyle(Paint.Style.FILL);
                // The paint is reused: each draw starts from the first draw's alignment and hairline.
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setStrokeWidth(0);
                
                // Grow the text size until the glyph height reaches radius / 12, then use one size less
                textSize = 4;
                // With a radius of 540 the target is 540 / 12 = 45 px, so the loop stops at the
                // first size whose "K" is at least 45 px tall. The size set below is one less, so
                // the glyph ends up just under the target. If even size 4 already reaches the
                // target, size 3 is used.
                do {
                    paint.setTextSize(textSize);
                    paint.getTextBounds("K", 0, 1, bounds);
                    textHeight = bounds.bottom - bounds.top;
                    if ((radius / 12) <= textHeight) {
                        break;
                    }else {
                        textSize++;
                    }
                } while (true);
                paint.setTextSize(textSize - 1);
                paint.getTextBounds("K", 0, 1, bounds);
                textHeight = bounds.bottom - bounds.top;
                // The measured "K" width and height are used to place all four edge letters.
                textWidth = bounds.width();
                
                // First draw the dial's background.....................................................
                // draw the concentric circles, the outermost one filled
                for (int i = rb; i > 0; i--) {
                    dialRadius = (radius * i) / rb;
                    // Only the outermost pass paints the full-canvas gradient and the filled blue
                    // disc. It does this before any ring outline, so the outlines are drawn on top
                    // and stay visible.
                    if (i == rb) {
                        if (m == null || m.getSunPosition().getElevation() > -10) {
                            // The gradient runs dark, light, dark from the top of the view to its
                            // bottom.
                            linearGradient = new LinearGradient(0, 0, 0, getHeight(),
                                    new int[]{Color.argb(255,40,40,40), Color.argb(255,210,210,210), Color.argb(255,40,40,40)},
                                    new float[]{0, 0.5f, 1}, Shader.TileMode.MIRROR);
                            shaderPaint.setShader(linearGradient);
                            canvas.drawPaint(shaderPaint);
                            paint.setColor(Color.argb(0xFF, 60, 183, 255));
                        } else {
                            linearGradient = new LinearGradient(0, 0, 0, getHeight(),
                                    new int[]{Color.argb(255,40,40,40), Color.argb(255,210,210,210), Color.argb(255,40,40,40)},
                                    new float[]{0, 0.5f, 1}, Shader.TileMode.MIRROR);
                            shaderPaint.setShader(linearGradient);
                            canvas.drawPaint(shaderPaint);
                            paint.setColor(Color.argb(0xFF, 60, 183, 255));
                        }

                        paint.setStyle(Paint.Style.FILL);
                        // The square is the circle's bounding box; a 0–360 sweep draws the full
                        // circle.
                        rectf.set(xCenter - dialRadius, yCenter - dialRadius, xCenter - dialRadius + 2 * dialRadius, yCenter - dialRadius + 2 * dialRadius);
                        canvas.drawArc(rectf, 0, 360, true, paint);
                        // The grey colour stays set for the outlines of every ring.
                        paint.setColor(Color.argb(0xFF, 125, 125, 125));
                    }
                    // Draw outer boundary.......................
                    paint.setStyle(Paint.Style.STROKE);
                    rectf.set(xCenter - dialRadius, yCenter - dialRadius, xCenter - dialRadius + 2 * dialRadius, yCenter - dialRadius + 2 * dialRadius);
                    canvas.drawArc(rectf, 0, 360, true, paint);
                }

                paint.setStyle(Paint.Style.STROKE);
                // Draw radial separation lines................
                HorizontalPosition horizontalPosition = new HorizontalPosition(0, 0);
                ScreenPosition screenPosition;
                // Eight spokes, one every 45° of azimuth. At elevation 0 each endpoint lies on the
                // outer rim.
                for (int i = 0; i < 8; i++) {
                    horizontalPosition.setAzimuth(i * 45);
                    screenPosition = horizontalPosition.toScreenPosition(xCenter, yCenter);
                    canvas.drawLine(xCenter, yCenter, screenPosition.x, screenPosition.y, paint);
                }

                paint.setColor(Color.argb(0xFF, 40, 55, 200));
                // Draw the dial markers ................................................................
                paint.setStyle(Paint.Style.FILL);
                // The four letters sit just inside the rim at the top, right, bottom and left,
                // offset by the measured "K" width and height so they land near those points.
                canvas.drawText("K", xCenter - textWidth / 2 - 2, yCenter - radius + textHeight + textHeight / 2, paint);
                canvas.drawText("D", xCenter + radius - textWidth - textWidth/2, yCenter + textHeight / 2, paint);
                canvas.drawText("G", xCenter - textWidth / 2 - 2, yCenter + radius - textHeight / 2, paint);
                canvas.drawText("B", xCenter - radius + textWidth / 2, yCenter + textHeight / 2, paint);

                // Draw the sun and moon positions ................................................................
                HorizontalPosition curSunPosition = m.getSunPosition();
                HorizontalPosition curMoonPosition = m.getMoonPosition();
                Float curMoonPhase =  m.getMoonPhase();
                EarthHeading prayerHeading  = m.getPrayerHeading();
                // One ring's width, but never under 8 px. A radius of 540 gives 540 / 6 = 90.
                int ballSize = Math.max((radius/rb), 8);
                // Draw moon .........................................................................
                if (curMoonPosition.getElevation() > -5) {
                    ScreenPosition position = curMoonPosition.toScreenPosition(xCenter, yCenter);
                    // A white line through the centre marks the moon's azimuth, from the rim point
                    // at that azimuth to the point 180° opposite.
                    HorizontalPosition ps1 = new HorizontalPosition(curMoonPosition.getAzimuth(), 0);
                    ScreenPosition tp = ps1.toScreenPosition(xCenter, yCenter);
                    ps1.setAzimuth(ps1.getAzimuth() + 180);
                    ScreenPosition bp = ps1.toScreenPosition(xCenter, yCenter);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(strokeUnit*2);
                    paint.setColor(Color.WHITE);
                    canvas.drawLine(tp.x, tp.y, bp.x, bp.y, paint);
                    paint.setStyle(Paint.Style.FILL);
                    // Draw shadow
                    paint.setShadowLayer(strokeUnit+2, strokeUnit+2, strokeUnit+2, Color.argb(0xFF, 0x46, 0x46, 0x46));
                    // Draw moon background (white).
                    rectf.set(position.x - ballSize, position.y - ballSize, position.x - ballSize + 2 * ballSize, position.y - ballSize + 2 * ballSize);
                    // Android measures angles clockwise from 3 o'clock, so sweeping 180° from 90
                    // fills the left half of the disc in white. The next arc, starting at 270,
                    // fills the right half in black.
                    canvas.drawArc(rectf, 90, 180, true, paint);
                    paint.setColor(Color.BLACK);
                    // Draw moon's foreground (black)
                    rectf.set(position.x - ballSize, position.y - ballSize, position.x - ballSize + 2 * ballSize, position.y - ballSize + 2 * ballSize);
                    canvas.drawArc(rectf, 270, 180, true, paint);
                    // Draw moon phase
                    int phSize = (int) curMoonPhase.Sub(new Float(5,-1)).Mul(ballSize * 2).toLong();
                    paint.setColor(phSize >= 0 ? Color.WHITE : Color.BLACK);
                    rectf.set(position.x - Math.abs(phSize) / 2, position.y - ballSize, position.x - Math.abs(phSize) / 2 + Math.abs(phSize), position.y - ballSize + 2 * ballSize);
                    canvas.drawArc(rectf, 0, 360, true, paint);
                    // The shadow is cleared before the outline so the 3 px rim is not shadowed.
                    paint.clearShadowLayer();
                    paint.setColor(Color.BLACK);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(3);
                    rectf.set(position.x - ballSize, position.y - ballSize, position.x - ballSize + 2 * ballSize, position.y - ballSize + 2 * ballSize);
                    canvas.drawArc(rectf, 0, 360, true, paint);
                }
                
                // Draw sun
                if (curSunPosition.getElevation() > -10) {
                    ScreenPosition position = curSunPosition.toScreenPosition(xCenter, yCenter);
                    // A yellow line marks the sun's azimuth in the same way as the moon's white
                    // line.
                    HorizontalPosition ps1 = new HorizontalPosition(curSunPosition.getAzimuth(), 0);
                    ScreenPosition tp = ps1.toScreenPosition(xCenter, yCenter);
                    ps1.setAzimuth(ps1.getAzimuth() + 180);
                    ScreenPosition bp = ps1.toScreenPosition(xCenter, yCenter);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(strokeUnit*2);
                    paint.setColor(Color.YELLOW);
                    canvas.drawLine(tp.x, tp.y, bp.x, bp.y, paint);
                    paint.setStyle(Paint.Style.FILL);

                    // The shadow is offset by strokeUnit + 2 in both x and y, down and to the
                    // right, before the filled disc is drawn.
                    paint.setShadowLayer(strokeUnit+2, strokeUnit+2, strokeUnit+2, Color.argb(0xFF, 0x46, 0x46, 0x46));
                    paint.setColor(Color.YELLOW);
                    rectf.set(position.x - ballSize, position.y - ballSize, position.x - ballSize + 2 * ballSize, position.y - ballSize + 2 * ballSize);
                    canvas.drawArc(rectf, 0, 360, true, paint);
                    paint.clearShadowLayer();
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(3);
                    paint.setColor(Color.BLACK);
                    rectf.set(position.x - ballSize, position.y - ballSize, position.x - ballSize + 2 * ballSize, position.y - ballSize + 2 * ballSize);
                    canvas.drawArc(rectf, 0, 360, true, paint);
                }
                
                // Draw the prayer direction line ...............................................................
                if (prayerHeading != null) {
                    paint.setColor(Color.RED);
                    // A red line runs across the dial along the heading, through its centre.
                    HorizontalPosition horizontalPos = new HorizontalPosition(prayerHeading.getHeading(),0);
                    ScreenPosition tp = horizontalPos.toScreenPosition(xCenter, yCenter);
                    horizontalPos.setAzimuth(horizontalPos.getAzimuth()+180);
                    ScreenPosition bp = horizontalPos.toScreenPosition(xCenter, yCenter);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(strokeUnit*2);
                    canvas.drawLine(tp.x, tp.y, bp.x, bp.y, paint);
                    
                    // Elevation 10 places the marker at 80/90 of the dial radius along the
                    // heading, 480 px for a radius of 540. The text is left-aligned, so it starts
                    // at that point.
                    horizontalPos.setElevation(10);
                    horizontalPos.setAzimuth(prayerHeading.getHeading());
                    ScreenPosition position = horizontalPos.toScreenPosition(xCenter,yCenter);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(Color.argb(0xFF, 197, 16, 26));
                    canvas.drawText("K", position.x, position.y, paint);
                    // Black is left on the paint for whatever is drawn next.
                    paint.setColor(Color.BLACK);
                }
                
                // Draw the banner if both sun and moon are too far below the horizon...............
                if (curSunPosition.getElevation() <= -10 && curMoonPosition.getElevation() <= -5) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setTypeface(Typeface.DEFAULT_BOLD);
                    paint.setTextAlign(Paint.Align.CENTER);
                    // The first 13 characters of the text are measured, and their bounds size the
                    // banner.
                    paint.getTextBounds("Gözlem Dışy !", 0, 13, bounds);
                    bannerHeight = bounds.bottom - bounds.top;
                    bannerWidth = bounds.width();
                    paint.setColor(Color.DKGRAY);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setShadowLayer(strokeUnit+2, strokeUnit+2, strokeUnit+2, Color.argb(0xFF, 0x46, 0x46, 0x46));
                    // The box extends bannerWidth / 6 beyond the text on each side and 2.5 text
                    // heights above and below the centre. Text 300 × 40 gives x from centre − 200
                    // to centre + 200 and y ± 100.
                    rectf.set(xCenter - bannerWidth / 2 - bannerWidth / 6, yCenter - bannerHeight * 2 - bannerHeight / 2, xCenter + bannerWidth / 2 + bannerWidth / 6, yCenter + bannerHeight * 2 + bannerHeight / 2);
                    // First a shadowed dark fill, then an outline strokeUnit wide drawn over the
                    // same rounded box.
                    canvas.drawRoundRect(rectf, cornerRadius, cornerRadius, paint);
                    paint.clearShadowLayer();
                    paint.setColor(Color.BLACK);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(strokeUnit);
                    rectf.set(xCenter - bannerWidth / 2 - bannerWidth / 6, yCenter - bannerHeight * 2 - bannerHeight / 2, xCenter + bannerWidth / 2 + bannerWidth / 6, yCenter + bannerHeight * 2 + bannerHeight / 2);
                    canvas.drawRoundRect(rectf, cornerRadius, cornerRadius, paint);
                    paint.setColor(Color.WHITE);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setTypeface(Typeface.DEFAULT_BOLD);
                    paint.setTextAlign(Paint.Align.CENTER);
                    // The two centred lines have their baselines half a text height above the
                    // centre and 1.5 heights below it.
                    canvas.drawText("Güneş & Ay", xCenter, yCenter - bannerHeight/2, paint);
                    canvas.drawText("Gözlem Dışı !", xCenter, yCenter + bannerHeight + bannerHeight/2, paint);
                }
            }
        }
    }

}
