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
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.geometry.LatLngSpan
import com.mapbox.mapboxsdk.geometry.VisibleRegion
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.MapboxMapOptions
import com.mapbox.mapboxsdk.maps.Style

import org.osmdroid.util.GeoPoint

import unnamed.CameraUpdates
import unnamed.ColorHelper
import unnamed.ExportedClass
import unnamed.ExportedMethod
import unnamed.FeatureClickListener
import unnamed.LineFeature
import unnamed.LineFeatureData
import unnamed.LineLayerManager
import unnamed.MapMarker
import unnamed.MarkerLayer
import unnamed.MarkerOptions
import unnamed.MoveDetector
import unnamed.ScaleDetector

@ExportedClass(protocols = "HW2DMapProvider")
class Android2DMapVectorProvider {

    /**
     * Bounding box of a set of locations in degrees, where each delta is max − min.
     */
    class CoordinatesData(var minLon: Double, var minLat: Double, var maxLon: Double, var maxLat: Double, var deltaLon: Double, var deltaLat: Double)

    var context : Context? = null
    lateinit var mapView : MapView
    var mapMapBox : MapboxMap? = null
    private var visibleRegion : VisibleRegion? = null
    private var mapCursorPlacemark : UIMapTileVectorPlacemark? = null

    var geoCorrector : HWGeoLocationCorrector? = null
    var tileProvider : HW2DMapTileProvider? = null
    var mapEventsReceiver: HWMapVectorEventsReceiver? = null
    var cursor: HW2DMapCursor? = null
    private var savedMapCursor: HW2DMapCursor? = null
    var isMapLoaded = false
    private var isEnableTouchListener = false


    val jsonName = "mapkeyJson"
    val BACKGROUND_LAYER_ID = "background_layer_id"
    var linkStyle = "http://de.maps.tileserver.example:8080/api/v2/vector-map-style?style=light"
    var linkDarkStyle = "http://de.maps.tileserver.example:8080/api/v2/vector-map-style?style=dark"
    val TAG = "Android2DMapProvider"

    private var _markerOverlay: MarkerLayer? = null
    private var _cursorOverlay: MarkerLayer? = null
    private var _tracksOverlay: LineLayerManager? = null

    private var nativePointer: Long = 0

    var delegate: HW2DMapProviderActionHandler? = null
    var isEnableDarkMode = false
    var checkCangeRegion = false

