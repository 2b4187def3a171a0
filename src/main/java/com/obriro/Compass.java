/*
 * Shows a full-screen compass view. An arrow is turned by orientation-sensor readings and offset
 * by PrayerData.ka. Two rounded boxes hold text: the top one shows PrayerData.ka with a value from
 * ForegroundService.vkt, and the bottom one shows ForegroundService.in. The sensor listener stores
 * the newest reading and invalidates the view, so each event leads to a redraw. The listener is
 * registered in onResume and removed in onStop.
 */
package com.obriro;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

public class Compass extends AppCompatActivity {

	private SampleView mView;
	private SensorManager mSensorManager;
	MaskFilter mEmboss;
	private Sensor mSensor;
	private float[] mValues;
	/**
	 * Keeps only the newest event's values array; onDraw reads index 0 as the azimuth in degrees
	 * for this sensor type.
	 */
	private final SensorEventListener mListener = new SensorEventListener() {

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			mValues = event.values;
			if (mView != null) {
				mView.invalidate();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The emboss light comes from direction (1,1,1), with 0.4 ambient, specular exponent 6 and
		// a 3.5 blur radius; it is applied only while the arrow path is drawn.
		mEmboss = new EmbossMaskFilter(new float[] { 1, 1, 1 }, 0.4f, 6, 3.5f);
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		mSensor = mSensorManager.getDefaultSensor(
				Sensor.TYPE_ORIENTATION);
		mView = new SampleView(this);
		setContentView(mView);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

	}

	@Override
    protected void onResume() {
        super.onResume();
        // SENSOR_DELAY_GAME gives frequent updates, and each one triggers a redraw through the
        // listener.
        mSensorManager.registerListener(mListener, mSensor,
                SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mSensorManager.unregisterListener(mListener);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The action bar's up arrow closes this screen.
			case android.R.id.home: {
				finish();
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}
    
    private class SampleView extends View {
        private final Paint p = new Paint();
        private final Path mPath = new Path();
        /**
         * A vertical gradient runs grey, then black, then grey over GviewActivity.h pixels, and it
         * mirrors beyond that height.
         */
        LinearGradient LG = new LinearGradient(0, 0, 0, GviewActivity.h,
        		new int[] {Color.argb(255, 60, 60, 60), Color.argb(255, 0, 0, 0), Color.argb(255, 60, 60, 60)}, 
        		new float[] {0f, 0.5f, 1f}, Shader.TileMode.MIRROR);
        Rect bounds;
        RectF rectf;
        /**
         * The values t1, mpb, cx, cy and txh are set once on the first draw and then reused; w, h,
         * xp and rxy are recomputed on every draw.
         */
        int t1, h, w=0, xp, mpb, cx, cy, txh, rxy;
    	private final Paint paint;
    	boolean oneshot;
        public SampleView(Context context) {
            super(context);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			rectf=new RectF();
			bounds = new Rect();
    		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    		oneshot=true;
        }

        @Override 
        protected void onDraw(Canvas canvas) {
        	w = getWidth();
    		h = getHeight();
			// The corner radius steps with view height; for example, h=800 gives rxy=12.
			if (h < 500)
				rxy = 6;
			else if (h < 1000)
				rxy = 12;
			else
				rxy = 18;
			// In landscape the drawing area becomes an h-by-h square centred horizontally; for
			// example, w=1080 and h=720 give xp=180 and w=720.
			if (w > h) {
				xp = (w - h) / 2;
				w = h;
			}
			else {
				xp = 0;
			}
			p.setShader(LG);
			canvas.drawPaint(p);
			// Arrow geometry and text size are fixed on the first draw only, so a later change of
			// view size does not rescale them.
			if(oneshot) {
				cx=w / 2;
				cy=h / 2;
				if(w > h)
					mpb=h - (GviewActivity.y1 * 4) / 15;
				else {
					// For example, w=720, h=1280 and y1=100 give 1280-400=880>720, so
					// mpb=720/15=48.
					if(h - GviewActivity.y1 * 4 > w)
						mpb=(w) / 15;
					else
						mpb=(h - GviewActivity.y1 * 4) / 15;
				}
				// The arrow is built around the origin: a tip at (0,-5mpb), tails at (±mpb,6mpb)
				// and a notch at (0,5mpb). With mpb=48 that is (0,-240), (±48,288) and (0,240).
				mPath.moveTo(0, -5 * mpb);
				mPath.lineTo(-mpb, 6 * mpb);
				mPath.lineTo(0, 5 * mpb);
				mPath.lineTo(mpb, 6 * mpb);
				mPath.close();
				oneshot=false;
				paint.setTypeface(Typeface.DEFAULT_BOLD);
				paint.setStyle(Paint.Style.FILL);
				t1=GviewActivity.t1 - 1;
				// Shrink the text size until the sample line fits into the top box
				while(true) {
					paint.setTextSize(t1);
					paint.getTextBounds("KIBLE Acısı: 888°, Saati: 88:88", 0, 31, bounds);
					txh = bounds.bottom - bounds.top;
					// The text must be no taller than 70% of y1 and no wider than w minus three x1
					// margins.
					if((txh > GviewActivity.y1 - GviewActivity.y1 * 0.3) || (bounds.width() > w - GviewActivity.x1 * 3))
						t1--;
					else
						break;
				}
			}
    		paint.setColor(Color.rgb(230, 230, 230));
    		paint.setStyle(Paint.Style.FILL);
    		rectf.set(xp + GviewActivity.x1, GviewActivity.y1, xp + w - GviewActivity.x1, GviewActivity.y1 * 2);
    		canvas.drawRoundRect(rectf, rxy, rxy, paint);
    		rectf.set(xp + GviewActivity.x1, h - GviewActivity.y1 * 2, xp + w - GviewActivity.x1, h - GviewActivity.y1);
    		canvas.drawRoundRect(rectf, rxy, rxy, paint);
    		paint.setColor(Color.WHITE);
    		paint.setStyle(Paint.Style.STROKE);
    		paint.setStrokeWidth(6);
    		rectf.set(xp + GviewActivity.x1, GviewActivity.y1, xp + w - GviewActivity.x1, GviewActivity.y1 * 2);
    		canvas.drawRoundRect(rectf, rxy, rxy, paint);
    		rectf.set(xp + GviewActivity.x1, h - GviewActivity.y1 * 2, xp + w - GviewActivity.x1, h - GviewActivity.y1);
    		canvas.drawRoundRect(rectf, rxy, rxy, paint);
    		paint.setColor(Color.rgb(30, 30, 30));
    		paint.setStyle(Paint.Style.FILL);
    		paint.setTextAlign(Paint.Align.CENTER);
    		paint.setColor(Color.BLACK);
    		paint.setTextSize(t1);
			// The baseline centres text of height txh inside the band from y1 to 2*y1; for
			// example, y1=100 and txh=40 give 100+30+40=170.
			canvas.drawText("KIBLE Açısı: " + PrayerData.ka + "°, Saati: "
							+ ForegroundService.vkt(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), 6),
					xp + w/2, GviewActivity.y1 + (GviewActivity.y1 - txh) / 2 + txh,
					paint);
    		paint.setTextSize(GviewActivity.t1 - 1);
    		// mValues stays null until the first sensor event, so a red message is shown and the
    		// bottom box is outlined.
    		if(mValues==null) {
				paint.setColor(Color.RED);
				canvas.drawText("SENSÖR YOK", xp + w/2, h - GviewActivity.y1 - (GviewActivity.y1 - GviewActivity.txh44) / 2, paint);
				paint.setStyle(Paint.Style.STROKE);
	    		paint.setStrokeWidth(6);
	    		rectf.set(xp + GviewActivity.x1, h - GviewActivity.y1 * 2, xp + w - GviewActivity.x1, h - GviewActivity.y1);
	    		canvas.drawRoundRect(rectf, rxy, rxy, paint);
    		}
    		else {
    			canvas.drawText(ForegroundService.in, xp + w/2, h - GviewActivity.y1 - (GviewActivity.y1 - GviewActivity.txh44) / 2, paint);
    		}
    		paint.setStyle(Paint.Style.FILL);
    		paint.setColor(Color.rgb(255, 255, 255));
    		// The origin moves to the arrow's centre, so the rotation turns the arrow about that
    		// point. For example, azimuth 90 and ka 150 give a 60 degree clockwise turn.
    		canvas.translate(xp + cx, cy);
    		if (mValues != null) 
    			canvas.rotate(-mValues[0] + PrayerData.ka);
			paint.setMaskFilter(mEmboss);
    		canvas.drawPath(mPath, paint);
			// The mask filter is cleared so later drawing with this paint is not embossed.
			paint.setMaskFilter(null);
    	}
        
    	@Override
    	protected void onAttachedToWindow() {
    		super.onAttachedToWindow();
    	}
    	@Override
    	protected void onDetachedFromWindow() {
    		super.onDetachedFromWindow();
    	}
    }
    
}
