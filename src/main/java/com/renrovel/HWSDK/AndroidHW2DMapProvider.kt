/*
 * Bridges a natively driven map API onto an osmdroid MapView, translating model objects (cursor,
 * tracks, placemarks, camera and regions) into markers, polylines and viewport changes. The init
 * block calls the native init, builds the map with three folder overlays (tracks, markers, cursor)
 * and an events overlay, and attaches a delayed listener that reports zoom and scroll to the
 * delegate. load must run before any add, update or setDisplay call, because those dereference
 * geoCorrector with !!. Incoming coordinates pass through geoCorrector.getCorrectedLocation;
 * coordinates read back from the screen pass through getRealLocation. Drawn objects are tracked by
 * mapKey in two registries that addMapObject and removeMapObject keep in step.
 */
package com.renrovel.HWSDK

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.widget.Toast

import java.io.File

import kotlin.math.abs
import kotlin.math.cos

import org.osmdroid.api.IGeoPoint
import org.osmdroid.events.DelayedMapListener
import org.osmdroid.events.MapListener
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent
import org.osmdroid.tileprovider.tilesource.ITileSource
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.util.TileSystem
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.FolderOverlay
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.gestures.RotationGestureOverlay

/**
 * The init block copies the constructor arguments into the nullable context and mapEventsReceiver
 * fields and then builds the map, so later methods can assume mapView exists unless free has
 * detached it.
 */
@ExportedProtocols(protocols = arrayOf("HW2DMapProvider"))
class AndroidHW2DMapProvider(context: Context, mapEventsReceiver: HWMapEventsReceiver){

    /**
     * Implemented natively; the init block calls it before setupMap, so native state exists before
     * any map object is created.
     */
    external fun init();
    external fun release();

    /**
     * Bounding box of a location list in degrees, with its width (deltaLon) and height (deltaLat).
     * getDeltaLongXAndLatY fills it and showOnMapAllLocations reads it.
     */
    class CoordinatesData(
        var minLon:Double,
        var minLat:Double,
        var maxLon:Double,
        var maxLat:Double,
        var deltaLon:Double,
        var deltaLat:Double

    )
    private var nativePointer:Long = 0
    /**
     * Copied from mapView in setupMap after the limits are set to 2.0 and 20.0; getBoundsZoomLevel
     * caps its result at _maxZoomLevel.
     */
    var _minZoomLevel: Double = 0.toDouble()
    var _maxZoomLevel: Double = 0.toDouble()
    /**
     * The folders are added to mapView in this order, and osmdroid draws overlays in list order,
     * so tracks sit under placemarks and placemarks under the cursor.
     */
    private var _tracksOverlay:FolderOverlay? = null
    private var _markerOverlay:FolderOverlay? = null
    private var _cursorOverlay:FolderOverlay? = null

    private var isEnableTouchListener: Boolean = false

    var context: Context? = null
    var mapEventsReceiver: HWMapEventsReceiver? = null
    var mapView: MapView? = null
    /**
     * Set to true in setupMap as soon as the MapView is created; addCursor, addTrack and
     * addPlacemark return early while it is false.
     */
    var isMapLoaded:Boolean = false
    /**
     * Set by load. The scroll callback of onDelayListener dereferences it with !!, so load must
     * run before the first scroll event is delivered.
     */
    var delegate: HW2DMapProviderActionHandler? = null
    var geoCorrector:HWGeoLocationCorrector? = null
    var tileProvider: HW2DMapTileProvider? = null
    var cursor: HW2DMapCursor? = null
    var isEnableRotationEvents: Boolean = false
    var isEnableDarkMode: Boolean = false

    /**
     * Loading background and grid-line colors for tiles that have not arrived yet; setupMap and
     * setIsEnableDarkMode choose the pair from isEnableDarkMode.
     */
    val lightBackColor = Color.rgb(216, 208, 208)
    val darkBackColor = Color.rgb(36, 36, 36)
    val lightLineColor = Color.rgb(200, 192, 192)
    val darkLineColor = Color.rgb(87, 87, 87)

    var _mapType: String? = null
    /**
     * Both registries are keyed by mapKey: mapModels holds the model object and mapInternalObjects
     * holds its overlay wrapper. markerClickHandler finds a tapped placemark through mapModels.
     */
    var mapInternalObjects: MutableMap<String,Any?>? = hashMapOf()
    val mapModels: HashMap<String, Any?>? = hashMapOf()
    private var _runMapOrientation: Runnable? = null
    private var _handlerMapOrientation: Handler? = null
    private var _handlerAnimation: Handler? = null
    /**
     * Written by getZoom with the zoom level it computes.
     */
    var _lastZoomLevel = -1.0
    var CAMERA_MOVE_REACT_THRESHOLD_MS = 500
    var _lastCallScrollListenerMs = java.lang.Long.MIN_VALUE
    var CAMERA_TIMER_GESTURE_EVENT = 5000
    /**
     * One wrapper shared by every addCursor call and reused after removeCursor. addTrack and
     * addPlacemark move its marker to the end of the cursor folder, and free clears its
     * references.
     */
    var mapCursorPlacemark: UIMapTilePlacemark? = null

    /**
     * Lower bound in meters that getZoom applies to each distance span, so very small regions are
     * widened to 300 m before the zoom is derived.
     */
    private val MIN_ZOOM_DISTANCE = 300
    private var lastZoom:Double = 14.0

    companion object {
        /**
         * Deletes the files directly inside cacheDir/tiles and returns quietly when the directory
         * is missing, since listFiles then gives null. File.delete fails on non-empty
         * subdirectories, so those stay.
         */
        fun clearCacheMap(){
            val dirPath = AndroidUtil.getAppContext().cacheDir.path + "/tiles"
            val dir = File(dirPath)
            val files = dir.listFiles() ?: return
            for (file in files) {
                file.delete()
            }
        }
    }