    constructor(context: Context, mapEventsReceiver: HWMapVectorEventsReceiver, readyStyleCallback: AndroidMapVoidCallBack?, readyMapCallback: AndroidMapVoidCallBack?, imagesIcons: HashMap<String, Drawable>,isEnableDarkMode: Boolean)
    {
        this.context = context
        this.mapEventsReceiver = mapEventsReceiver

        init()

        // Wraps the nullable callbacks so setupMap always gets non-null ones; a null callback
        // becomes a no-op.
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

    constructor(context: Context, mapEventsReceiver: HWMapVectorEventsReceiver, readyStyleCallback: AndroidMapVoidCallBack?, imagesIcons: HashMap<String, Drawable>,isEnableDarkMode: Boolean) : this(context, mapEventsReceiver,readyStyleCallback, null, imagesIcons, isEnableDarkMode)

    val mapModels : HashMap<String, Any> = HashMap<String, Any>()

    external fun init()
    external fun release()

    @ExportedMethod("load(isEnableHeading:geoCorrector:tileProvider:actionHandler:)")
    fun load(isEnableHeading: Boolean, geoCorrector: HWGeoLocationCorrector, tileProvider: HW2DMapTileProvider?, actionHandler: HW2DMapProviderActionHandler) {
        this.geoCorrector = geoCorrector
        this.tileProvider = tileProvider
        this.delegate = actionHandler
    }

    @ExportedMethod
    fun free() {
        // Clearing the registry means later remove calls find no stored model and do nothing.
        if (this.mapModels != null) {
            this.mapModels.clear()
        }
        mapView.R()
    }

    private var onScrollDisplayListener : MapView.m = MapView.m {
        this.visibleRegion = mapMapBox?.projection?.n(true)
        // Region-change notifications are sent only after setCheckChangeRegion(true); scale-end
        // notifications are always sent.
        if(checkCangeRegion == true)
            delegate?.mapProviderDidChangeDisplayRegion()
    }

    private var onMoveCameraListener : MapboxMap.e = MapboxMap.e {
        this.visibleRegion = mapMapBox?.projection?.n(true)
        if(checkCangeRegion == true)
            delegate?.mapProviderDidChangeDisplayRegion()
    }

    private var onZoomDisplayListener : MapboxMap.OnScaleListener = object : MapboxMap.OnScaleListener {

        override fun onScale(scaleListener: ScaleDetector) {
        }
        override fun onScaleEnd(detector: ScaleDetector) {
            // The region is refreshed before notifying, so getScale reads the post-zoom bounds.
            this@Android2DMapVectorProvider.visibleRegion = mapMapBox?.projection?.n(true)
            delegate?.mapProviderUpdateScale()
        }

        override fun onScaleBegin(detector: ScaleDetector) {
        }

    }

    private var markerClickHandler : FeatureClickListener = FeatureClickListener {
        if (delegate == null) return@FeatureClickListener false
        val jsonName = it.a()?.asJsonObject?.get(this.jsonName)

        // Looks up the model by the marker's stored map key.
        val mapModel : Any? = mapModels.get(jsonName.toString())

        when (mapModel) {
            is HW2DMapPlacemark -> {
                delegate?.mapProviderDidSelectMapPlacemark(mapModel)
            }
            else -> {

            }
        }
        return@FeatureClickListener false
    }

    private fun convertHWLocationToLocation(location : HWLocation) : Location {
        // The provider name is empty; accuracy and bearing are narrowed to Float.
        var location1 = Location("")
        location1.longitude = location.getCoordinate().getLongitude()
        location1.latitude = location.getCoordinate().getLatitude()
        location1.accuracy = location.getHorizontalAccuracy().toFloat()
        location1.altitude = location.getAltitude()
        location1.bearing = location.getCourse().toFloat()

        return location1
    }

    @ExportedMethod
    fun addCursor(mapCursor: HW2DMapCursor) {
        // Does nothing until the map is ready; the cursor is not queued for later.
        if (isMapLoaded) {
            val newLocation = this.geoCorrector!!.getCorrectedLocation(mapCursor.getLocation())
            // The image name for the current mode must be non-null, or this throws.
            val imageName: String = if (!isEnableDarkMode) mapCursor.getImageName()!! else mapCursor.getDarkImageName()!!
            val markerJson = JsonObject()
            markerJson.addProperty(jsonName,mapCursor.getMapKey())
            val markerOptions = MarkerOptions()
                .V(LatLng(newLocation.getCoordinate().getLatitude(), newLocation.getCoordinate().getLongitude()))
                .J(false)
                .Q(imageName)
                .I(markerJson)
                .T(mapCursor.getLocation().getCourse().toFloat())
            if (this.mapCursorPlacemark ==null) {
                this.mapCursorPlacemark = UIMapTileVectorPlacemark()
            }
            this.mapCursorPlacemark?.setMapView(this.mapView)
            this.mapCursorPlacemark?.setOverlay(this._cursorOverlay)

            // Marker creation and registration run on the main looper; a failure in addMapObject
            // shows a short toast instead of propagating.
            Handler(Looper.getMainLooper()).post {
                val qd = this._cursorOverlay?.i(markerOptions) as MapMarker?
                this.mapCursorPlacemark?.setMarker(qd)
                mapCursor.setMapObject(this.mapCursorPlacemark)
                try {
                    this.addMapObject(mapCursor, this.mapCursorPlacemark!!)
                } catch (e: Exception) {
                    Toast.makeText(context, "An error occurred while drawing the route",
                            Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    @ExportedMethod
    fun removeCursor(mapCursor: HW2DMapCursor) {
        this.cursor = null
        this.removeMapObject(mapCursor)
    }

    @ExportedMethod
    fun updateCursor(mapCursor: HW2DMapCursor,) {
        // Only the marker at index 0 of the cursor layer is moved and rotated.
        val mapMarkers = _cursorOverlay?.p()
        val qd = mapMarkers?.i(0L) as MapMarker?
        qd?.b0(mapCursor.getLocation().getCourse().toFloat())

        qd?.let {
            val location = convertHWLocationToLocation(mapCursor.getLocation())
            qd.d0(LatLng(location))
            (context as Activity).runOnUiThread {
                _cursorOverlay!!.F(qd)
            }
        }
    }


    @ExportedMethod
    fun addPlacemark(mapPlacemark: HW2DMapPlacemark) {
        if (this.isMapLoaded) {
            val newLocation = this.geoCorrector!!.getCorrectedLocation(mapPlacemark.getLocation())
            // If getImageName is null, the name is the empty string, even when a dark image
            // exists.
            val imageName: String = if (mapPlacemark.getImageName() != null && mapPlacemark.getDarkImageName() != null) {
                if (!this.isEnableDarkMode) mapPlacemark.getDarkImageName()!! else mapPlacemark.getImageName()!!
            } else if (mapPlacemark.getImageName() != null && mapPlacemark.getDarkImageName() == null) {
                mapPlacemark.getImageName()!!
            } else {
                ""
            }
            val markerOptions : JsonObject = JsonObject()
            markerOptions.addProperty(jsonName,mapPlacemark.getMapKey())
            val markerOptions1 = MarkerOptions().V(LatLng(newLocation.getCoordinate().getLatitude(), newLocation.getCoordinate().getLongitude()))
                .J(mapPlacemark.isDraggable())
                .Q(imageName)
                .Z(mapPlacemark.getTitle())
                .I(markerOptions)

            val  mapModel = UIMapTileVectorPlacemark()
            mapModel.setMapView(mapView)
            mapModel.setOverlay(this._markerOverlay)

            val mapMarkerItem = this._markerOverlay?.i(markerOptions1) as MapMarker?

            if (this._markerOverlay == null) Log.d(TAG, "markerLayoutNull")
            mapModel.setMarker(mapMarkerItem)
            mapPlacemark.setMapObject(mapModel)
            try {
                this.addMapObject(mapPlacemark, mapModel)
            } catch (e: Exception) {
                // The toast is posted because this method may run off the main thread.
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(context, "An error occurred while drawing the route",
                            Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    @ExportedMethod
    fun addPlacemarks(mapPlacemarks: ArrayList<HW2DMapPlacemark>) {
        // Each placemark is skipped individually while the map is not loaded.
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
        for (i in mapPlacemarks){
            this.removePlacemark(i)
        }
    }

    @ExportedMethod
    fun selectPlacemark(mapPlacemark: HW2DMapPlacemark) {
        val key = mapPlacemark.getTitle()
        val mapPlacemarkObj = this.mapModels.get(key) as HW2DMapPlacemark?
        delegate?.mapProviderDidSelectMapPlacemark(mapPlacemarkObj!!)
    }

    @ExportedMethod
    fun deselectPlacemark(mapPlacemark: HW2DMapPlacemark) {
    }

    /**
     * An empty list gives min and max 0 with deltas 1.0, so callers dividing by the deltas still
     * get finite values.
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
        // Returns screen pixels and requires the map to be ready; mapMapBox!! throws before that.
        val realLocation = mapMapBox!!.projection.toScreenLocation(LatLng(coordinate.getCoordinate().getLatitude(), coordinate.getCoordinate().getLongitude()))
        return HWPoint.init(realLocation.x.toDouble(), realLocation.y.toDouble())
    }

    @ExportedMethod
    fun coordinateForVisiblePoint(point: HWPoint): HWLocation {
        val latlong = mapMapBox!!.projection.fromScreenLocation(PointF(point.getX().toFloat(), point.getY().toFloat()))
        // Screen point back to a coordinate, passed through the geo corrector's getRealLocation.
        return geoCorrector!!.getRealLocation(HWLocation.init(latlong.d(), latlong.e()))
    }

    @ExportedMethod("setCamera(_:animated:)")
    fun setCamera(camera: HW2DMapCamera, animated: Boolean) {
        val mCoordinate = geoCorrector!!.getRealLocation(camera.getLocation())
        val realCoordinate = convertHWLocationToLocation(mCoordinate)
        val geoPoint = GeoPoint(realCoordinate)
        val animation = mapView.getAnimation()
        if (animation != null) {
            animation.cancel()
        }

        (context as Activity).runOnUiThread{
            mapMapBox?.y0(CameraUpdates.b(CameraPosition.a().e(LatLng(geoPoint.f(),geoPoint.a())).a(camera.getHeading()).b()))
            visibleRegion = mapMapBox?.projection?.n(true)
            Log.v("MapReadyCheck", "camera set location = " + camera.getLocation().getCoordinate().getLatitude() + " " + camera.getLocation().getCoordinate().getLongitude())
        }
    }

    @ExportedMethod
    fun getHeading(): Double {
        // 0.0 before the map is ready.
        return mapMapBox?.S()?.bearing ?: 0.0
    }

    @ExportedMethod("setDisplay(_:animated:)")
    fun setDisplay(region: HWGeoLocationRegion, animated: Boolean) {
        mapView.V(onScrollDisplayListener)
        mapMapBox?.f1(onZoomDisplayListener)
        mapMapBox?.Y0(onMoveCameraListener)
        val center = geoCorrector?.getCorrectedLocation(HWLocation.init(region.getCenter()))?.getCoordinate() ?: region.getCenter()
        val realDisplayRegion = HWGeoLocationRegion.init(center, region.getDegreesSpan(), region.getDistanceSpan())
        val latCenter = realDisplayRegion.getCenter().getLatitude()
        val longCenter = realDisplayRegion.getCenter().getLongitude()
        // Each distance delta in meters becomes degrees by dividing by 6378137 m, the WGS-84
        // equatorial radius, and multiplying by 180/π. For example, 1500 m gives 1500 / 6378137 ×
        // 57.2958 ≈ 0.0135°. The delta is applied on both sides of the center, so the bounds span
        // twice the delta. Only the distance span is used here; the degrees span of the region is
        // ignored.
        val gLatLngBounds = LatLngBounds.d(
                latCenter + realDisplayRegion.getDistanceSpan().getLatitudeDelta() / 6378137.0 * (180.0 / Math.PI),
                longCenter + realDisplayRegion.getDistanceSpan().getLongitudeDelta() / 6378137.0 * (180.0 / Math.PI),
                latCenter - realDisplayRegion.getDistanceSpan().getLatitudeDelta() / 6378137.0 * (180.0 / Math.PI),
                longCenter - realDisplayRegion.getDistanceSpan().getLongitudeDelta() / 6378137.0 * (180.0 / Math.PI)
        )
        Log.v("MapReadyCheck", "setDisplay location = " + gLatLngBounds.getCenter().d() + " " + gLatLngBounds.getCenter().e())
        mapMapBox?.m(onZoomDisplayListener)
        mapMapBox?.y0(CameraUpdates.f(gLatLngBounds, 0))

        visibleRegion = mapMapBox?.projection?.n(true)

        // visibleRegion is refreshed first, so the delegate reading getScale or getDisplayRegion
        // sees the new bounds.
        delegate?.mapProviderUpdateScale()

        mapMapBox?.f(onMoveCameraListener)
    }

    @ExportedMethod
    fun getMapFrame(): HWRect {
        // The rect is given by its center point plus its size. For example, a view at x = 0 with
        // width 1080 has center x 540.
        return HWRect.init(mapView.getX() + mapView.getWidth() / 2, mapView.getY() + mapView.getHeight() / 2, mapView.getWidth(), mapView.getHeight())
    }

    @ExportedMethod
    fun getDisplayRegion(): HWGeoLocationRegion {
        if (this.visibleRegion != null) {
            // Named minLat, but it holds the center of the visible bounds.
            val minLat = HWLocationCoordinate.init(visibleRegion!!.Z.getCenter().d(), this.visibleRegion!!.Z.getCenter().e())
            val latDelta = this.visibleRegion!!.Z.getLatitudeSpan()
            val longDelta = this.visibleRegion!!.Z.getLongitudeSpan()
            val heightLocation = HWLocation.init(minLat)
            // Points are taken at center ± span, so height and width measure twice the visible
            // span in meters.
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
        // Before any region is captured, an all-zero region is returned.
        return HWGeoLocationRegion.init(HWLocationCoordinate.init(0.0, 0.0), HWGeoLocationDegreesSpan.init(0.0, 0.0), HWGeoLocationDistanceSpan.init(0.0, 0.0))
    }

    // Approximate visible distance in meters, corrected by the camera bearing
    @ExportedMethod
    fun getScale(): Double {
        val bounds = visibleRegion?.Z
        val bearing = mapMapBox?.S()?.bearing
        if (bounds != null && bearing != null) {
            val center = bounds.getCenter()
            val span: LatLngSpan = bounds.getSpan()
            val location = Location("")
            val location1 = Location("")
            // Only the larger span component is used. With bearing 0 and a half span of 0.01, the
            // first branch gives both points the same longitude 0.01° apart in latitude, about 1.1
            // km. The second branch gives 0.02° of longitude, or about 2.2 km near the equator.
            // The sin or cos of the bearing scales the offset, so a rotated camera changes the
            // result.
            val maxSpan = Math.max(span.a(), span.c())
            if (span.a() > span.c()) {
                val halfSpan = maxSpan / 2
                location.latitude = center.d() + halfSpan
                location.longitude = center.e() + halfSpan
                location1.latitude = center.d() - Math.abs(Math.sin(Math.toRadians(bearing))) * halfSpan
                location1.longitude = center.e() + halfSpan
            } else {
                val halfSpan = maxSpan / 2
                location.latitude = center.d() + halfSpan
                location.longitude = center.e() + halfSpan
                location1.latitude = center.d() + halfSpan
                location1.longitude = center.e() - halfSpan * Math.abs(Math.cos(Math.toRadians(bearing)))
            }
            return location.distanceTo(location1).toDouble()
        }
        // Falls back to 1500 m when no region has been captured or the map has no camera yet. This
        // matches the distance span of returnInitRegion.
        return 1500.0
    }

    @ExportedMethod("showOnMapAllLocations(_:mapContentRect:animated:)")
    fun showOnMapAllLocations(locations: ArrayList<HWLocation>, mapContentRect: HWRect, animated: Boolean) {
        val cordinatesInfo = this.getDeltaLongXAndLatY(locations)
        var center = Location("")
        // Ratio of the points' latitude extent to their longitude extent. An empty list gives 1.0
        // / 1.0 here.
        val douSlope = cordinatesInfo.deltaLat / cordinatesInfo.deltaLon
        val mapSize: Rect = Rect(mapView.getLeft(), mapView.getTop(), mapView.getRight(), mapView.getBottom())
        val displayRegion: HWGeoLocationRegion = this.getDisplayRegion()
        val widthKoef: Double = mapContentRect.getSize().getW() / mapView.getWidth().toFloat()
        val heightKoef: Double = mapContentRect.getSize().getH() / mapView.getHeight().toFloat()
        val aspectRatioDisplayRegion: HWGeoLocationDegreesSpan = HWGeoLocationDegreesSpan.init(displayRegion.getDegreesSpan().getLatitudeDelta() * heightKoef,
                displayRegion.getDegreesSpan().getLongitudeDelta() * widthKoef)
        val coefDegreesSpan: Double = aspectRatioDisplayRegion.getLatitudeDelta() / aspectRatioDisplayRegion.getLongitudeDelta()
        var deltaLat: Double = 0.0
        var deltaLon: Double = 0.0
        // Grows whichever extent is too small so the points' box matches the content rect's degree
        // ratio. For example, points spanning 0.02 lat × 0.01 lon (slope 2) against a ratio of 1
        // give 0.02 × 0.02.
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
        var dis2 = FloatArray(3)
        // HEIGHT
        Location.distanceBetween(cordinatesInfo.minLat, cordinatesInfo.minLon, cordinatesInfo.maxLat, cordinatesInfo.minLon, dis2)
        val height: Float = dis2[0]
        // WIDTH
        Location.distanceBetween(cordinatesInfo.minLat, cordinatesInfo.minLon, cordinatesInfo.minLat, cordinatesInfo.maxLon, dis2)
        val width: Float = dis2[0]
        var scaleHeight: Double = 0.0
        var scaleWidth: Double = 0.0
        // The longer real-world side fills the matching side of the content rect, and the other
        // side is scaled by the meters ratio.
        if (height > width) {
            scaleHeight = mapContentRect.getSize().getH()
            scaleWidth = mapContentRect.getSize().getH() / height * width
        } else {
            scaleWidth = mapContentRect.getSize().getW()
            scaleHeight = mapContentRect.getSize().getW() / width * height
        }
        // Shifts the center by the distance from the map view's middle to the content rect origin,
        // converted to degrees through the points' pixel scale. This keeps the points inside
        // mapContentRect rather than around the view's middle. Latitude is subtracted because
        // screen y grows downward.
        val offsetCenterY: Double = (mapSize.height() / 2.0f - mapContentRect.getPoint().getY()) / scaleHeight * heightReal
        val offsetCenterX: Double = (mapSize.width() / 2.0f - mapContentRect.getPoint().getX()) / scaleWidth * widthReal
        center.latitude = center.latitude - offsetCenterY
        center.longitude = center.longitude + offsetCenterX
        val koefRelativeMap = mapSize.width() / getMapFrame().getSize().getW()
        val mapSpan = HWGeoLocationDegreesSpan.init(deltaLat * (mapSize.height() / getMapFrame().getSize().getH()), deltaLon * koefRelativeMap)
        // setDisplay builds its bounds from this distance span, so these meters decide the zoom;
        // mapSpan is only carried along.
        val mapDistance = HWGeoLocationDistanceSpan.init(height.toDouble(), width.toDouble())
        setDisplay(HWGeoLocationRegion.init(HWLocationCoordinate.init(center.latitude, center.longitude), mapSpan, mapDistance), false)
    }

    @ExportedMethod
    fun setDarkMode(isDarkMode: Boolean) {
    }

    fun setCheckChangeRegion(checkCangeRegion: Boolean) {
        this.checkCangeRegion = checkCangeRegion
    }


    @ExportedMethod
    fun removeTrack(mapTrack: HW2DMapTrack) {
        // Removal is posted to the main looper, the same thread that adds tracks.
        Handler(Looper.getMainLooper()).post {
            this.removeMapObject(mapTrack)
        }
    }

    /**
     * Removes by map key. An entry is dropped only when the stored model still holds a map object,
     * and it is the stored model's overlay that is removed.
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
            val widthLine = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mapTrack.getWidth().toFloat(), context!!.resources.displayMetrics
            ) / 2
            // Fill line width is three quarters of the stroke width, in whole pixels. For example,
            // 8 dp at density 2 gives 16 px, halved to 8, then 4 + 2 = 6. Drawn inside the wider
            // stroke, the fill leaves the stroke visible along both edges.
            val widthLine2: Float = (widthLine.toInt() shr 1) + (widthLine.toInt() shr 2).toFloat()

            val geopoints = ArrayList<LatLng>()
            for (item in mapTrack.getCoordinates()) {
                val location = convertHWLocationToLocation(geoCorrector!!.getCorrectedLocation(item))
                geopoints.add(LatLng(location))
            }

            // Fallback colors when the track has none set.
            val strokeColor: HWColor = mapTrack.getStrokeColor() ?: HWColor.init(1.0f, 1.0f, 1.0f, 1.0f)
            val darkStrokeColor: HWColor = mapTrack.getDarkStrokeColor() ?: HWColor.init(1.0f, 1.0f, 1.0f, 1.0f)
            val darkFillColor: HWColor = mapTrack.getDarkFillColor() ?: HWColor.init(1.0f, 0.0f, 1.0f, 1.0f)
            val fillColor: HWColor = mapTrack.getFillColor() ?: HWColor.init(1.0f, 0.0f, 1.0f, 1.0f)

            val strokeColorHelp = if (this.isEnableDarkMode) darkStrokeColor else strokeColor
            val strokeTrack = LineFeatureData()
                    .u(ColorHelper.c(strokeColorHelp.toColorInt()))
                    .s(geopoints)
                    .A(widthLine)

            val fillColorHelp = if (this.isEnableDarkMode) darkFillColor else fillColor
            val fillTrack = LineFeatureData()
                    .u(ColorHelper.c(fillColorHelp.toColorInt()))
                    .s(geopoints)
                    .A(widthLine2)

            // Line features are created on the main looper; errors from registering them show a
            // toast.
            Handler(Looper.getMainLooper()).post {
                track.setStrokePolyline(this._tracksOverlay?.i(strokeTrack) as LineFeature?)
                track.setFillPolyline(this._tracksOverlay?.i(fillTrack) as LineFeature?)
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
     * One model per map key: a stored model with the same key is removed before the new one is
     * stored and given its overlay.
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
     * Zero degrees span and 1500 m distance span, centered on the camera target.
     */
    private fun returnInitRegion(mapboxMap: MapboxMap): HWGeoLocationRegion {
        val degreesSpan = HWGeoLocationDegreesSpan.init(0.0, 0.0)
        val distanceSpan = HWGeoLocationDistanceSpan.init(1500.0, 1500.0)
        val origin = HWLocationCoordinate.init(mapboxMap.S().target!!.d(), mapboxMap.S().target!!.e())

        return HWGeoLocationRegion.init(origin, degreesSpan, distanceSpan)
    }

    // Calls the delegate whenever the map is moved by a gesture
    fun enableTouchListener(delegate: AndroidMapVoidCallBack) {
        // The flag is set even when the map is not ready; in that case no move listener is
        // registered.
        this.isEnableTouchListener = true
        if(this.mapMapBox!=null)
            this.mapMapBox!!.k(object : MapboxMap.OnMoveListener {
            override fun onMove(p0: MoveDetector) {
                delegate.onCall()
            }
            override fun onMoveBegin(p0: MoveDetector) { }
            override fun onMoveEnd(p0: MoveDetector) { }
        })
    }

    private fun setupMap(context: Context, mapEventsReceiver: HWMapVectorEventsReceiver, readyStyleCallback: AndroidMapVoidCallBack, readyMapCallback: AndroidMapVoidCallBack, imagesIcons: HashMap<String, Drawable>, isEnableDarkMode: Boolean) {
        Mapbox.getInstance(context)
        val color = if (isEnableDarkMode) Color.BLACK else Color.WHITE
        val generateOption = MapboxMapOptions.r(context)
                .x(color)

        // The background color follows the dark mode flag, so the view is not a white flash in
        // dark mode before the style loads.
        mapView = MapView(context, generateOption)
        mapView.O()

        this.isEnableDarkMode = isEnableDarkMode

        var resultRegion: HWGeoLocationRegion? = null

        Log.v("MapReadyCheck", "map_setup")
        mapView.p {
            // Runs once the map has finished loading
            Log.v("MapReadyCheck", "map_finish load")
            for (item in imagesIcons) {
                val style: Style? = mapMapBox?.o0()
                if (style != null) {
                    // Icons are registered only when the style is available; otherwise they are
                    // skipped.
                    style.e(item.key, imagesIcons[item.key]!!)
                }
            }
            this._tracksOverlay = mapMapBox?.o0()?.let { LineLayerManager(mapView , mapMapBox!!, it) }
            this._markerOverlay = mapMapBox?.o0()?.let { MarkerLayer(mapView , mapMapBox!!, it) }
            this._cursorOverlay = mapMapBox?.o0()?.let { MarkerLayer(mapView , mapMapBox!!, it) }

            _markerOverlay?.f(FeatureClickListener {
                if (delegate == null) return@FeatureClickListener false
                val jsonName = it.a()?.asJsonObject?.get(this.jsonName)

                // Gson's toString of a string value keeps its quotes, and mapModels keys have
                // none, so they are stripped before the lookup.
                val mapModel : Any? = mapModels.get(jsonName.toString().replace("\"", ""))

                if (mapModel is HW2DMapPlacemark) {
                    delegate?.mapProviderDidSelectMapPlacemark(mapModel)
                }
                return@FeatureClickListener false
            })

            _markerOverlay?.l0(true)

            _cursorOverlay?.l0(true)

            _cursorOverlay?.r0("map")

            Log.v("MapReadyCheck", "style_loaded")

            // addCursor is a no-op unless isMapLoaded is already true.
            if (this.savedMapCursor != null) {
                this.addCursor(this.savedMapCursor!!)
            }

            // resultRegion is set by the map-ready callback below; if it is still null, the start
            // region is built from the current camera target. mapMapBox!! also requires that
            // callback to have run.
            val mapRegion: HWGeoLocationRegion = resultRegion ?: this.returnInitRegion(mapMapBox!!)
            this.setDisplay(mapRegion,false)
            readyStyleCallback.onCall()
        }


        mapView.A { mapboxMap ->
            Log.v("MapReadyCheck", "map_setLoad")

            // Must be set before the style-loaded callback runs, since that callback dereferences
            // mapMapBox.
            mapMapBox = mapboxMap

            val mapRegion: HWGeoLocationRegion = this.returnInitRegion(mapboxMap)
            resultRegion = mapRegion
            val center = mapRegion.getCenter() ?: this.returnInitRegion(mapboxMap).getCenter()

            val tempLoc = HWLocation.init(center)

            val mapStyle = Style.Builder()
            // If load() has not set a tile provider yet, or the provider returns null for this
            // location, the built-in light or dark style link is used.
            var path: String? = tileProvider?.getStylePath(tempLoc)
            if (path == null) path = if(isEnableDarkMode) this.linkDarkStyle else this.linkStyle


            mapStyle.fromUri(path)
            mapboxMap.M1(mapStyle)
            mapboxMap.w1(20.0)
            mapboxMap.y1(2.0)
            mapboxMap.r0().r0(false)
            mapboxMap.r0().E0(false)
            mapboxMap.r0().m0(false)
            // long press listener
            mapboxMap.j{ latlong ->
                if (!this.isMapLoaded) {
                    return@j false
                }
                val point = mapboxMap.projection.toScreenLocation(latlong)
                val intPoint = Point(point.x.toInt(), point.y.toInt())
                mapEventsReceiver.longPressPointHelper(LatLng(latlong.d(), latlong.e()), intPoint)
            }
            // single tap listener
            mapboxMap.i{ latlong ->
                if (!this.isMapLoaded) {
                    return@i false
                }
                val point = mapboxMap.projection.toScreenLocation(latlong)
                val intPoint = Point(point.x.toInt(), point.y.toInt())
                mapEventsReceiver.singleTapConfirmedHelper(LatLng(latlong.d(), latlong.e()), intPoint)
            }

            // Set last: addCursor, addPlacemark and addTrack do nothing until this is true.
            this.isMapLoaded = true
            readyMapCallback.onCall()
        }
    }

    fun enebleRotation(){
        mapView.setEnabled(true)
    }
}
