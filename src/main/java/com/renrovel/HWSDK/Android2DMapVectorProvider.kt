/*
 * Connects a set of exported map-provider methods to a Mapbox MapView. Construction builds the
 * view and asks for the map asynchronously. When the map arrives, a style is set and isMapLoaded
 * becomes true. When the style has loaded, the symbol and line managers are created, so cursors,
 * placemarks and tracks can then be drawn. Each drawn model is stored in mapModels under its map
 * key, and its Symbol or Line wrapper is attached back to it with setMapObject, so removal and
 * marker taps go through that table. Camera moves refresh the cached visibleRegion, which
 * getDisplayRegion and getScale read, and locations pass through geoCorrector before drawing.
 */
package com.renrovel.HWSDK

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.widget.Toast

import com.google.gson.JsonObject
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.android.gestures.StandardScaleGestureDetector
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.geometry.LatLngSpan
import com.mapbox.mapboxsdk.geometry.VisibleRegion
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.MapboxMapOptions
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.plugins.annotation.Line
import com.mapbox.mapboxsdk.plugins.annotation.LineManager
import com.mapbox.mapboxsdk.plugins.annotation.LineOptions
import com.mapbox.mapboxsdk.plugins.annotation.OnSymbolClickListener
import com.mapbox.mapboxsdk.plugins.annotation.Symbol
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions
import com.mapbox.mapboxsdk.utils.ColorUtils

import org.osmdroid.util.GeoPoint

import unnamed.ExportedClass
import unnamed.ExportedMethod

@ExportedClass(protocols = ["HW2DMapProvider"])
class Android2DMapVectorProvider {

    /**
     * Bounding box of a list of locations plus its height and width in degrees, as built by
     * getDeltaLongXAndLatY. For an empty list both deltas stay at 1.0.
     */
    class CoordinatesData(var minLon: Double, var minLat: Double, var maxLon: Double, var maxLat: Double, var deltaLon: Double, var deltaLat: Double)

    var context : Context? = null
    /**
     * Assigned in setupMap during construction, so it is set before any other member can run.
     */
    lateinit var mapView : MapView
    /**
     * Null until the getMapAsync callback in setupMap runs. Most calls reach it through ?., but
     * visiblePointForCoordinate and coordinateForVisiblePoint dereference it with !!.
     */
    var mapMapBox : MapboxMap? = null
    /**
     * Cached projection of the current viewport. The camera listeners, setCamera and setDisplay
     * refresh it, and getDisplayRegion and getScale read it instead of querying the map.
     */
    private var visibleRegion : VisibleRegion? = null
    private var mapCursorPlacemark : UIMapTileVectorPlacemark? = null

    /**
     * Set by load. addCursor, addPlacemark, addTrack, setCamera and coordinateForVisiblePoint
     * dereference it with !!, so load must be called before them.
     */
    var geoCorrector : HWGeoLocationCorrector? = null
    /**
     * Optional. setupMap asks it for a style path and uses the built-in links when it is null or
     * returns null.
     */
    var tileProvider : HW2DMapTileProvider? = null
    var mapEventsReceiver: HWMapVectorEventsReceiver? = null
    var cursor: HW2DMapCursor? = null
    /**
     * Holds a cursor passed to addCursor while isMapLoaded was false. The style-loaded listener
     * replays it, and removeCursor clears it.
     */
    private var savedMapCursor: HW2DMapCursor? = null
    /**
     * Set true at the end of the getMapAsync callback. It gates addCursor, addPlacemark, addTrack
     * and both tap listeners.
     */
    var isMapLoaded = false
    private var isEnableTouchListener = false


    /**
     * Property name under which each symbol's data JSON stores the model's map key. The marker tap
     * listener and findCursorSymbol read it back.
     */
    val jsonName = "mapkeyJson"
    val BACKGROUND_LAYER_ID = "background_layer_id"
    /**
     * Used in setupMap only when the tile provider gives no path. The dark link is chosen when
     * dark mode was requested at construction.
     */
    var linkStyle = "http://de.maps.tileserver.example:8080/api/v2/vector-map-style?style=light"
    var linkDarkStyle = "http://de.maps.tileserver.example:8080/api/v2/vector-map-style?style=dark"
    val TAG = "Android2DMapProvider"

    /**
     * All three managers are created in the style-loaded listener from the loaded style. Before
     * then they are null, so create calls on them yield null.
     */
    private var _markerOverlay: SymbolManager? = null
    private var _cursorOverlay: SymbolManager? = null
    private var _tracksOverlay: LineManager? = null

    private var nativePointer: Long = 0

    /**
     * Receives placemark selection, region-change and scale notifications. It is set by load.
     */
    var delegate: HW2DMapProviderActionHandler? = null
    var isEnableDarkMode = false
    /**
     * When true, every camera move forwarded by onMoveCameraListener also calls
     * delegate.mapProviderDidChangeDisplayRegion. It is set through setCheckChangeRegion.
     */
    var checkCangeRegion = false

    /**
     * Calls the native init before setupMap builds the map view. Both callbacks are wrapped so
     * either may be null. The style callback fires after the icons and managers are in place; the
     * map callback fires once the map object is stored and isMapLoaded is true.
     */
    constructor(context: Context, mapEventsReceiver: HWMapVectorEventsReceiver, readyStyleCallback: AndroidMapVoidCallBack?, readyMapCallback: AndroidMapVoidCallBack?, imagesIcons: HashMap<String, Drawable>,isEnableDarkMode: Boolean)
    {
        this.context = context
        this.mapEventsReceiver = mapEventsReceiver

        init()

        this.setupMap(context,this.mapEventsReceiver!!,object : AndroidMapVoidCallBack {
            override fun onCall() {
                readyStyleCallback?.onCall()
            }
        },object : AndroidMapVoidCallBack {
            override fun onCall() {
                readyMapCallback?.onCall()
            }
        }, imagesIcons, isEnableDarkMode)

    }

