/*
 * Stand-in for Google Play services' CameraUpdateFactory, which needs Google Play services on the
 * phone. Zoom levels run from 2 to 21.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return camera -> new CameraPosition(target, Math.max(2, Math.min(21, zoom)));
    }

    public static CameraUpdate zoomIn() {
        return camera -> new CameraPosition(camera.target, Math.min(21, camera.zoom + 1));
    }

    public static CameraUpdate zoomOut() {
        return camera -> new CameraPosition(camera.target, Math.max(2, camera.zoom - 1));
    }
}
