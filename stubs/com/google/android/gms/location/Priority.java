/*
 * Stand-in for Google Play services' Priority, which needs Google Play services on the phone.
 */
package com.google.android.gms.location;

public final class Priority {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
}
