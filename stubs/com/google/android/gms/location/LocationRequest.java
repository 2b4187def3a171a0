/*
 * Stand-in for Google Play services' LocationRequest, which needs Google Play services on the
 * phone. It keeps the interval that FusedLocationProviderClient passes to LocationManager.
 */
package com.google.android.gms.location;

public class LocationRequest {
    final long intervalMillis;

    private LocationRequest(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public static class Builder {
        private final long intervalMillis;

        public Builder(int priority, long intervalMillis) {
            this.intervalMillis = intervalMillis;
        }

        public Builder setWaitForAccurateLocation(boolean wait) {
            return this;
        }

        public Builder setMinUpdateIntervalMillis(long millis) {
            return this;
        }

        public LocationRequest build() {
            return new LocationRequest(intervalMillis);
        }
    }
}