    /**
     * Same as the full constructor but without a map-ready callback.
     */
    constructor(context: Context, mapEventsReceiver: HWMapVectorEventsReceiver, readyStyleCallback: AndroidMapVoidCallBack?, imagesIcons: HashMap<String, Drawable>,isEnableDarkMode: Boolean) : this(context, mapEventsReceiver,readyStyleCallback, null, imagesIcons, isEnableDarkMode)

    /**
     * Registry from map key to the track, cursor or placemark currently drawn. addMapObject
     * removes and replaces any earlier entry under the same key.
     */
    val mapModels : HashMap<String, Any> = HashMap<String, Any>()

    /**
     * Implemented in native code; the primary constructor calls init first.
     */
    external fun init()
    external fun release()

    /**
     * Only stores the corrector, tile provider and action handler that later calls rely on; it
     * draws nothing.
     */
    @ExportedMethod("load(isEnableHeading:geoCorrector:tileProvider:actionHandler:)")
    fun load(isEnableHeading: Boolean, geoCorrector: HWGeoLocationCorrector, tileProvider: HW2DMapTileProvider?, actionHandler: HW2DMapProviderActionHandler) {
        this.geoCorrector = geoCorrector
        this.tileProvider = tileProvider
        this.delegate = actionHandler
    }

    /**
     * Empties the model registry, then stops the map view, matching the onResume call made in
     * setupMap.
     */
    @ExportedMethod
    fun free() {
        if (this.mapModels != null) {
            this.mapModels.clear()
        }
        mapView.onStop()
    }

    private var onScrollDisplayListener : MapView.OnCameraIsChangingListener = MapView.OnCameraIsChangingListener {
        this.visibleRegion = mapMapBox?.projection?.getVisibleRegion(true)
        if(checkCangeRegion == true)
            delegate?.mapProviderDidChangeDisplayRegion()
    }

    /**
     * setDisplay detaches this listener before moving the camera and attaches it again afterwards.
     * Otherwise each camera move refreshes visibleRegion and, when checkCangeRegion is set,
     * notifies the delegate.
     */
    private var onMoveCameraListener : MapboxMap.OnCameraMoveListener = MapboxMap.OnCameraMoveListener {
        this.visibleRegion = mapMapBox?.projection?.getVisibleRegion(true)
        if(checkCangeRegion == true)
            delegate?.mapProviderDidChangeDisplayRegion()
    }

    /**
     * Only the end of a pinch does any work: it refreshes visibleRegion and asks the delegate to
     * update its scale. setDisplay removes the listener before adding it, so repeated calls
     * register it once.
     */
    private var onZoomDisplayListener : MapboxMap.OnScaleListener = object : MapboxMap.OnScaleListener {

        override fun onScale(scaleListener: StandardScaleGestureDetector) {
        }
        override fun onScaleEnd(detector: StandardScaleGestureDetector) {
            this@Android2DMapVectorProvider.visibleRegion = mapMapBox?.projection?.getVisibleRegion(true)
            delegate?.mapProviderUpdateScale()
        }

        override fun onScaleBegin(detector: StandardScaleGestureDetector) {
        }

    }

    private var markerClickHandler : OnSymbolClickListener = OnSymbolClickListener {
        if (delegate == null) return@OnSymbolClickListener
        val jsonName = it.getData()?.asJsonObject?.get(this.jsonName)

        // Looks up the model by the marker's stored map key, without Gson's quotes.
        val mapModel : Any? = mapModels.get(jsonName.toString().replace("\"", ""))

        when (mapModel) {
            is HW2DMapPlacemark -> {
                delegate?.mapProviderDidSelectMapPlacemark(mapModel)
            }
            else -> {

            }
        }
    }

    /**
     * Copies the coordinate, horizontal accuracy, altitude and course (as bearing) into an Android
     * Location with an empty provider name. The result can then feed LatLng(Location).
     */
    private fun convertHWLocationToLocation(location : HWLocation) : Location {
        var location1 = Location("")
        location1.longitude = location.getCoordinate().getLongitude()
        location1.latitude = location.getCoordinate().getLatitude()
        location1.accuracy = location.getHorizontalAccuracy().toFloat()
        location1.altitude = location.getAltitude()
        location1.bearing = location.getCourse().toFloat()

        return location1
    }

    /**
     * Scans the cursor manager's annotations by index for the symbol whose data holds this map
     * key. If two symbols share the key, the first in index order is returned. It returns null
     * before the style has loaded or when nothing matches.
     */
    private fun findCursorSymbol(mapKey: String?): Symbol? {
        val annotations = _cursorOverlay?.getAnnotations() ?: return null
        for (i in 0 until annotations.size()) {
            val symbol = annotations.valueAt(i)
            if (symbol?.getData()?.asJsonObject?.get(jsonName)?.asString == mapKey) return symbol
        }
        return null
    }

