/*
 * Receives wake-up broadcasts and, by the intent's action string, asks the matching widget class
 * to refresh through its static triggerWidgetUpdate. Six distinct action strings map one-to-one to
 * six widget classes; an action matching none of them does nothing.
 */
package com.obriro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WidgetAReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

			// Each check stands alone, but since the strings all differ, at most one call runs.
			if (intent.getAction().equals("com.myapp.WIDGET_WAKEUP"))
				Widget.triggerWidgetUpdate(context);
			
			if (intent.getAction().equals("com.myapp.WIDGET21_WAKEUP"))
				Widget21.triggerWidgetUpdate(context);
			
			if (intent.getAction().equals("com.myapp.WIDGET11ks_WAKEUP"))
				Widget11ks.triggerWidgetUpdate(context);
			
			if (intent.getAction().equals("com.myapp.WIDGET11gv_WAKEUP"))
				Widget11gv.triggerWidgetUpdate(context);
			
			if (intent.getAction().equals("com.myapp.WIDGET11gv2_WAKEUP"))
				Widget11gv2.triggerWidgetUpdate(context);
			
			if (intent.getAction().equals("com.myapp.WIDGET11_WAKEUP"))
				Widget11.triggerWidgetUpdate(context);

	}
}
