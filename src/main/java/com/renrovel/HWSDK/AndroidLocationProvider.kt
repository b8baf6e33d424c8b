/*
 * Supplies device locations to a handler. startUpdating chooses location providers from the
 * requested mode and from the providers the device has, registers listeners, and each fix becomes
 * an HWLocation that is stored as the last location and passed to the handler. Start and stop post
 * their work to the queue from HWCore.getGeoQueue(), and isStartedVal makes repeated starts or
 * stops do nothing. configure must run before listeners are installed, because it sets
 * _locationManager and availableMode and requests permissions. After the first GPS fix, _isUseGPS
 * blocks network and passive fixes until stop, and the last nonzero GPS bearing is attached to
 * every location.
 */
package com.renrovel.HWSDK

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import unnamed.Exposed
import unnamed.ProtocolConformance

@ProtocolConformance(protocols = ["HWGeoLocationProvider"])
open class AndroidLocationProvider(activity: Activity) {
    external fun init()
    external fun release()

    private var nativePointer: Long = 0

    /**
     * Values for _availableMode, set by configure.
     */
    val LocationAvailableModeNoGPS = 0
    val LocationAvailableModeOnlyGPS = 1
    val LocationAvailableModeNetworkAndGPS = 2

    /**
     * Request code passed to ActivityCompat.requestPermissions so the permission result can be
     * matched.
     */
    private val MY_PERMISSION_ACCESS_LOCATION = 11

    var _currentLocation: HWLocation? = null
    /**
     * Stays LocationAvailableModeNoGPS until configure runs.
     */
    var _availableMode = LocationAvailableModeNoGPS
    var _locationManager : LocationManager? = null

    /**
     * Last nonzero GPS bearing; it is attached to fixes from every provider and is 0 until a GPS
     * fix reports a bearing.
     */
    private var gpsBearing : Float = 0F
    /**
     * Set by the first GPS fix; reset only by stopUpdating.
     */
    private var _isUseGPS : Boolean = false
    private var handler: HWGeoLocationProviderActionHandler? = null
    private var isStartedVal = false

    open val availableMode: Int get() = _availableMode

    private fun configure()  {
        // _context is the application context from init; the LocationManager is cached for later
        // listener calls and for stopUpdating.
        _locationManager = _context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        val providers = _locationManager!!.allProviders

        val isHaveGPSProvider = providers.contains(LocationManager.GPS_PROVIDER)
        val isHaveNetworkProvider =providers.contains(LocationManager.NETWORK_PROVIDER)

        // GPS plus network gives 2 and GPS alone gives 1. A device with only a network provider
        // still gets 0.
        if(isHaveGPSProvider) {
            if(isHaveNetworkProvider) {
                _availableMode = LocationAvailableModeNetworkAndGPS
            } else {
                _availableMode = LocationAvailableModeOnlyGPS
            }
        } else {
            _availableMode = LocationAvailableModeNoGPS
        }

        // The permission request is asynchronous, so listeners installed right after this call
        // return early if it is still ungranted. Updates then begin only after a stop and a new
        // start.
        if(!isHavePermissions()) {
            requestPermissions()
        }
    }

    /**
     * Called from onProviderEnabled to deliver the newly enabled provider's cached fix at once.
     */
    private fun installLastLocationFromProvider(providerName : String) {
        if(!isHavePermissions()) {
            return
        }

        try {
            // A null last known location is ignored by tryInstallNewLocation.
            tryInstallNewLocation(_locationManager!!.getLastKnownLocation(providerName))
        } catch (e: SecurityException) {
            Log.e("AndroidLocationProvider", e.toString())
        }
    }

    private fun installLocationListener(listener : LocationListener, providerName : String) {
        if(!isHavePermissions()) {
            return
        }

        try {
            // A minimum time of 0 ms and a minimum distance of 0 m ask for every update. The
            // cached fix is then delivered at once, so the handler need not wait for the first
            // update.
            _locationManager!!.requestLocationUpdates(providerName, 0L, 0F, listener)
            tryInstallNewLocation(_locationManager!!.getLastKnownLocation(providerName))
        } catch (e: SecurityException) {
            Log.e("AndroidLocationProvider", e.toString())
        }
    }