    /**
     * osmdroid's DelayedMapListener forwards an event only after events have stopped arriving for
     * its delay, so a pan or pinch produces one callback rather than one per frame. The same
     * instance is added and removed by setCheckChangeRegion and setDisplay, which depend on its
     * identity.
     */
    private val onDelayListener = DelayedMapListener(object : MapListener {
        // Returning false from either callback marks the event as not consumed. A zoom is ignored
        // while delegate is null.
        override fun onZoom(event: ZoomEvent?): Boolean {
            delegate?.let {
                delegate?.mapProviderUpdateScale()
            }
            return false
        }

        override fun onScroll(event: ScrollEvent?): Boolean {
            delegate!!.mapProviderDidChangeDisplayRegion()
            return false
        }
    })

    /**
     * Both helpers return osmdroid's default tile source; setupMap and setIsEnableDarkMode build
     * their sources through getnewTileSource and getnewReserveTileSource instead.
     */
    private fun getTileSource(): ITileSource? {
        val mapTileSourceBase: ITileSource
        mapTileSourceBase = TileSourceFactory.DEFAULT_TILE_SOURCE
        return mapTileSourceBase
    }

    private fun getReserveTileSource(): ITileSource? {
        val mapTileSourceBase: ITileSource
        mapTileSourceBase = TileSourceFactory.DEFAULT_TILE_SOURCE
        return mapTileSourceBase
    }

    //new tile source implementation
    fun getnewTileSource(): ITileSource {
        // A new instance is built on each call, with a name that differs between light and dark
        // modes and the dark flag passed in, so the source matches isEnableDarkMode at the time of
        // the call.
        val mapTileSourceBase = HWTileSource(
            "RenrovelTiles" + (if (isEnableDarkMode) "_dark" else ""),
            0,
            19,
            256,
            ".png",
            arrayOf(""),
            null,
            isEnableDarkMode
        )
        return mapTileSourceBase
    }

    fun getnewReserveTileSource(): ITileSource {
        // Same arguments as getnewTileSource. setupMap and setIsEnableDarkMode pass it to
        // UIMapTileConnector after the primary source.
        val mapTileSourceBase = HWTIleSourseReserver(
            "RenrovelTiles" + (if (isEnableDarkMode) "_dark" else ""),
            0,
            19,
            256,
            ".png",
            arrayOf(""),
            null,
            isEnableDarkMode
        )
        return mapTileSourceBase
    }


    /**
     * Called once from the init block. The tile source is set first and the tile provider is
     * replaced right after, both built for the current dark-mode flag. The zoom limits are then
     * copied into the fields, the overlays are added in drawing order, and the view starts at zoom
     * 14.
     */
    private fun setupMap(context: Context,mapEventsReceiver: HWMapEventsReceiver){

        mapView = MapView(context);
        isMapLoaded = true
        mapView?.setBuiltInZoomControls(false);
        mapView?.setMultiTouchControls(true);
        mapView?.setTileSource(getnewTileSource());
        mapView?.setTileProvider(UIMapTileConnector(context,getnewTileSource(),getnewReserveTileSource()))
        mapView?.overlayManager?.tilesOverlay?.setLoadingBackgroundColor(if (isEnableDarkMode) darkBackColor else lightBackColor);
        mapView?.overlayManager?.tilesOverlay?.setLoadingLineColor(if (isEnableDarkMode) darkLineColor else lightLineColor)
        mapView?.setTilesScaledToDpi(true)
        mapView?.setMinZoomLevel(2.0);
        mapView?.setMaxZoomLevel(20.0);
        // Stops the world from repeating above and below itself when zoomed out to level 2.
        mapView?.setVerticalMapRepetitionEnabled(false)
        _minZoomLevel = mapView!!.getMinZoomLevel()
        _maxZoomLevel = mapView!!.getMaxZoomLevel()
        // Added after the three folders, so it is the last overlay in the list at this point.
        var mapEventsOverlay = HWMapEventsOverlay(mapEventsReceiver);
        _tracksOverlay = FolderOverlay()
        _markerOverlay = FolderOverlay()
        _cursorOverlay = FolderOverlay()
        mapView?.overlays?.add(_tracksOverlay);
        mapView?.overlays?.add(_markerOverlay);
        mapView?.overlays?.add(_cursorOverlay);
        mapView?.overlays?.add(mapEventsOverlay);

        mapView?.controller?.setZoom(14.0);
    }

    /**
     * Stores the collaborators used by the other methods; tileProvider may be null. Nothing here
     * touches the map, so it can run at any time after construction but must come before add,
     * update and setDisplay calls.
     */
    @ExportedName("load(isEnableHeading:geoCorrector:tileProvider:actionHandler:)")
    fun load(isEnableHeading:Boolean, geoCorrector:HWGeoLocationCorrector, tileProvider:HW2DMapTileProvider?, actionHandler:HW2DMapProviderActionHandler){

        this.geoCorrector = geoCorrector;
        this.tileProvider = tileProvider;
        this.delegate = actionHandler;
    }

    @ExportedName
    fun free() {
        mapModels?.clear();
        mapView!!.onDetach();
        mapInternalObjects?.clear();
        mapCursorPlacemark?.setMapView(null)
        mapCursorPlacemark?.setOverlay(null)
        mapCursorPlacemark?.setMarker(null)

    }

    @ExportedName
    fun getHeading(): Double {
        // osmdroid's map orientation in degrees, or 0.0 without a map. setCamera stores the
        // negated heading, so after setCamera with heading 30 this returns -30.0.
        return mapView?.mapOrientation?.toDouble() ?: 0.0
    }

    /**
     * Adds or removes the delayed region listener. setDisplay removes it and adds it back every
     * time, so disabling here lasts only until the next setDisplay call.
     */
    fun setCheckChangeRegion(isChange:Boolean){
        if (isChange) {

            mapView?.addMapListener(onDelayListener)
        } else {
            mapView?.removeMapListener(onDelayListener)
        }
    }

