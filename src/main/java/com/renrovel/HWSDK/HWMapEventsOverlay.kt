/*
 * Turns long presses and confirmed single taps on an osmdroid map into calls on
 * HWMapEventsReceiver. The pixel position of each gesture is converted to a GeoPoint through the
 * map's current projection. Both the GeoPoint and the screen Point then go to the receiver's
 * matching helper. Without a receiver it returns false, leaving the event to other overlays, and
 * drawing does nothing.
 */
package com.renrovel.HWSDK

import android.graphics.Canvas
import android.graphics.Point
import android.view.MotionEvent
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.Projection
import org.osmdroid.views.overlay.Overlay

internal class HWMapEventsOverlay : Overlay {

    var mReceiver: HWMapEventsReceiver? = null

    constructor(pReceiver: HWMapEventsReceiver?) {
        mReceiver = pReceiver
    }

    override fun onLongPress(pEvent: MotionEvent, pMapView: MapView): Boolean {
        val tProjection: Projection = pMapView.getProjection()
        val tGeoPoint = tProjection.fromPixels(pEvent.x.toInt(), pEvent.y.toInt()) as GeoPoint

        return if (mReceiver != null) mReceiver!!.longPressPointHelper(tGeoPoint, Point(pEvent.x.toInt(), pEvent.y.toInt())) else false
    }

    override fun onSingleTapConfirmed(mEvent: MotionEvent, mapView: MapView): Boolean {
        val tProjection: Projection = mapView.getProjection()
        val tGeoPoint = tProjection.fromPixels(mEvent.x.toInt(), mEvent.y.toInt()) as GeoPoint

        return if (mReceiver != null) mReceiver!!.singleTapConfirmedHelper(tGeoPoint, Point(mEvent.x.toInt(), mEvent.y.toInt())) else false
    }



    override fun draw(pCanvas: Canvas?, pOsmv: MapView?, pShadow: Boolean) {}

}