    private fun isEnableAllProviders(): Boolean {
        if(_locationManager == null) return false
        // For example, 3 enabled out of 4 providers gives false, and status then reports
        // enabledNotForAllSources.
        return _locationManager!!.getProviders(true).size == _locationManager!!.allProviders.size
    }

    private fun isHavePermissions(): Boolean {
        // Both fine and coarse location must be granted; either one alone counts as no permission.
        return (ContextCompat.checkSelfPermission(
            _context!!,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
                == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(
            _context!!,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
                == PackageManager.PERMISSION_GRANTED)
    }

    private fun requestPermissions() {
        // One request, with code 11, asks for both permissions together.
        ActivityCompat.requestPermissions(
            _activity!!,
            arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION),
            MY_PERMISSION_ACCESS_LOCATION
        )
    }

    @Exposed
    var mode = HWGeoLocatorServiceMode.none
        private set
    var _activity : Activity? = null
    var _context : Context? = null

    private fun tryInstallNewLocation(newLocation: Location?) {
        newLocation?.let {
            // Location.time is in milliseconds and the timestamp is in seconds, e.g. 1500 becomes
            // 1.5.
            val timestamp = newLocation.time.toDouble() / 1000.0
            // Bearing comes from gpsBearing, not from this fix, so network and passive fixes carry
            // the last GPS bearing.
            val location = HWLocation.init(newLocation.latitude,
                                           newLocation.longitude,
                                           newLocation.altitude,
                                           this.gpsBearing.toDouble(),
                                           newLocation.speed.toDouble(),
                                           newLocation.accuracy.toDouble(),
                                           timestamp)

            _currentLocation = location
            // Before startUpdating sets a handler, the fix is only stored.
            handler?.onLocationUpdateCall(location!!)
        }
    }

    private val _gpsProviderListener = object : LocationListener {
        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
            // TODO: Not implemented.
        }

        override fun onProviderEnabled(provider: String) {
            this@AndroidLocationProvider.installLastLocationFromProvider(provider)
        }

        override fun onProviderDisabled(provider: String) {
            // TODO: Not implemented.
        }

        override fun onLocationChanged(newLocation: Location) {
            // Overwrites the fix time with the current time, so timestamps record when the fix was
            // received.
            newLocation.time = System.currentTimeMillis()

            if(!_isUseGPS){
                 _isUseGPS = true
            }

            // A zero bearing leaves the previously remembered value in place.
            if(newLocation.bearing != 0F){
                gpsBearing = newLocation.bearing
            }

            this@AndroidLocationProvider.tryInstallNewLocation(newLocation)
        }
    }

    private val _networkProviderListener = object : LocationListener {
        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
            // TODO: Not implemented.
        }

        override fun onProviderEnabled(provider: String) {
            this@AndroidLocationProvider.installLastLocationFromProvider(provider)
        }

        override fun onProviderDisabled(provider: String) {
            // TODO: Not implemented.
        }

