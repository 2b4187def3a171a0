package com.obriro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drawn over the qibla map: the arrow from the place towards the Kaaba.
 */
public class QiblaArrowOverlay extends View {
    public QiblaArrowOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
