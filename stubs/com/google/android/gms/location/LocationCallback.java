/*
 * Stand-in for Google Play services' LocationCallback, which needs Google Play services on the
 * phone.
 */
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
