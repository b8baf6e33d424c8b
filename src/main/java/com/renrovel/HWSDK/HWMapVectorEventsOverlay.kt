/*
 * Forwards long presses and confirmed single taps on an osmdroid map to HWMapEventsReceiver. Both
 * gestures are routed to singleTapConfirmedHelper with a null geo point and only the screen Point
 * built from the event's pixel coordinates. The projection lookup still runs, but its GeoPoint is
 * not passed on. Without a receiver it returns false so that other overlays can handle the event,
 * and drawing does nothing.
 */
package com.renrovel.HWSDK

import android.graphics.Canvas
import android.graphics.Point
import android.view.MotionEvent
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.Projection
import org.osmdroid.views.overlay.Overlay

internal class HWMapVectorEventsOverlay : Overlay {
    var mReceiver: HWMapEventsReceiver? = null

    constructor(pReceiver: HWMapEventsReceiver?) {
        mReceiver = pReceiver
    }

    override fun onLongPress(pEvent: MotionEvent, pMapView: MapView): Boolean {
        val tProjection: Projection = pMapView.getProjection()
        val tGeoPoint = tProjection.fromPixels(pEvent.x.toInt(), pEvent.y.toInt()) as GeoPoint

        return if (mReceiver != null) mReceiver!!.singleTapConfirmedHelper(null, Point(pEvent.x.toInt(), pEvent.y.toInt())) else false
    }

    override fun onSingleTapConfirmed(mEvent: MotionEvent, mapView: MapView): Boolean {
        val tProjection: Projection = mapView.getProjection()
        val tGeoPoint = tProjection.fromPixels(mEvent.x.toInt(), mEvent.y.toInt()) as GeoPoint

        return if (mReceiver != null) mReceiver!!.singleTapConfirmedHelper(null, Point(mEvent.x.toInt(), mEvent.y.toInt())) else false
    }


    override fun draw(pCanvas: Canvas?, pOsmv: MapView?, pShadow: Boolean) {}
}