    @ExportedMethod
    fun addCursor(mapCursor: HW2DMapCursor) {
        // Until the map is ready the cursor is only saved; the style-loaded callback adds it.
        if (isMapLoaded) {
            // The marker is placed at the corrected location, while its rotation below uses the
            // course of the uncorrected location.
            val newLocation = this.geoCorrector!!.getCorrectedLocation(mapCursor.getLocation())
            // In dark mode getDarkImageName is used, otherwise getImageName; the name for the
            // chosen mode must be non-null or !! throws.
            val imageName: String = if (!isEnableDarkMode) mapCursor.getImageName()!! else mapCursor.getDarkImageName()!!
            // The map key stored in the symbol data is what findCursorSymbol matches when
            // updateCursor runs.
            val markerJson = JsonObject()
            markerJson.addProperty(jsonName,mapCursor.getMapKey())
            val markerOptions = SymbolOptions()
                .withLatLng(LatLng(newLocation.getCoordinate().getLatitude(), newLocation.getCoordinate().getLongitude()))
                .withDraggable(false)
                .withIconImage(imageName)
                .withData(markerJson)
                .withIconRotate(mapCursor.getLocation().getCourse().toFloat())
            val placemark = UIMapTileVectorPlacemark()
            this.mapCursorPlacemark = placemark
            placemark.setMapView(this.mapView)
            placemark.setOverlay(this._cursorOverlay)

            // Symbol creation and registration are posted to the main looper, so the marker exists
            // only some time after this method returns.
            Handler(Looper.getMainLooper()).post {
                val qd = this._cursorOverlay?.create(markerOptions) as Symbol?
                placemark.setMarker(qd)
                try {
                    // addMapObject first removes any cursor already registered under the same key.
                    // If it throws, only a toast is shown and setMapObject below is skipped.
                    this.addMapObject(mapCursor, placemark)
                    mapCursor.setMapObject(placemark)
                } catch (e: Exception) {
                    Toast.makeText(context, "An error occurred while drawing the route",
                            Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            // A later call made before loading overwrites this, so only the last cursor is
            // replayed.
            this.savedMapCursor = mapCursor
        }
    }

    @ExportedMethod
    fun removeCursor(mapCursor: HW2DMapCursor) {
        // Clears both the current and the pending cursor so the style-loaded listener will not
        // re-add it. The registered symbol is then removed if its key is known.
        this.cursor = null
        this.savedMapCursor = null
        this.removeMapObject(mapCursor)
    }

    @ExportedMethod
    fun updateCursor(mapCursor: HW2DMapCursor,) {
        // Only the marker of the cursor layer that carries this cursor's map key is moved and rotated.
        val qd = findCursorSymbol(mapCursor.getMapKey())
        // Rotation uses the raw course. When no symbol is found, for example before addCursor's
        // posted block has run, nothing changes.
        qd?.setIconRotate(mapCursor.getLocation().getCourse().toFloat())

        qd?.let {
            // Uses the uncorrected location when no corrector is set.
            val location = convertHWLocationToLocation(geoCorrector?.getCorrectedLocation(mapCursor.getLocation()) ?: mapCursor.getLocation())
            qd.setLatLng(LatLng(location))
            (context as Activity).runOnUiThread {
                _cursorOverlay!!.update(qd)
            }
        }
    }


    @ExportedMethod
    fun addPlacemark(mapPlacemark: HW2DMapPlacemark) {
        if (this.isMapLoaded) {
            val newLocation = this.geoCorrector!!.getCorrectedLocation(mapPlacemark.getLocation())
            // Image choice: with both names present, dark mode picks the dark one. With only a
            // light name, that name is used in either mode. Otherwise an empty name is passed.
            val imageName: String = if (mapPlacemark.getImageName() != null && mapPlacemark.getDarkImageName() != null) {
                if (!this.isEnableDarkMode) mapPlacemark.getImageName()!! else mapPlacemark.getDarkImageName()!!
            } else if (mapPlacemark.getImageName() != null && mapPlacemark.getDarkImageName() == null) {
                mapPlacemark.getImageName()!!
            } else {
                ""
            }
            // Symbol data carrying the map key that the marker tap listener reads back to find the
            // model.
            val markerOptions : JsonObject = JsonObject()
            markerOptions.addProperty(jsonName,mapPlacemark.getMapKey())
            val markerOptions1 = SymbolOptions().withLatLng(LatLng(newLocation.getCoordinate().getLatitude(), newLocation.getCoordinate().getLongitude()))
                .withDraggable(mapPlacemark.isDraggable())
                .withIconImage(imageName)
                .withTextField(mapPlacemark.getTitle())
                .withData(markerOptions)

            val  mapModel = UIMapTileVectorPlacemark()
            mapModel.setMapView(mapView)
            mapModel.setOverlay(this._markerOverlay)

            // Created directly on the calling thread, unlike addCursor and addTrack. The result is
            // null when the marker manager does not exist yet.
            val mapMarkerItem = this._markerOverlay?.create(markerOptions1) as Symbol?

            if (this._markerOverlay == null) Log.d(TAG, "markerLayoutNull")
            mapModel.setMarker(mapMarkerItem)
            // Any placemark already registered under this key is removed first, so adding the same
            // key again replaces its marker.
            this.removeMapObject(mapPlacemark)
            mapPlacemark.setMapObject(mapModel)
            // A failure only posts a toast to the main thread.
            try {
                this.addMapObject(mapPlacemark, mapModel)
            } catch (e: Exception) {
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(context, "An error occurred while drawing the route",
                            Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    @ExportedMethod
    fun addPlacemarks(mapPlacemarks: ArrayList<HW2DMapPlacemark>) {
        // Each item goes through addPlacemark, so none is drawn before the map has loaded.
        for (i in mapPlacemarks){
            addPlacemark(i)
        }
    }

    @ExportedMethod
    fun removePlacemark(mapPlacemark: HW2DMapPlacemark) {
        this.removeMapObject(mapPlacemark)
    }

    @ExportedMethod
    fun removePlacemarks(mapPlacemarks: ArrayList<HW2DMapPlacemark>) {
        // Each item goes through removeMapObject, so keys that are not registered are skipped.
        for (i in mapPlacemarks){
            this.removePlacemark(i)
        }
    }

    @ExportedMethod
    fun selectPlacemark(mapPlacemark: HW2DMapPlacemark) {
        val key = mapPlacemark.getMapKey()
        // Selection is reported only for a key already in the registry. The registered instance,
        // not the argument, is passed to the delegate.
        val mapPlacemarkObj = this.mapModels.get(key) as HW2DMapPlacemark?
        mapPlacemarkObj?.let { delegate?.mapProviderDidSelectMapPlacemark(it) }
    }

    @ExportedMethod
    fun deselectPlacemark(mapPlacemark: HW2DMapPlacemark) {
    }

    /**
     * One pass finds the minimum and maximum latitude and longitude, starting from the first
     * point. For (lat, lon) points (10, 20) and (12, 25), the result is lat 10..12 and lon 20..25,
     * with deltas 2 and 5. An empty list yields a zero box with deltas of 1.0, and a single point
     * gives deltas of 0.
     */
    private fun getDeltaLongXAndLatY(coordinates: ArrayList<HWLocation>): CoordinatesData {
        var minLat = 0.0
        var maxLat = 0.0
        var minLon = 0.0
        var maxLon = 0.0
        var deltaLon = 1.0
        var deltaLat = 1.0
        if (coordinates.size > 0) {
            minLat = coordinates[0].getCoordinate().getLatitude()
            maxLat = coordinates[0].getCoordinate().getLatitude()
            minLon = coordinates[0].getCoordinate().getLongitude()
            maxLon = coordinates[0].getCoordinate().getLongitude()
            for (coordinate in coordinates) {
                if (coordinate.getCoordinate().getLatitude() < minLat) minLat = coordinate.getCoordinate().getLatitude()
                if (coordinate.getCoordinate().getLongitude() < minLon) minLon = coordinate.getCoordinate().getLongitude()
                if (coordinate.getCoordinate().getLatitude() > maxLat) maxLat = coordinate.getCoordinate().getLatitude()
                if (coordinate.getCoordinate().getLongitude() > maxLon) maxLon = coordinate.getCoordinate().getLongitude()
            }
            deltaLat = maxLat - minLat
            deltaLon = maxLon - minLon
        }
        return CoordinatesData(minLon, minLat, maxLon, maxLat, deltaLon, deltaLat)
    }

    @ExportedMethod
    fun visiblePointForCoordinate(coordinate: HWLocation): HWPoint {
        // Projects the coordinate to map view pixels through the current Mapbox projection; the
        // map must be ready.
        val realLocation = mapMapBox!!.projection.toScreenLocation(LatLng(coordinate.getCoordinate().getLatitude(), coordinate.getCoordinate().getLongitude()))
        return HWPoint.init(realLocation.x.toDouble(), realLocation.y.toDouble())
    }

    @ExportedMethod
    fun coordinateForVisiblePoint(point: HWPoint): HWLocation {
        // Converts the screen point to a LatLng through the projection, then passes it through
        // geoCorrector.getRealLocation.
        val latlong = mapMapBox!!.projection.fromScreenLocation(PointF(point.getX().toFloat(), point.getY().toFloat()))
        return geoCorrector!!.getRealLocation(HWLocation.init(latlong.getLatitude(), latlong.getLongitude()))
    }

    @ExportedMethod("setCamera(_:animated:)")
    fun setCamera(camera: HW2DMapCamera, animated: Boolean) {
        // Takes the corrected location from geoCorrector and turns it into a LatLng through a
        // Location and a GeoPoint.
        val mCoordinate = geoCorrector!!.getCorrectedLocation(camera.getLocation())
        val realCoordinate = convertHWLocationToLocation(mCoordinate)
        val geoPoint = GeoPoint(realCoordinate)
        // Cancels any running view animation. The camera is then moved at once on the UI thread to
        // that target, with the camera heading as bearing.
        val animation = mapView.getAnimation()
        if (animation != null) {
            animation.cancel()
        }

        (context as Activity).runOnUiThread{
            mapMapBox?.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder().target(LatLng(geoPoint.getLatitude(),geoPoint.getLongitude())).bearing(camera.getHeading()).build()))
            // visibleRegion is refreshed right after the jump, so getDisplayRegion sees the new
            // view.
            visibleRegion = mapMapBox?.projection?.getVisibleRegion(true)
            Log.v("MapReadyCheck", "camera set location = " + camera.getLocation().getCoordinate().getLatitude() + " " + camera.getLocation().getCoordinate().getLongitude())
        }
    }

    @ExportedMethod
    fun getHeading(): Double {
        // Current camera bearing in degrees, or 0.0 before the map is ready.
        return mapMapBox?.getCameraPosition()?.bearing ?: 0.0
    }

    @ExportedMethod("setDisplay(_:animated:)")
    fun setDisplay(region: HWGeoLocationRegion, animated: Boolean) {
        // Detaches the camera listeners before the jump. Only the scale and move listeners are
        // attached again afterwards.
        mapView.removeOnCameraIsChangingListener(onScrollDisplayListener)
        mapMapBox?.removeOnScaleListener(onZoomDisplayListener)
        mapMapBox?.removeOnCameraMoveListener(onMoveCameraListener)
        // Only the center is geo-corrected; the degree and distance spans are reused unchanged.
        val center = geoCorrector?.getCorrectedLocation(HWLocation.init(region.getCenter()))?.getCoordinate() ?: region.getCenter()
        val realDisplayRegion = HWGeoLocationRegion.init(center, region.getDegreesSpan(), region.getDistanceSpan())
        val latCenter = realDisplayRegion.getCenter().getLatitude()
        val longCenter = realDisplayRegion.getCenter().getLongitude()
        // Each edge is the center plus or minus the distance-span delta divided by 6378137.0 and
        // multiplied by 180/π. A delta of 1000 therefore moves an edge by about 0.00898 degrees.
        // The latitude delta sets north and south, and the longitude delta sets east and west, in
        // the north, east, south, west order that LatLngBounds.from takes.
        val gLatLngBounds = LatLngBounds.from(
                latCenter + realDisplayRegion.getDistanceSpan().getLatitudeDelta() / 6378137.0 * (180.0 / Math.PI),
                longCenter + realDisplayRegion.getDistanceSpan().getLongitudeDelta() / 6378137.0 * (180.0 / Math.PI),
                latCenter - realDisplayRegion.getDistanceSpan().getLatitudeDelta() / 6378137.0 * (180.0 / Math.PI),
                longCenter - realDisplayRegion.getDistanceSpan().getLongitudeDelta() / 6378137.0 * (180.0 / Math.PI)
        )
        Log.v("MapReadyCheck", "setDisplay location = " + gLatLngBounds.getCenter().getLatitude() + " " + gLatLngBounds.getCenter().getLongitude())
        mapMapBox?.addOnScaleListener(onZoomDisplayListener)
        // newLatLngBounds with zero padding fits those bounds into the view, which also sets the
        // zoom.
        mapMapBox?.moveCamera(CameraUpdateFactory.newLatLngBounds(gLatLngBounds, 0))

        visibleRegion = mapMapBox?.projection?.getVisibleRegion(true)

        // The delegate is told about the new scale directly, because the scale listener fires only
        // at the end of a pinch.
        delegate?.mapProviderUpdateScale()

        mapMapBox?.addOnCameraMoveListener(onMoveCameraListener)
    }

    @ExportedMethod
    fun getMapFrame(): HWRect {
        // Returns the view's center (x plus half the width, y plus half the height) with its width
        // and height. A 1080x1920 view at 0,0 gives 540, 960, 1080, 1920.
        return HWRect.init((mapView.getX() + mapView.getWidth() / 2).toDouble(), (mapView.getY() + mapView.getHeight() / 2).toDouble(), mapView.getWidth().toDouble(), mapView.getHeight().toDouble())
    }

    @ExportedMethod
    fun getDisplayRegion(): HWGeoLocationRegion {
        // Builds the region from the cached visibleRegion. The center is the center of its bounds,
        // and the spans are its latitude and longitude spans in degrees. The distances are taken
        // by HWLocation.distance between points one full span north and south, and one full span
        // west and east, of the center. Before any region is cached, an all-zero region is
        // returned.
        if (this.visibleRegion != null) {
            val minLat = HWLocationCoordinate.init(visibleRegion!!.latLngBounds.getCenter().getLatitude(), this.visibleRegion!!.latLngBounds.getCenter().getLongitude())
            val latDelta = this.visibleRegion!!.latLngBounds.getLatitudeSpan()
            val longDelta = this.visibleRegion!!.latLngBounds.getLongitudeSpan()
            val heightLocation = HWLocation.init(minLat)
            heightLocation.getCoordinate().setLatitude(minLat.getLatitude() + latDelta)
            val lowGeoLocation = HWLocation.init(minLat)
            lowGeoLocation.getCoordinate().setLatitude(minLat.getLatitude() - latDelta)
            val height = heightLocation.distance(lowGeoLocation)
            val leftGeoLocation = HWLocation.init(minLat)
            leftGeoLocation.getCoordinate().setLongitude(minLat.getLongitude() - longDelta)
            val rightGeoLocation = HWLocation.init(minLat)
            rightGeoLocation.getCoordinate().setLongitude(minLat.getLongitude() + longDelta)
            val width = leftGeoLocation.distance(rightGeoLocation)
            return HWGeoLocationRegion.init(minLat, HWGeoLocationDegreesSpan.init(latDelta, longDelta), HWGeoLocationDistanceSpan.init(height, width))
        }
        return HWGeoLocationRegion.init(HWLocationCoordinate.init(0.0, 0.0), HWGeoLocationDegreesSpan.init(0.0, 0.0), HWGeoLocationDistanceSpan.init(0.0, 0.0))
    }

    // Approximate visible distance in meters, corrected by the camera bearing
    @ExportedMethod
    fun getScale(): Double {
        // Returns 1500.0 when no region is cached or the map is not ready.
        val bounds = visibleRegion?.latLngBounds
        val bearing = mapMapBox?.getCameraPosition()?.bearing
        if (bounds != null && bearing != null) {
            val center = bounds.getCenter()
            val span: LatLngSpan = bounds.getSpan()
            val location = Location("")
            val location1 = Location("")
            // Measures from the corner at center plus half span to a second point. If the bounds
            // are taller than wide, the second point keeps that longitude and its latitude is
            // center minus |sin(bearing)| times half. Otherwise it keeps that latitude and its
            // longitude is center minus half times |cos(bearing)|. With bearing 0, a wider view
            // and half 0.01, the points are 0.02 degrees apart at the same latitude.
            val maxSpan = Math.max(span.getLatitudeSpan(), span.getLongitudeSpan())
            if (span.getLatitudeSpan() > span.getLongitudeSpan()) {
                val halfSpan = maxSpan / 2
                location.latitude = center.getLatitude() + halfSpan
                location.longitude = center.getLongitude() + halfSpan
                location1.latitude = center.getLatitude() - Math.abs(Math.sin(Math.toRadians(bearing))) * halfSpan
                location1.longitude = center.getLongitude() + halfSpan
            } else {
                val halfSpan = maxSpan / 2
                location.latitude = center.getLatitude() + halfSpan
                location.longitude = center.getLongitude() + halfSpan
                location1.latitude = center.getLatitude() + halfSpan
                location1.longitude = center.getLongitude() - halfSpan * Math.abs(Math.cos(Math.toRadians(bearing)))
            }
            return location.distanceTo(location1).toDouble()
        }
        return 1500.0
    }

    @ExportedMethod("showOnMapAllLocations(_:mapContentRect:animated:)")
    fun showOnMapAllLocations(locations: ArrayList<HWLocation>, mapContentRect: HWRect, animated: Boolean) {
        // Bounding box of all locations; an empty list gives a zero box with unit deltas.
        val cordinatesInfo = this.getDeltaLongXAndLatY(locations)
        var center = Location("")
        // douSlope is the box's latitude-to-longitude ratio. Below, it is compared with the ratio
        // of the content rect's share of the current display span, to decide which side of the box
        // fixes the span.
        val douSlope = cordinatesInfo.deltaLat / cordinatesInfo.deltaLon
        val mapSize: Rect = Rect(mapView.getLeft(), mapView.getTop(), mapView.getRight(), mapView.getBottom())
        val displayRegion: HWGeoLocationRegion = this.getDisplayRegion()
        // widthKoef and heightKoef are the content rect's fraction of the view size; for example,
        // 540 of 1080 px gives 0.5.
        val widthKoef: Double = mapContentRect.getSize().getW() / mapView.getWidth().toFloat()
        val heightKoef: Double = mapContentRect.getSize().getH() / mapView.getHeight().toFloat()
        val aspectRatioDisplayRegion: HWGeoLocationDegreesSpan = HWGeoLocationDegreesSpan.init(displayRegion.getDegreesSpan().getLatitudeDelta() * heightKoef,
                displayRegion.getDegreesSpan().getLongitudeDelta() * widthKoef)
        val coefDegreesSpan: Double = aspectRatioDisplayRegion.getLatitudeDelta() / aspectRatioDisplayRegion.getLongitudeDelta()
        var deltaLat: Double = 0.0
        var deltaLon: Double = 0.0
        // If the box is relatively taller than the content area, its latitude delta is kept and
        // the longitude delta is widened to match the ratio. Otherwise the longitude delta is kept
        // and the latitude delta is derived. For example, with ratio 0.5 and a box 2 by 2 degrees,
        // slope 1 exceeds 0.5, so deltaLat is 2 and deltaLon is 4.
        if (douSlope > coefDegreesSpan) {
            deltaLon = cordinatesInfo.deltaLat / coefDegreesSpan
            deltaLat = cordinatesInfo.deltaLat
        } else {
            deltaLat = cordinatesInfo.deltaLon * coefDegreesSpan
            deltaLon = cordinatesInfo.deltaLon
        }
        center.latitude = cordinatesInfo.minLat + cordinatesInfo.deltaLat / 2.0
        center.longitude = cordinatesInfo.minLon + cordinatesInfo.deltaLon / 2.0
        val heightReal: Double = cordinatesInfo.maxLat - cordinatesInfo.minLat
        val widthReal: Double = cordinatesInfo.maxLon - cordinatesInfo.minLon
        // distanceBetween writes meters into dis2[0]. The same array is reused for the height
        // along minLon and then the width along minLat.
        var dis2 = FloatArray(3)
        // HEIGHT
        Location.distanceBetween(cordinatesInfo.minLat, cordinatesInfo.minLon, cordinatesInfo.maxLat, cordinatesInfo.minLon, dis2)
        val height: Float = dis2[0]
        // WIDTH
        Location.distanceBetween(cordinatesInfo.minLat, cordinatesInfo.minLon, cordinatesInfo.minLat, cordinatesInfo.maxLon, dis2)
        val width: Float = dis2[0]
        var scaleHeight: Double = 0.0
        var scaleWidth: Double = 0.0
        // Maps the longer ground side onto the content rect's matching pixel side and scales the
        // other side in proportion. A 2000 m by 1000 m box in a rect 800 px high gives scaleHeight
        // 800 and scaleWidth 400.
        if (height > width) {
            scaleHeight = mapContentRect.getSize().getH()
            scaleWidth = mapContentRect.getSize().getH() / height * width
        } else {
            scaleWidth = mapContentRect.getSize().getW()
            scaleHeight = mapContentRect.getSize().getW() / width * height
        }
        // Shifts the center so the box lands in the content rect rather than at the view center.
        // The pixel gap between the view's half size and the rect's origin is converted to degrees
        // with the box's degrees per pixel. A side of zero size gives no shift.
        val offsetCenterY: Double = if (heightReal == 0.0) 0.0 else (mapSize.height() / 2.0f - mapContentRect.getPoint().getY()) / scaleHeight * heightReal
        val offsetCenterX: Double = if (widthReal == 0.0) 0.0 else (mapSize.width() / 2.0f - mapContentRect.getPoint().getX()) / scaleWidth * widthReal
        center.latitude = center.latitude - offsetCenterY
        center.longitude = center.longitude + offsetCenterX
        // The spans are scaled by the ratio of the view's bounds to getMapFrame's size. setDisplay
        // then builds its bounds from the ground distances passed as the distance span.
        val koefRelativeMap = mapSize.width() / getMapFrame().getSize().getW()
        val mapSpan = HWGeoLocationDegreesSpan.init(deltaLat * (mapSize.height() / getMapFrame().getSize().getH()), deltaLon * koefRelativeMap)
        val mapDistance = HWGeoLocationDistanceSpan.init(height.toDouble(), width.toDouble())
        setDisplay(HWGeoLocationRegion.init(HWLocationCoordinate.init(center.latitude, center.longitude), mapSpan, mapDistance), false)
    }

    @ExportedMethod
    fun setDarkMode(isDarkMode: Boolean) {
    }

    /**
     * Turns on or off whether camera moves notify the delegate of a region change.
     */
    fun setCheckChangeRegion(checkCangeRegion: Boolean) {
        this.checkCangeRegion = checkCangeRegion
    }


    @ExportedMethod
    fun removeTrack(mapTrack: HW2DMapTrack) {
        // Posted to the main looper, so the lines disappear only some time after this returns.
        Handler(Looper.getMainLooper()).post {
            this.removeMapObject(mapTrack)
        }
    }

    /**
     * For each model type, the registered instance under the argument's key is looked up. Only
     * when it has a drawn overlay is the key dropped, the overlay removed and the argument's map
     * object cleared. Unknown keys, models without an overlay and other types are left untouched.
     */
    private fun removeMapObject(o1: Any) {
        if (o1 is HW2DMapTrack) {
            val mapModel: HW2DMapTrack? = this.mapModels.get(o1.getMapKey()) as HW2DMapTrack?
            if (mapModel != null) {
                val overlay = mapModel.getMapObject() as IMapTileVectorOverlay?
                if (overlay != null) {
                    this.mapModels.remove(o1.getMapKey())
                    overlay.remove()
                    o1.setMapObject(null)
                }
            }
        } else if (o1 is HW2DMapCursor) {
            val mapModelCursor: HW2DMapCursor? = this.mapModels.get(o1.getMapKey()) as HW2DMapCursor?
            if (mapModelCursor != null) {
                val overlay = mapModelCursor.getMapObject() as IMapTileVectorOverlay?
                if (overlay != null) {
                    this.mapModels.remove(o1.getMapKey())
                    overlay.remove()
                    o1.setMapObject(null)
                }
            }
        } else if (o1 is HW2DMapPlacemark) {
            val mapModelCursor: HW2DMapPlacemark? = this.mapModels.get(o1.getMapKey()) as HW2DMapPlacemark?
            if (mapModelCursor != null) {
                val overlay = mapModelCursor.getMapObject() as IMapTileVectorOverlay?
                if (overlay != null) {
                    this.mapModels.remove(o1.getMapKey())
                    overlay.remove()
                    o1.setMapObject(null)
                }
            }
        }
    }

    @ExportedMethod
    fun addTrack(mapTrack: HW2DMapTrack){
        if (this.isMapLoaded) {
            val track = UIMapTileVectorTrack()
            track.setOverlay(_tracksOverlay)
            track.setMapView(mapView)
            // The track width in dp is converted to pixels and halved for the outer stroke line.
            val widthLine = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mapTrack.getWidth().toFloat(), context!!.resources.displayMetrics
            ) / 2
            // The inner fill line is about three quarters of that, built from integer shifts: a 10
            // px stroke gives 5 + 2 = 7 px.
            val widthLine2: Float = (widthLine.toInt() shr 1) + (widthLine.toInt() shr 2).toFloat()

            val geopoints = ArrayList<LatLng>()
            // Each point is geo-corrected before drawing, so geoCorrector must be set.
            for (item in mapTrack.getCoordinates()) {
                val location = convertHWLocationToLocation(geoCorrector!!.getCorrectedLocation(item))
                geopoints.add(LatLng(location))
            }

            // Missing colors fall back to fixed HWColor values for stroke and fill in both modes.
            val strokeColor: HWColor = mapTrack.getStrokeColor() ?: HWColor.init(1.0f, 1.0f, 1.0f, 1.0f)
            val darkStrokeColor: HWColor = mapTrack.getDarkStrokeColor() ?: HWColor.init(1.0f, 1.0f, 1.0f, 1.0f)
            val darkFillColor: HWColor = mapTrack.getDarkFillColor() ?: HWColor.init(1.0f, 0.0f, 1.0f, 1.0f)
            val fillColor: HWColor = mapTrack.getFillColor() ?: HWColor.init(1.0f, 0.0f, 1.0f, 1.0f)

            val strokeColorHelp = if (this.isEnableDarkMode) darkStrokeColor else strokeColor
            val strokeTrack = LineOptions()
                    .withLineColor(ColorUtils.colorToRgbaString(strokeColorHelp.toColorInt()))
                    .withLatLngs(geopoints)
                    .withLineWidth(widthLine)

            val fillColorHelp = if (this.isEnableDarkMode) darkFillColor else fillColor
            val fillTrack = LineOptions()
                    .withLineColor(ColorUtils.colorToRgbaString(fillColorHelp.toColorInt()))
                    .withLatLngs(geopoints)
                    .withLineWidth(widthLine2)

            // Both lines are created on the main thread, stroke then fill. The track is then
            // registered, replacing any track under the same key; a failure only shows a toast.
            Handler(Looper.getMainLooper()).post {
                track.setStrokePolyline(this._tracksOverlay?.create(strokeTrack) as Line?)
                track.setFillPolyline(this._tracksOverlay?.create(fillTrack) as Line?)
                if (this._tracksOverlay == null) Log.d(TAG, "_tracksOverlay")

                try {
                    this.addMapObject(mapTrack, track)

                } catch (e: Exception) {
                    Toast.makeText(context, "An error occurred while drawing the route",
                            Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * For each supported type, an earlier model under the same key is first removed from the map
     * and the registry. The overlay is then attached and the new model stored, so adding the same
     * key again replaces the old drawing. Other types are ignored.
     */
    private fun addMapObject(o1: Any, overlay: IMapTileVectorOverlay) {
        if (o1 is HW2DMapTrack) {
            val keyJson = o1.getMapKey()
            val mapModelTrack: HW2DMapTrack? = this.mapModels.get(keyJson) as HW2DMapTrack?
            if (mapModelTrack != null) {
                this.removeMapObject(mapModelTrack)
            }
            o1.setMapObject(overlay)
            this.mapModels.put(o1.getMapKey(), o1)
        } else if (o1 is HW2DMapCursor) {
            val keyJson = o1.getMapKey()
            val mapModelCursor: HW2DMapCursor? = this.mapModels.get(keyJson) as HW2DMapCursor?
            if (mapModelCursor != null) {
                this.removeMapObject(mapModelCursor)
            }
            o1.setMapObject(overlay)
            this.mapModels.put(o1.getMapKey(), o1)
        } else if (o1 is HW2DMapPlacemark) {
            val keyJson = o1.getMapKey()
            val mapModelCursor: HW2DMapPlacemark? = this.mapModels.get(keyJson) as HW2DMapPlacemark?
            if (mapModelCursor != null) {
                this.removeMapObject(mapModelCursor)
            }
            o1.setMapObject(overlay)
            this.mapModels.put(o1.getMapKey(), o1)
        }
    }

    /**
     * Region centered on the current camera target, with a zero degree span and a 1500 by 1500
     * distance span. setDisplay turns that distance span into the initial bounds.
     */
    private fun returnInitRegion(mapboxMap: MapboxMap): HWGeoLocationRegion {
        val degreesSpan = HWGeoLocationDegreesSpan.init(0.0, 0.0)
        val distanceSpan = HWGeoLocationDistanceSpan.init(1500.0, 1500.0)
        val origin = HWLocationCoordinate.init(mapboxMap.getCameraPosition().target!!.getLatitude(), mapboxMap.getCameraPosition().target!!.getLongitude())

        return HWGeoLocationRegion.init(origin, degreesSpan, distanceSpan)
    }

    // Calls the delegate whenever the map is moved by a gesture
    fun enableTouchListener(delegate: AndroidMapVoidCallBack) {
        this.isEnableTouchListener = true
        // Nothing is registered while mapMapBox is still null. Each call made after that adds one
        // more move listener.
        if(this.mapMapBox!=null)
            this.mapMapBox!!.addOnMoveListener(object : MapboxMap.OnMoveListener {
            override fun onMove(p0: MoveGestureDetector) {
                delegate.onCall()
            }
            override fun onMoveBegin(p0: MoveGestureDetector) { }
            override fun onMoveEnd(p0: MoveGestureDetector) { }
        })
    }

    /**
     * Creates the MapView, then sets up two asynchronous steps. getMapAsync stores the map, sets
     * the style, zoom limits, UI settings and tap listeners, and then sets isMapLoaded. The
     * style-finished listener adds the icons, creates the managers, replays a saved cursor, fits
     * the initial region and calls readyStyleCallback.
     */
    private fun setupMap(context: Context, mapEventsReceiver: HWMapVectorEventsReceiver, readyStyleCallback: AndroidMapVoidCallBack, readyMapCallback: AndroidMapVoidCallBack, imagesIcons: HashMap<String, Drawable>, isEnableDarkMode: Boolean) {
        // Mapbox.getInstance is called before the MapView is created, with a null access token.
        Mapbox.getInstance(context, null)
        val color = if (isEnableDarkMode) Color.BLACK else Color.WHITE
        val generateOption = MapboxMapOptions.createFromAttributes(context)
                .foregroundLoadColor(color)

        mapView = MapView(context, generateOption)
        // The view is resumed at once; free later stops it.
        mapView.onResume()

        this.isEnableDarkMode = isEnableDarkMode

        // Shared by both lambdas: the getMapAsync callback stores its initial region here, and the
        // style listener uses it if set.
        var resultRegion: HWGeoLocationRegion? = null

        Log.v("MapReadyCheck", "map_setup")
        mapView.addOnDidFinishLoadingStyleListener {
            // Runs once the map has finished loading
            Log.v("MapReadyCheck", "map_finish load")
            // Every provided drawable is added to the style under its key, so image names used by
            // addCursor and addPlacemark must match these keys.
            for (item in imagesIcons) {
                val style: Style? = mapMapBox?.getStyle()
                if (style != null) {
                    style.addImage(item.key, imagesIcons[item.key]!!)
                }
            }
            // Three annotation managers are built on the loaded style. Markers and cursors use
            // separate symbol managers, so findCursorSymbol scans only cursor symbols.
            this._tracksOverlay = mapMapBox?.getStyle()?.let { LineManager(mapView , mapMapBox!!, it) }
            this._markerOverlay = mapMapBox?.getStyle()?.let { SymbolManager(mapView , mapMapBox!!, it) }
            this._cursorOverlay = mapMapBox?.getStyle()?.let { SymbolManager(mapView , mapMapBox!!, it) }

            // Marker taps read the map key from the symbol data. toString of a JSON string
            // includes its quotes, so they are stripped before the lookup.
            _markerOverlay?.addClickListener(OnSymbolClickListener {
                if (delegate == null) return@OnSymbolClickListener
                val jsonName = it.getData()?.asJsonObject?.get(this.jsonName)

                val mapModel : Any? = mapModels.get(jsonName.toString().replace("\"", ""))

                if (mapModel is HW2DMapPlacemark) {
                    delegate?.mapProviderDidSelectMapPlacemark(mapModel)
                }
            })

            _markerOverlay?.setIconAllowOverlap(true)

            _cursorOverlay?.setIconAllowOverlap(true)

            // Cursor icons are aligned to the map, so their course-based rotation stays relative
            // to north as the map turns.
            _cursorOverlay?.setIconRotationAlignment("map")

            Log.v("MapReadyCheck", "style_loaded")

            // A cursor given before the map loaded is drawn now, through addCursor.
            if (this.savedMapCursor != null) {
                this.addCursor(this.savedMapCursor!!)
            }

            // Uses the region captured in getMapAsync, or builds one from the current camera.
            val mapRegion: HWGeoLocationRegion = resultRegion ?: this.returnInitRegion(mapMapBox!!)
            this.setDisplay(mapRegion,false)
            readyStyleCallback.onCall()
        }


        mapView.getMapAsync { mapboxMap ->
            Log.v("MapReadyCheck", "map_setLoad")

            mapMapBox = mapboxMap

            val mapRegion: HWGeoLocationRegion = this.returnInitRegion(mapboxMap)
            resultRegion = mapRegion
            val center = mapRegion.getCenter() ?: this.returnInitRegion(mapboxMap).getCenter()

            val tempLoc = HWLocation.init(center)

            val mapStyle = Style.Builder()
            // The tile provider may choose a style path for the initial center; otherwise the dark
            // or light default link is used.
            var path: String? = tileProvider?.getStylePath(tempLoc)
            if (path == null) path = if(isEnableDarkMode) this.linkDarkStyle else this.linkStyle


            mapStyle.fromUri(path)
            mapboxMap.setStyle(mapStyle)
            // Zoom is limited to 2..20, and the compass, logo and attribution are hidden.
            mapboxMap.setMaxZoomPreference(20.0)
            mapboxMap.setMinZoomPreference(2.0)
            mapboxMap.getUiSettings().setCompassEnabled(false)
            mapboxMap.getUiSettings().setLogoEnabled(false)
            mapboxMap.getUiSettings().setAttributionEnabled(false)
            // long press listener
            mapboxMap.addOnMapLongClickListener{ latlong ->
                if (!this.isMapLoaded) {
                    // Before loading completes, taps are not consumed.
                    return@addOnMapLongClickListener false
                }
                // Converts the tap to integer view pixels and passes both forms to the receiver.
                // Its Boolean result tells Mapbox whether the event is consumed.
                val point = mapboxMap.projection.toScreenLocation(latlong)
                val intPoint = Point(point.x.toInt(), point.y.toInt())
                mapEventsReceiver.longPressPointHelper(LatLng(latlong.getLatitude(), latlong.getLongitude()), intPoint)
            }
            // single tap listener
            mapboxMap.addOnMapClickListener{ latlong ->
                if (!this.isMapLoaded) {
                    return@addOnMapClickListener false
                }
                // Same conversion for single taps as for long presses.
                val point = mapboxMap.projection.toScreenLocation(latlong)
                val intPoint = Point(point.x.toInt(), point.y.toInt())
                mapEventsReceiver.singleTapConfirmedHelper(LatLng(latlong.getLatitude(), latlong.getLongitude()), intPoint)
            }

            // Set after the tap listeners are installed; readyMapCallback runs right after.
            this.isMapLoaded = true
            readyMapCallback.onCall()
        }
    }

    fun enebleRotation(){
        // Only sets the map view's enabled flag to true.
        mapView.setEnabled(true)
    }
}