    /**
     * Switching dark mode either way rebuilds the tile source and the loading colors. The flag is
     * also used by later add calls to pick images and colors. Without a mapView
     * the call is ignored entirely.
     */
    fun setIsEnableDarkMode(isEnableDarkMode: Boolean) {
        if (mapView != null) {
            this.isEnableDarkMode = isEnableDarkMode
            run {

                mapView?.setTileSource(getnewTileSource())
                // Uses the context field, which the init block sets to the same object that
                // setupMap receives.
                mapView?.setTileProvider(
                    UIMapTileConnector(
                        context,
                        getnewTileSource(),
                        getnewReserveTileSource()
                    )
                )
                mapView?.overlayManager?.tilesOverlay?.setLoadingBackgroundColor(if (isEnableDarkMode) darkBackColor else lightBackColor)
                mapView?.overlayManager?.tilesOverlay?.setLoadingLineColor(if (isEnableDarkMode) darkLineColor else lightLineColor)
            }

        }
    }

    @ExportedName
    fun getScale(): Double {
        var boundingBox = mapView!!.getBoundingBox()
        var topLeftLocation = Location("")
        topLeftLocation.latitude = boundingBox.getLatNorth()
        topLeftLocation.longitude = boundingBox.getLonWest()
        var topRightLocation = Location("")
        topRightLocation.latitude = boundingBox.getLatNorth()
        topRightLocation.longitude = boundingBox.getLonEast()
        var distance = topLeftLocation.distanceTo(topRightLocation)
        return distance.toDouble() / 2

    }

    /**
     * Copies coordinate, horizontal accuracy, altitude and course (as bearing) into an Android
     * Location, the form GeoPoint's Location constructor accepts.
     */
    private fun convertHWLocationToLocation(location: HWLocation): Location {
        val locationProvider = Location("")
        locationProvider.longitude = location.coordinate.longitude;
        locationProvider.latitude = location.coordinate.latitude;
        locationProvider.accuracy = location.horizontalAccuracy.toFloat();
        locationProvider.altitude = location.altitude;
        locationProvider.bearing = location.course.toFloat();
        return locationProvider;
    }

    @ExportedName
    fun selectPlacemark(mapPlacemark: HW2DMapPlacemark) {
        val hwMapPlacemark = mapModels?.get(mapPlacemark.mapKey) as HW2DMapPlacemark?
        if (delegate != null && hwMapPlacemark != null) {
            delegate!!.mapProviderDidSelectMapPlacemark(hwMapPlacemark)
        }
    }

    @ExportedName
    fun deselectPlacemark(mapPlacemark: HW2DMapPlacemark) {

    }

