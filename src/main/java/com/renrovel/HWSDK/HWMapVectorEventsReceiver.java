/*
 * Receives confirmed single taps and long presses on a Mapbox map as a nullable LatLng and screen
 * Point.
 */
package com.renrovel.HWSDK;

import android.graphics.Point;

import androidx.annotation.Nullable;

import com.mapbox.mapboxsdk.geometry.LatLng;


public interface HWMapVectorEventsReceiver {
    boolean singleTapConfirmedHelper(@Nullable LatLng latLng, @Nullable Point point);

    boolean longPressPointHelper(@Nullable LatLng latLng, @Nullable Point point);
}
