/*
 * Receives long presses and confirmed single taps on an osmdroid map as a nullable GeoPoint and
 * screen Point.
 */
package com.renrovel.HWSDK;

import android.graphics.Point;

import androidx.annotation.Nullable;

import org.osmdroid.util.GeoPoint;


public interface HWMapEventsReceiver {
    boolean longPressPointHelper(@Nullable GeoPoint geoPoint, @Nullable Point point);

    boolean singleTapConfirmedHelper(@Nullable GeoPoint geoPoint, @Nullable Point point);
}
