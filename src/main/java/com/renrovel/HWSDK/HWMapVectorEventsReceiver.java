package com.renrovel.HWSDK;

import android.graphics.Point;

import com.mapbox.mapboxsdk.geometry.LatLng;

import unnamed.Nullable2;

/**
 * Same shape as HWMapEventsReceiver but with LatLng. Both arguments may be null.
 */
public interface HWMapVectorEventsReceiver {
    boolean singleTapConfirmedHelper(@Nullable2 LatLng latLng, @Nullable2 Point point);

    boolean longPressPointHelper(@Nullable2 LatLng latLng, @Nullable2 Point point);
}
