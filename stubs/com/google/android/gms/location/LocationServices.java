/*
 * Stand-in for Google Play services' LocationServices, which needs Google Play services on the
 * phone. Only the member the app calls; the client answers from Android's LocationManager.
 */
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