    @ExportedName
    fun addCursor(mapCursor: HW2DMapCursor) {
        if  (isMapLoaded == false) {
            return;
        }

        val marker = Marker(mapView)
        // The position uses the corrected location, while the rotation below takes the bearing
        // from the uncorrected mapCursor.location.
        val location = geoCorrector!!.getCorrectedLocation(mapCursor.location)
        marker.setPosition(GeoPoint(convertHWLocationToLocation(location)))

        // In dark mode darkImageName is used, otherwise imageName; the chosen name must not be
        // null.
        var imageName = if (isEnableDarkMode) mapCursor.darkImageName else mapCursor.imageName

        val drawable = context!!.getDrawable(
            context!!.resources.getIdentifier(
                imageName!!,
                "drawable",
                context!!.packageName
            )
        )

        // A new BitmapDrawable is built from the resource's bitmap using this context's resources.
        val b = (drawable as BitmapDrawable).getBitmap()
        marker.icon = BitmapDrawable(context!!.resources, b)

        marker.isDraggable = false;
        marker.setAnchor(0.5f, 0.5f);
        // A flat marker rotates with the map, and with a null info window a tap shows no bubble.
        marker.isFlat = true
        marker.infoWindow = null
        marker.rotation = convertHWLocationToLocation(mapCursor.location).bearing

        if (mapCursorPlacemark == null) {
            mapCursorPlacemark = UIMapTilePlacemark()
        }

        // Unregisters the previous cursor with this key before the shared wrapper receives the new
        // marker, so the removal works on what the wrapper held from the last call. Because the
        // key is gone afterwards, addMapObject below finds nothing to remove.
        removeMapObject(mapCursor)
        mapCursorPlacemark?.setMapView(mapView!!)
        mapCursorPlacemark?.setOverlay(_cursorOverlay)
        mapCursorPlacemark?.setMarker(marker)
        mapCursor.mapObject = mapCursorPlacemark

        // Errors while attaching the marker are caught and reported with a toast posted to the
        // main looper, which lets this method run off the UI thread without the toast failing.
        try {
            var list =  _cursorOverlay!!.getItems();
            if (list == null) {
                _cursorOverlay = FolderOverlay();
            }
            _cursorOverlay!!.add(marker);
            addMapObject(mapCursor,mapCursorPlacemark as IMapTileOverlay)


        } catch (error: java.lang.Exception) {

            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.post {
                Toast.makeText(context,"An error occurred while drawing the route",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @ExportedName
    fun updateCursor(mapCursor: HW2DMapCursor) {
        // Moves whatever marker the shared wrapper holds, whichever cursor is passed, and does
        // nothing before the first addCursor. The position is corrected; the rotation uses the raw
        // course and is skipped when the course is NaN, so the last valid heading remains.
        if (mapCursorPlacemark != null){
            var marker = mapCursorPlacemark!!.getMarker()
            if (marker != null) {
                val location = geoCorrector!!.getCorrectedLocation(mapCursor.location)
                marker.setPosition(GeoPoint(convertHWLocationToLocation(location)))
                if (!(mapCursor.location.course.toFloat().isNaN())) {
                    marker.rotation = mapCursor.location.course.toFloat();
                }
                mapView?.invalidate()
            }
        }
    }

    @ExportedName
    fun removeCursor(mapCursor: HW2DMapCursor) {
        this.cursor = null;
        removeMapObject(mapCursor);
    }

    @ExportedName
    fun addTrack(mapTrack: HW2DMapTrack) {

        if  (isMapLoaded == false || mapView == null) {
            return;
        }
        var track = UIMapTileTrack()
        track.setOverlay(_tracksOverlay)
        track.setMapView(mapView)
        // Converts the width from points to pixels: 1 pt is 1/72 inch at the display's xdpi, so
        // width 4 on a 320 dpi screen gives about 17.8 px.
        val strokeSize =  TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_PT,
        mapTrack.width.toFloat(),
        context!!.getResources().displayMetrics
    )
        val strokeSizeRound = strokeSize.toInt()

        // Fill width is about three quarters of the truncated stroke: a stroke of 17.8 truncates
        // to 17, giving 17 shr 1 = 8 plus 17 shr 2 = 4, so 12.0. The stroke polyline keeps the
        // untruncated 17.8.
        val fillSizeRound = (strokeSizeRound.shr(1) + (strokeSizeRound.shr(2))).toFloat()
        val geoPoints =  ArrayList<GeoPoint>();
        for (coordinate in mapTrack.coordinates) {
            val convCoor = geoCorrector!!.getCorrectedLocation(coordinate)
            geoPoints.add(GeoPoint(convertHWLocationToLocation(convCoor)))

        }
        // Missing colors fall back to fixed HWColor values, and each dark variant falls back to
        // the same value as its light counterpart.
        var strokeColor = mapTrack.strokeColor
        if (strokeColor == null) {
            strokeColor = HWColor.init(1f,1f,1f,1f)
        }
        var darkStrokeColor = mapTrack.darkStrokeColor
        if (darkStrokeColor == null) {
            darkStrokeColor = HWColor.init(1f,1f,1f,1f)
        }
        var darkFillColor = mapTrack.darkFillColor
        if (darkFillColor == null) {
            darkFillColor = HWColor.init(1f,0f,1f,1f)
        }
        var fillColor = mapTrack.fillColor
        if (fillColor == null) {
            fillColor = HWColor.init(1f,0f,1f,1f)
        }
        var strokePolyline =  HWPolyline(geoPoints, strokeSize,if (isEnableDarkMode) darkStrokeColor.toColorInt() else strokeColor.toColorInt())
        strokePolyline.paint.style = Paint.Style.STROKE

        var fillPolyline = HWPolyline(geoPoints, fillSizeRound,if (isEnableDarkMode) darkFillColor.toColorInt() else fillColor.toColorInt());
        fillPolyline.paint.style = Paint.Style.FILL

        track.setStrokePolyline(strokePolyline);
        track.setFillPolyline(fillPolyline);
        try {
            var list =  _tracksOverlay!!.getItems();
            if (list == null) {
                _tracksOverlay = FolderOverlay();
            }
            // The stroke is added before the fill, so the narrower fill is drawn over it.
            _tracksOverlay!!.add(strokePolyline);
            _tracksOverlay!!.add(fillPolyline);

            var cursor =  _cursorOverlay!!.getItems();
            if (cursor == null) {
                _cursorOverlay = FolderOverlay();
            }

            // Removing and re-adding the cursor marker, if shown, moves it to the end of its folder, so it is
            // drawn after everything added before it.
            if (_cursorOverlay!!.remove(mapCursorPlacemark?.getMarker())) {
                _cursorOverlay!!.add(mapCursorPlacemark?.getMarker())
            }

            // Must come before mapObject is set to the new track: it removes any older overlay
            // registered under this key and frees the key, so addMapObject does not call remove on
            // the track that was just added.
            removeMapObject(mapTrack)
            mapTrack.mapObject = track
            addMapObject(mapTrack,track)
        } catch (error: java.lang.Exception) {

            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.post {
                Toast.makeText(context,"An error occurred while drawing the route",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @ExportedName
    fun removeTrack(mapTrack: HW2DMapTrack) {
        // Removes the overlay of the model registered under this track's mapKey, if it has one.
        removeMapObject(mapTrack);
    }

    @ExportedName
    fun removePlacemarks(mapPlacemarks: ArrayList<HW2DMapPlacemark>) {
        // Each placemark is handled by its own call, in list order.
        for (placemark in mapPlacemarks) {
            removePlacemark(placemark)
        }
    }

    @ExportedName
    fun addPlacemarks(mapPlacemarks: ArrayList<HW2DMapPlacemark>) {
        for (placemark in mapPlacemarks) {
            addPlacemark(placemark)
        }
    }

    @ExportedName
    fun addPlacemark(mapPlacemark: HW2DMapPlacemark) {
        if(isMapLoaded == false || mapView == null) {
            return
        }

        val marker = Marker(mapView)
        marker.setPosition(GeoPoint(convertHWLocationToLocation(geoCorrector!!.getCorrectedLocation(mapPlacemark.location))))
        var drawable : Drawable? = null

        // The resource named transpanent_drawable is the icon when imageName is null, even if
        // darkImageName is set.
        drawable = context!!.getDrawable(
            context!!.resources.getIdentifier(
                "transpanent_drawable",
                "drawable",
                context!!.packageName
            )
        )

        // With both names, the dark or light image follows isEnableDarkMode; with only imageName,
        // that image is used in both modes.
        if (mapPlacemark.imageName != null && mapPlacemark.darkImageName != null) {
            val imageName =  if (isEnableDarkMode) mapPlacemark.darkImageName else mapPlacemark.imageName
            drawable = context!!.getDrawable(
                context!!.resources.getIdentifier(
                    imageName!!,
                    "drawable",
                    context!!.packageName
                )
            )
        } else if (mapPlacemark.imageName != null && mapPlacemark.darkImageName == null) {
            var imageName = mapPlacemark.imageName
            drawable = context!!.getDrawable(
                context!!.resources.getIdentifier(
                    imageName!!,
                    "drawable",
                    context!!.packageName
                )
            )
        }
        marker.icon = drawable

        marker.title = mapPlacemark.title
        marker.isDraggable = mapPlacemark.isDraggable;
        // The snippet carries the mapKey so the marker can be traced back to its model.
        marker.setSnippet(mapPlacemark.mapKey)
        marker.infoWindow = null
        // A centered anchor puts the icon's middle on the location; otherwise the bottom-center of
        // the icon sits on it, as with a pin.
        if (mapPlacemark.isCentered) {
            marker.setAnchor(0.5f, 0.5f);
        } else {
            marker.setAnchor(0.5f,1.0f);
        }
        // For tappable placemarks the title is replaced by the mapKey, which markerClickHandler
        // uses to look the model up.
        if (mapPlacemark.isTapping) {
            marker.setTitle(mapPlacemark.mapKey)
            marker.setOnMarkerClickListener(markerClickHandler)
        }
        var _placemarkMarkerContainers = UIMapTilePlacemark();
        _placemarkMarkerContainers.setMapView(mapView)
        _placemarkMarkerContainers.setOverlay(_markerOverlay)
        _placemarkMarkerContainers.setMarker(marker)
        // Runs before mapObject is reassigned, for the same reason as in addTrack: the older
        // overlay under this key is removed and the key freed before the new wrapper is
        // registered.
        removeMapObject(mapPlacemark)
        mapPlacemark.mapObject = _placemarkMarkerContainers

        try {
            var list =  _markerOverlay!!.getItems();
            if (list == null) {
                _markerOverlay = FolderOverlay();
            }
            _markerOverlay!!.add(marker);
            // Moves the cursor marker, if shown, to the end of the cursor folder so it draws above
            // all placemarks.
            if (_cursorOverlay!!.remove(mapCursorPlacemark?.getMarker())) {
                _cursorOverlay!!.add(mapCursorPlacemark?.getMarker())
            }

            mapView?.invalidate()
            addMapObject(mapPlacemark,_placemarkMarkerContainers)
        } catch (error: java.lang.Exception) {

            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.post {
                Toast.makeText(context,"An error occurred while drawing the route",Toast.LENGTH_SHORT).show();
            }
        }

    }

    // Tapped placemark markers carry the model key as their title
    private var markerClickHandler =
        Marker.OnMarkerClickListener { _marker, mapView ->
            val key = _marker!!.getTitle()
            // A missing key or a model that is not a placemark is ignored. Returning false leaves
            // the tap unconsumed.
            val `object` = mapModels?.get(key)
            if (`object` is HW2DMapPlacemark) {
                delegate?.mapProviderDidSelectMapPlacemark(`object`)
            }
            false
        }

    /**
     * Property initializers and init blocks run in textual order, so onDelayListener and
     * markerClickHandler already exist when this block runs. setupMap must run before the listener
     * is added, because it creates mapView.
     */
    init {
        this.context = context
        this.mapEventsReceiver = mapEventsReceiver
        init();
        setupMap(context, mapEventsReceiver)
        mapView?.addMapListener(onDelayListener)

    }


    @ExportedName
    fun removePlacemark(mapPlacemark: HW2DMapPlacemark) {
        removeMapObject(mapPlacemark);
    }

    @ExportedName
    fun getDisplayRegion(): HWGeoLocationRegion {

        val boundingBox: BoundingBox? = mapView?.getBoundingBox();

        val lat = boundingBox?.centerLatitude
        val lon = boundingBox?.centerLongitude
        val center = HWLocationCoordinate.init(lat!!, lon!!)
        val latSpan = boundingBox!!.latitudeSpan
        val lonSpan = boundingBox.longitudeSpan
        val loc1 = HWLocation.init(center);
        loc1.coordinate.latitude = center.latitude - latSpan;

        val loc2 = HWLocation.init(center);
        loc2.coordinate.latitude = center.latitude + latSpan;

        val distanceTopBottom = loc1.distance(loc2);
        val loc3 = HWLocation.init(center);
        loc3.coordinate.longitude = center.longitude - lonSpan;

        val loc4 = HWLocation.init(center);
        loc4.coordinate.longitude = center.longitude + lonSpan;

        val distanceLeftRight = loc3.distance(loc4);

        val degreesSpan = HWGeoLocationDegreesSpan.init(latSpan, lonSpan);
        val distanceSpan = HWGeoLocationDistanceSpan.init(distanceTopBottom, distanceLeftRight);

        val displayRegion = HWGeoLocationRegion.init(center, degreesSpan, distanceSpan);

        return displayRegion;
    }

    /**
     * Finds the largest zoom at which the box fits the given pixel size: each axis becomes a
     * fraction of the world, and zoom = log2(pixels / tileSize / fraction). The smaller of the two
     * axis results wins, it is capped at _maxZoomLevel, and toInt truncates it.
     */
    private fun getBoundsZoomLevel(northeast: IGeoPoint, southwest: IGeoPoint, myWidth: Int, myHeight: Int): Int {
        var latFraction = (latRad(northeast.latitude) - latRad(southwest.latitude)) / Math.PI

        val lngDiff = northeast.longitude - southwest.longitude
        // A negative longitude difference means the box crosses the antimeridian, so 360 is added
        // before dividing by 360.
        val lngFraction = if (lngDiff < 0) {
            lngDiff + 360
        } else {
            lngDiff
        } / 360

        val latZoom = zoom(myHeight.toDouble(), TileSystem.getTileSize().toDouble(), latFraction)
        val lngZoom = zoom(myWidth.toDouble(), TileSystem.getTileSize().toDouble(), lngFraction)

        val result = Math.min(latZoom, lngZoom)
        return Math.min(result, _maxZoomLevel).toInt()
    }

    /**
     * Returns half the Mercator y of a latitude in radians, clamped to ±π before halving. Latitude
     * 0 gives 0; latitude 45 gives ln(1.7071/0.2929)/2 = 0.8814, halved to 0.4407.
     */
    private fun latRad(lat: Double): Double {
        val sin = Math.sin(lat * Math.PI / 180)
        val radX2 = Math.log((1 + sin) / (1 - sin)) / 2
        return Math.max(Math.min(radX2, Math.PI), -Math.PI) / 2
    }

    /**
     * For example, 1080 px with 256 px tiles and a fraction of 0.01 gives log2(421.9), about 8.72.
     */
    private fun zoom(mapPx: Double, worldPx: Double, fraction: Double): Double {
        return Math.log(mapPx / worldPx / fraction) / Math.log(2.0)
    }

    /**
     * Converts a region into a zoom level through getBoundsZoomLevel and stores it in
     * _lastZoomLevel. With a zero distance span the degree span is used directly; otherwise the
     * meter spans are converted to degrees.
     */
    private fun getZoom(region: HWGeoLocationRegion): Int {
        var zoom: Int
        if (region.distanceSpan.longitudeDelta == 0.toDouble() || region.distanceSpan.latitudeDelta == 0.toDouble()) {
            var latSpan = (region.degreesSpan.latitudeDelta / (2))
            var lngSpan = (region.degreesSpan.longitudeDelta / (2))

            var topLeftLatitude = region.center.latitude + latSpan;
            var bottomRightLatitude = region.center.latitude - latSpan;
            var topLeftLongitude = region.center.longitude + lngSpan;
            var bottomRightLongitude = region.center.longitude - lngSpan;

            // The point named center is the north-east corner of the box and visibleOffset is the
            // south-west corner.
            var center = GeoPoint(topLeftLatitude, topLeftLongitude);
            var visibleOffset = GeoPoint(bottomRightLatitude, bottomRightLongitude);


            var zoomLevel: Int = getBoundsZoomLevel(center,visibleOffset, mapView!!.width, mapView!!.height)
            _lastZoomLevel = zoomLevel.toDouble();
            zoom = zoomLevel;
        } else {
            var longTmp: Double = region.distanceSpan.longitudeDelta;
            var latTmp = region.distanceSpan.latitudeDelta;

            // Each meter span is raised to at least MIN_ZOOM_DISTANCE before conversion.
            if (longTmp < MIN_ZOOM_DISTANCE) {
                longTmp = MIN_ZOOM_DISTANCE.toDouble()
            }
            if (latTmp < MIN_ZOOM_DISTANCE) {
                latTmp = MIN_ZOOM_DISTANCE.toDouble()
            }

            var distanceHeight = latTmp;

            var distanceWidth = longTmp;

            // Both spans are divided by the length of the parallel at the center latitude. At the
            // equator, 300 m gives 300 / 40,032,071 × 360 = 0.002698 degrees, halved to 0.001349.
            val longitudeMeters = cos(abs(region.center.latitude) * Math.PI / 180) * 6371302.0 * (2.0 * Math.PI)
            var latSpan = (distanceHeight / longitudeMeters * 360) / (2)
            var lngSpan = (distanceWidth / longitudeMeters * 360) / (2)

            var topLeftLatitude = region.center.latitude + latSpan;
            var bottomRightLatitude = region.center.latitude - latSpan;
            var topLeftLongitude = region.center.longitude + lngSpan;
            var bottomRightLongitude = region.center.longitude - lngSpan;

            var center = GeoPoint(topLeftLatitude, topLeftLongitude);
            var visibleOffset = GeoPoint(bottomRightLatitude, bottomRightLongitude);

            var zoomLevel = getBoundsZoomLevel(center,visibleOffset, mapView!!.width, mapView!!.height)

            _lastZoomLevel = zoomLevel.toDouble();
            zoom = zoomLevel.toInt();
        }

        return zoom;
    }

    @ExportedName("showOnMapAllLocations(_:mapContentRect:animated:)")
    fun showOnMapAllLocations(locations: ArrayList<HWLocation>,mapContentRect:HWRect,animated:Boolean){
        val coordinatesData = getDeltaLongXAndLatY(locations)
        val centerLocation = Location("")

        // Aspect of the locations versus the content area: with deltaLat 0.02, deltaLon 0.01 and
        // mapAspectRato 1.5, deltaScale 2 exceeds it, so newDeltaLat stays 0.02 and newDeltaLon
        // becomes 0.0133.
        var deltaScale = coordinatesData.deltaLat / coordinatesData.deltaLon

        val cornersKRect = Rect(mapView?.getLeft()!!,mapView?.getTop()!!,mapView?.getRight()!!,mapView?.getBottom()!!);

        var displayRegion = getDisplayRegion()
        // The current visible degree span is scaled by the share of the view the content rect
        // covers, in each direction.
        var contentKoeffWidth = mapContentRect.size.w / mapView?.width!!.toFloat();
        var contentKoeffHeight = mapContentRect.size.h / mapView?.height!!.toFloat();
        var visibleSpan = HWGeoLocationDegreesSpan.init(displayRegion.degreesSpan.latitudeDelta * contentKoeffHeight, displayRegion.degreesSpan.longitudeDelta * contentKoeffWidth)

        var mapAspectRato = visibleSpan.latitudeDelta / visibleSpan.longitudeDelta;

        var newDeltaLon = 0.0
        var newDeltaLat = 0.0
        if(deltaScale > mapAspectRato) {
            newDeltaLat = coordinatesData.deltaLat
            newDeltaLon = newDeltaLat / mapAspectRato
        } else {
            newDeltaLon = coordinatesData.deltaLon;
            newDeltaLat = newDeltaLon * mapAspectRato;
        }

        centerLocation.latitude = coordinatesData.minLat + coordinatesData.deltaLat / 2.0
        centerLocation.longitude = coordinatesData.minLon + coordinatesData.deltaLon / 2.0

        var diffLatGMS = coordinatesData.maxLat - coordinatesData.minLat
        var diffLongGMS = coordinatesData.maxLon - coordinatesData.minLon

        var dist = FloatArray(3)
        // latM is the meter length of the box's western edge and lonM the length of its southern
        // edge; the same array is reused for both distanceBetween calls.
        android.location.Location.distanceBetween(coordinatesData.minLat,coordinatesData.minLon,coordinatesData.maxLat,coordinatesData.minLon,dist)
        var latM = dist[0]

        android.location.Location.distanceBetween(coordinatesData.minLat,coordinatesData.minLon,coordinatesData.minLat,coordinatesData.maxLon,dist)
        var lonM = dist[0]

        var deltaScaleToM: Double
        var deltaDeltaScaleToM: Double

        // The longer side in meters is mapped onto the matching content-rect dimension, and the
        // other side is scaled by the same pixels-per-meter ratio.
        if (latM > lonM) {
            deltaScaleToM = mapContentRect.size.h;
            deltaDeltaScaleToM = mapContentRect.size.h / latM * lonM;
        } else {
            deltaScaleToM = mapContentRect.size.w / lonM * latM;
            deltaDeltaScaleToM = mapContentRect.size.w;
        }


        // The pixel offset between the view's middle and the content rect's origin is turned into
        // a fraction of the box and then into degrees. An axis with no extent gets no offset.
        var deltaLatGMS = if (diffLatGMS == 0.0) 0.0 else (((cornersKRect.height() / 2.0 - mapContentRect.point.y) / deltaScaleToM) * diffLatGMS).toDouble()
        var deltaLongGMS = if (diffLongGMS == 0.0) 0.0 else (((cornersKRect.width() / 2.0 - mapContentRect.point.x) / deltaDeltaScaleToM) * diffLongGMS).toDouble()

        centerLocation.latitude = centerLocation.latitude - deltaLatGMS
        centerLocation.longitude = centerLocation.longitude + deltaLongGMS

        val visimpleWidth = cornersKRect.width() / getMapFrame().size.w
        var newDisplayRegion = HWGeoLocationRegion.init(HWLocationCoordinate.init(centerLocation.latitude, centerLocation.longitude), HWGeoLocationDegreesSpan.init((cornersKRect.height() / getMapFrame().size.h) * newDeltaLat, newDeltaLon * visimpleWidth), HWGeoLocationDistanceSpan.init(latM.toDouble(), lonM.toDouble()))


        // setDisplay builds its bounding box only from the center and the distance span, so latM
        // and lonM decide the resulting zoom.
        setDisplay(newDisplayRegion, false)

    }

    /**
     * Scans the list for the min and max latitude and longitude; the first element seeds all four
     * values. An empty list gives zeros for the bounds and 1.0 for both deltas.
     */
    private fun getDeltaLongXAndLatY(locations: ArrayList<HWLocation>): CoordinatesData {
        var deltaLon: Double;
        var deltaLat: Double;
        var minLat = 0.0
        var maxLat =  0.0;
        var minLon =  0.0;
        var maxLon = 0.0;

        if (locations.size > 0) {
            var loc1 = locations.get(0)
            minLat = loc1.coordinate.latitude
            maxLat = loc1.coordinate.latitude
            minLon = loc1.coordinate.longitude
            maxLon = loc1.coordinate.longitude
            for (loc in locations ) {
                if (loc.coordinate.latitude < minLat) {
                    minLat = loc.coordinate.latitude
                }
                if (loc.coordinate.longitude < minLon) {
                    minLon = loc.coordinate.longitude
                }
                if (loc.coordinate.latitude > maxLat) {
                    maxLat = loc.coordinate.latitude
                }
                if (loc.coordinate.longitude > maxLon) {
                    maxLon = loc.coordinate.longitude;
                }
            }

            deltaLat = maxLat - minLat;
            deltaLon = maxLon - minLon;
        } else {
            deltaLon = 1.0;
            deltaLat  = 1.0;
        }

        return CoordinatesData(
            minLon = minLon,
            minLat = minLat,
            maxLon = maxLon,
            maxLat = maxLat,
            deltaLon = deltaLon,
            deltaLat = deltaLat
        )

    }


    @ExportedName("setCamera(_:animated:)")
    fun setCamera(camera: HW2DMapCamera, animated: Boolean) {
        val point = GeoPoint(convertHWLocationToLocation(geoCorrector!!.getCorrectedLocation(camera.location)))
        mapView?.scroller?.abortAnimation()
        mapView?.controller?.setCenter(point)
        mapView?.setMapOrientation(-camera.heading.toFloat(),true)
    }

    @ExportedName("setDisplay(_:animated:)")
    fun setDisplay(region: HWGeoLocationRegion, animated: Boolean) {

        mapView!!.removeMapListener(onDelayListener)
        val realLoc = HWLocation.init(region.center)
        val correctLoc = geoCorrector?.getCorrectedLocation(realLoc)
        val cregion = HWGeoLocationRegion.init(correctLoc!!.coordinate,region.degreesSpan,region.distanceSpan)
        var center = GeoPoint(correctLoc.coordinate.latitude,correctLoc.coordinate.longitude);
        val lat: Double = cregion.center.latitude
        val lon: Double = cregion.center.longitude
        val ER = 6378137.0 // earth radius in meters
        // Meters are turned into degrees: half-height = distance / ER in radians. 1000 m gives
        // 0.008983 degrees; at latitude 60 the longitude half-width doubles to 0.017966 because of
        // the division by cos(lat).
        val latSpan: Double = (cregion.distanceSpan.latitudeDelta / ER) * (180 / Math.PI)
        val lonSpan: Double =
            (cregion.distanceSpan.longitudeDelta / ER) * (180 / Math.PI) / abs(
                cos(
                    lat * Math.PI / 180
                )
            )
        val boundingBox = BoundingBox(lat + latSpan, lon + lonSpan, lat - latSpan, lon - lonSpan)

        // Both branches zoom without osmdroid animation. The animated branch notifies the delegate
        // at once and again after 200 ms, when the listener is reattached. Handler() binds to the
        // calling thread's looper, so this branch needs a thread with a Looper.
        if (animated == true) {
            mapView!!.zoomToBoundingBox(boundingBox, false)

            _handlerAnimation = android.os.Handler()
            (_handlerAnimation as android.os.Handler).postDelayed(
                {
                    mapView!!.addMapListener(onDelayListener)
                    delegate?.mapProviderDidChangeDisplayRegion()

                }, 200
            )
            delegate?.mapProviderDidChangeDisplayRegion()
        } else {
            mapView!!.zoomToBoundingBox(boundingBox, false)
            mapView!!.addMapListener(onDelayListener)
        }
        mapView!!.invalidate()
    }

    @ExportedName
    fun getMapFrame(): HWRect {
        var origMapFrame = mapView!!.x
        var descMapFrame = mapView!!.y
        var leftMapFrame = mapView!!.width
        return HWRect.init(origMapFrame.toDouble(), descMapFrame.toDouble(), leftMapFrame.toDouble(), mapView!!.height.toDouble())
    }
    @ExportedName
    fun coordinateForVisiblePoint(point: HWPoint): HWLocation {

        val fromPixels = mapView!!.projection.fromPixels(point.x.toInt(), point.y.toInt())
        val loc1 = HWLocation.init(fromPixels.latitude, fromPixels.longitude)
       return geoCorrector!!.getRealLocation(loc1)
    }

    @ExportedName
    fun setDarkMode(isDarkMode: Boolean) {
    }

    @ExportedName
    fun visiblePointForCoordinate(coordinate: HWLocation): HWPoint {
        val corrected = geoCorrector!!.getCorrectedLocation(coordinate)
        val gPoint = GeoPoint(corrected.coordinate.latitude,corrected.coordinate.longitude)
        val pixels = mapView!!.projection.toPixels(gPoint,null)
        var point = HWPoint.init(pixels.x.toDouble(), pixels.y.toDouble())
        return point
    }

    /**
     * Each call adds another touch overlay, so calling it twice runs the callback twice per event.
     * The flag is set even when no mapView exists and only a log line is written.
     */
    fun enableTouchListener(callback: AndroidMapVoidCallBack){
        isEnableTouchListener = true
        val overlay = HWMapUserEventTouchListenerOverlay(object : HWMapUserEventTouchListenerReceiver {
            override fun userTouchScreenForEvent(): Boolean {
                callback.onCall()
                return true
            }});
        if(mapView != null){
          mapView?.overlays?.add(overlay);
        }
        else{
            Log.e("MapHelper","Touch listener not setup")
        }
    }

    /**
     * Each call adds another rotation overlay; pinch rotation works alongside the multi-touch
     * controls enabled in setupMap.
     */
    fun enebleRotation(){
        if(mapView != null) {
            mapView?.overlays?.add(RotationGestureOverlay(mapView));
        }
    }
    interface VoidCallBack{
        fun onCall();
    }



    /**
     * For a track, cursor or placemark, first removes the overlay of any model already registered
     * under the same mapKey, then stores the model and wrapper under that key and links them
     * through mapObject. Other types and null are ignored.
     */
    private fun addMapObject(mapModel: Any?, mapObject : IMapTileOverlay){
        if (mapModel != null) {
            if (mapModel is HW2DMapTrack) {
                val hwMapTrack: HW2DMapTrack = mapModel
                val track = mapModels?.get(hwMapTrack.mapKey) as HW2DMapTrack?
                if (track != null) {
                    removeMapObject(track)
                }
                mapModels?.put(hwMapTrack.mapKey, mapModel)
                mapInternalObjects?.put(hwMapTrack.mapKey, mapObject)
                hwMapTrack.mapObject = mapObject
            } else if (mapModel is HW2DMapCursor) {
                val hwMapCursor: HW2DMapCursor = mapModel
                val cursor = mapModels?.get(hwMapCursor.mapKey) as HW2DMapCursor?
                if (cursor != null) {
                    removeMapObject(cursor)
                }
                mapModels?.put(hwMapCursor.mapKey, mapModel)
                mapInternalObjects?.put(hwMapCursor.mapKey, mapObject)
                hwMapCursor.mapObject = mapObject
            } else if (mapModel is HW2DMapPlacemark) {
                val hwMapPlacemark: HW2DMapPlacemark = mapModel
                val placemark = mapModels?.get(hwMapPlacemark.mapKey) as HW2DMapPlacemark?
                if (placemark != null) {
                    removeMapObject(placemark)
                }
                mapModels?.put(hwMapPlacemark.mapKey, mapModel)
                mapInternalObjects?.put(hwMapPlacemark.mapKey, mapObject)
                hwMapPlacemark.mapObject = mapObject
            }
        }
    }


    /**
     * Looks up the model registered under the argument's mapKey, not the argument itself, and
     * calls remove on that model's wrapper. Only then are the argument's mapObject and both
     * registry entries cleared; if the registered model has no wrapper, nothing changes.
     */
    private fun removeMapObject(mapModel: Any?){
        if (mapModel != null) {
            if (mapModel is HW2DMapTrack) {
                val hwMapTrack: HW2DMapTrack = mapModel
                val track: HW2DMapTrack? = mapModels?.get(hwMapTrack.mapKey) as HW2DMapTrack?
                if (track != null) {
                    val trackObject: IMapTileOverlay? = track.mapObject as IMapTileOverlay?
                    if (trackObject != null) {
                        trackObject.remove()
                        hwMapTrack.mapObject = null
                        mapInternalObjects?.remove(hwMapTrack.mapKey)
                        mapModels?.remove(hwMapTrack.mapKey)
                    }
                }
            } else if (mapModel is HW2DMapCursor) {
                val hwMapCursor: HW2DMapCursor = mapModel
                val cursor: HW2DMapCursor? = mapModels?.get(hwMapCursor.mapKey) as HW2DMapCursor?
                if (cursor != null) {
                    val containers: IMapTileOverlay? = cursor.mapObject as IMapTileOverlay?
                    if (containers != null) {
                        containers.remove()
                        hwMapCursor.mapObject = null
                        mapInternalObjects?.remove(hwMapCursor.mapKey)
                        mapModels?.remove(hwMapCursor.mapKey)
                    }
                }
            } else if (mapModel is HW2DMapPlacemark) {
                val hwMapPlacemark: HW2DMapPlacemark = mapModel
                val placemark: HW2DMapPlacemark? = mapModels?.get(hwMapPlacemark.mapKey) as HW2DMapPlacemark?
                if (placemark != null) {
                    val placemarkObject: IMapTileOverlay? = placemark.mapObject as IMapTileOverlay?
                    if (placemarkObject != null) {
                        placemarkObject.remove()
                        hwMapPlacemark.mapObject = null
                        mapInternalObjects?.remove(hwMapPlacemark.mapKey)
                        mapModels?.remove(hwMapPlacemark.mapKey)

                    }
                }
            }
        }
    }


}