        override fun onLocationChanged(newLocation: Location) {
            newLocation.time = System.currentTimeMillis()

            // Network fixes reach the handler only until the first GPS fix arrives.
            if(!_isUseGPS){
                this@AndroidLocationProvider.tryInstallNewLocation(newLocation)
            }
        }
    }

    private val _passiveProviderListener = object : LocationListener {
        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
            // TODO: Not implemented.
        }

        override fun onProviderEnabled(provider: String) {
            this@AndroidLocationProvider.installLastLocationFromProvider(provider)
        }

        override fun onProviderDisabled(provider: String) {
            // TODO: Not implemented.
        }

        override fun onLocationChanged(newLocation: Location) {
            newLocation.time = System.currentTimeMillis()

            // Same gating as the network listener: passive fixes stop once GPS has delivered.
            if(!_isUseGPS){
                this@AndroidLocationProvider.tryInstallNewLocation(newLocation)
            }
        }
    }

    init {
        // The native init runs before _activity and _context are set, and isHavePermissions needs
        // _context.
        init()
        _activity = activity
        _context = activity.applicationContext
    }

    @Exposed
    val lastLocation: HWLocation? get() = _currentLocation

    @Exposed
    val lastHeading: HWHeading? get() = null

    @Exposed
    fun isNeedSpeedCorrection(): Boolean {
        return true
    }

    @Exposed
    val isStarted: Boolean get() = isStartedVal

    @Exposed
    val status: HWGeoLocationServiceStatus
        get() = if (!isHavePermissions()) HWGeoLocationServiceStatus.disabledForThisApplication
        else if (!this.isEnableAllProviders()) HWGeoLocationServiceStatus.enabledNotForAllSources
        else HWGeoLocationServiceStatus.enabled

    @Exposed("startUpdating(startLocation:mode:handler:)")
    fun startUpdating(startLocation: HWLocation?, mode: HWGeoLocatorServiceMode,
                      handler: HWGeoLocationProviderActionHandler) {
        (HWCore.Companion).getGeoQueue().post{
            // The check runs inside the posted block, so a second start before a stop does
            // nothing.
            if (!isStartedVal) {
                // Set before configure, so isStarted stays true even if setup throws or no
                // listener gets registered.
                isStartedVal = true
                this@AndroidLocationProvider.mode = mode
                this@AndroidLocationProvider.handler = handler
                try {
                    this.configure()

                    // Navigation or routing uses network plus GPS, GPS alone, or passive,
                    // depending on availableMode; every other mode uses only the passive provider.
                    if (mode == HWGeoLocatorServiceMode.navigation
                        || mode == HWGeoLocatorServiceMode.routing) {
                        // Network is registered before GPS, and each call delivers a cached fix,
                        // so the handler may get a network fix followed at once by a GPS fix.
                        if (availableMode == LocationAvailableModeNetworkAndGPS) {
                            this.installLocationListener(
                                _networkProviderListener,
                                LocationManager.NETWORK_PROVIDER
                            )
                            this.installLocationListener(
                                _gpsProviderListener,
                                LocationManager.GPS_PROVIDER
                            )
                        } else if (availableMode == LocationAvailableModeOnlyGPS) {
                            this.installLocationListener(
                                _gpsProviderListener,
                                LocationManager.GPS_PROVIDER
                            )
                        }
                        else {
                            this.installLocationListener(
                                _passiveProviderListener,
                                LocationManager.PASSIVE_PROVIDER
                            )
                        }
                    }
                    else {
                        this.installLocationListener(
                            _passiveProviderListener,
                            LocationManager.PASSIVE_PROVIDER
                        )
                    }

                    Log.i("HWLocator", "HWLocator is started")
                }
                catch (e: Exception) {
                    Log.i("HWLocator", "HWLocator is not started due to error")
                    e.printStackTrace()
                }
            }
        }
    }

    @Exposed
    fun stopUpdating() {
        (HWCore.Companion).getGeoQueue().post {
            if (isStartedVal) {
                isStartedVal = false
                // Clearing this lets network and passive fixes through again after the next start.
                _isUseGPS = false

                if (isHavePermissions()) {
                    try {
                        // All three listeners are removed, whichever ones startUpdating
                        // registered.
                        _locationManager!!.removeUpdates(_passiveProviderListener)
                        _locationManager!!.removeUpdates(_networkProviderListener)
                        _locationManager!!.removeUpdates(_gpsProviderListener)

                    } catch (e: SecurityException) {
                        Log.e("AndroidLocationProvider", e.toString())
                    }
                }

                Log.i("HWLocator", "HWLocator is stopped")
            }
        }
    }

    private fun isEqualsLocation(location01 : Location?, location02 : Location?): Boolean {
        // Two nulls are not equal. Bearing and time are not compared, so fixes that differ only in
        // those fields count as equal.
        return location01 != null && location02 != null &&
                location01.latitude == location02.latitude &&
                location01.longitude == location02.longitude &&
                location01.accuracy == location02.accuracy &&
                location01.altitude == location02.altitude &&
                location01.speed == location02.speed
    }

}
