package com.obriro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Each wake-up action refreshes only its own widget class.
 */
public class WidgetAReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

			// A widget whose widgetTimer is non-null is skipped. An update happens only when that
			// class has no timer set.
			if (intent.getAction().equals("com.myapp.WIDGET_WAKEUP") && (Widget.widgetTimer == null))
				Widget.UpdateAppWidget(context);
			
			if (intent.getAction().equals("com.myapp.WIDGET21_WAKEUP") && (Widget21.widgetTimer == null))
				Widget21.UpdateAppWidget(context);
			
			if (intent.getAction().equals("com.myapp.WIDGET11ks_WAKEUP") && (Widget11ks.widgetTimer == null))
				Widget11ks.UpdateAppWidget(context);
			
			if (intent.getAction().equals("com.myapp.WIDGET11gv_WAKEUP") && (Widget11gv.widgetTimer == null))
				Widget11gv.UpdateAppWidget(context);
			
			if (intent.getAction().equals("com.myapp.WIDGET11gv2_WAKEUP") && (Widget11gv2.widgetTimer == null))
				Widget11gv2.UpdateAppWidget(context);
			
			if (intent.getAction().equals("com.myapp.WIDGET11_WAKEUP") && (Widget11.widgetTimer == null))
				Widget11.UpdateAppWidget(context);

	}
}
