/*
 * Stand-in for Google Play services' CameraUpdate, which needs Google Play services on the phone:
 * a change of the map's camera.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public interface CameraUpdate {
    CameraPosition apply(CameraPosition camera);
}
