/*
 * Wraps the Android magnetic-field sensor behind an exported start/stop interface. start() looks
 * up the default magnetometer, registers a listener and stores the handler. Each reading becomes
 * an HWGeoMagneticData holding the three axis values, the current time in seconds and the event
 * accuracy; it is cached for getLastMagneticData() and passed to the handler. stop() unregisters
 * the listener and drops the handler, and start() can then run again.
 */
package com.renrovel.HWSDK

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.util.Log
import unnamed.Exported
import unnamed.ExportedClass

@ExportedClass(protocols = ["HWGeoMagneticProvider"])
class AndroidMagneticProvider {
    var _context: Context? = null
    private var nativePointer: Long = 0

    private var SENSOR_STATUS_ACCURACY_HIGH: Int   = 3
    private var SENSOR_STATUS_ACCURACY_MEDIUM: Int = 2
    private var SENSOR_STATUS_ACCURACY_LOW: Int    = 1
    private var SENSOR_AVALIBLE: Int               = 0
    private var SENSOR_STATUS_UNRELIABLE: Int      = 0
    private var SENSOR_NOT_AVALIBLE: Int           = 1

    var _avalibleMode: Int         = SENSOR_STATUS_UNRELIABLE
    var _accyrancyStatus: Int      = 1
    var _sensorManager: SensorManager? = null
    var _currentSensor: Sensor?    = null
    var _activity: Activity?       = null

    private var _handler: HWMagneticDataActionHandler? = null
    private var _isStarted: Boolean = false
    private var _isUseSensors: Boolean = false
    private var _lastMagneticData: HWGeoMagneticData? = null

    external fun init()
    external fun release()

    constructor(context: Context) {
        this.init()
        this._context = context
    }

    private fun configure() {
        // Runs on every start(), so the manager and sensor are looked up again after each stop().
        this._sensorManager = this._context?.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Null when the device has no magnetic-field sensor.
        this._currentSensor = this._sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
    }

    private val _sensorEventListener: SensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
            // Set by the first delivered event; stop() resets it.
            if (!_isUseSensors) {
                _isUseSensors = true
            }

            // For this sensor type, values[0..2] are the x, y and z field strengths in microtesla.
            if (event != null && event.sensor?.type == Sensor.TYPE_MAGNETIC_FIELD) {
                val geoMagneticData: HWGeoMagneticData = HWGeoMagneticData.init(
                    arrayListOf(event.values[0].toDouble(), event.values[1].toDouble(), event.values[2].toDouble())
                    , HWDateTime.dateTime().seconds
                    , event.accuracy.toDouble()
                )
                _lastMagneticData = geoMagneticData

                if (_handler != null) {
                    _handler!!.onCall(geoMagneticData)
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            // Replaces the tracked sensor with the one reporting, and stores the raw SensorManager
            // accuracy level (0 to 3, matching the constants above).
            _currentSensor = sensor
            _accyrancyStatus = accuracy
        }
    }

    @Exported
    fun start(handler: HWMagneticDataActionHandler) {
        // A second start() while running is ignored, including its new handler.
        if (!_isStarted) {
            _isStarted = true

            configure()
            _handler = handler

            try {
                // The fourth argument is the maximum report latency allowed for batching.
                _sensorManager!!.registerListener(
                    _sensorEventListener
                    , _currentSensor
                    , SensorManager.SENSOR_DELAY_NORMAL
                    , SensorManager.SENSOR_DELAY_NORMAL
                )
                Log.i(_TAG, "HWLocator is started")
            } catch (ex: Exception) {
                // _isStarted stays true here, so another start() does nothing until stop() is
                // called.
                Log.i(_TAG, "HWLocator is not started due to error")
                ex.printStackTrace()
            }
        }
    }

    @Exported
    fun stop() {
        // Calling stop() when not started does nothing.
        if (_isStarted) {
            _isStarted = false
            _isUseSensors = false
            _handler = null
            _sensorManager?.unregisterListener(_sensorEventListener)
            Log.i(_TAG, "HWMagnetometer is stopped")
        }
    }

    private fun getAvailableMode() : Int {
        return this._avalibleMode
    }

    @Exported
    fun getLastMagneticData() : HWGeoMagneticData? {
        // Still returns the last reading after stop(); null until the first event arrives.
        return this._lastMagneticData
    }

    @Exported
    fun isStarted() : Boolean {
        return this._isStarted
    }

    companion object {
        private const val _TAG: String = "HWMagnetometer"
    }
}
