package com.renrovel.HWSDK;

import android.graphics.Point;

import org.osmdroid.util.GeoPoint;

import unnamed.Nullable2;

/**
 * Both arguments of each callback may be null, so implementations must check them.
 */
public interface HWMapEventsReceiver {
    boolean longPressPointHelper(@Nullable2 GeoPoint geoPoint, @Nullable2 Point point);

    boolean singleTapConfirmedHelper(@Nullable2 GeoPoint geoPoint, @Nullable2 Point point);
}
