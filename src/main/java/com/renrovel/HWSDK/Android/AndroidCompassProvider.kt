/*
 * Turns rotation-vector sensor events into a compass heading in degrees for the current screen
 * orientation. start calls configure to get the SensorManager and default rotation-vector sensor,
 * stores the update handler, and registers the listener on the geo queue's handler. Each event
 * builds a rotation matrix, picks a matrix column and sign from the display rotation, and converts
 * it to a heading with atan2. The heading is offset by the rotation, wrapped into [0, 360), stored
 * in _lastDegree, and the handler is called. lastHeading wraps that stored value, and _isStarted
 * makes repeated start or stop calls do nothing.
 */
package com.renrovel.HWSDK.Android

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.util.Log
import android.view.Surface
import com.renrovel.HWSDK.EmptyActionHandler
import com.renrovel.HWSDK.HWCore
import com.renrovel.HWSDK.HWHeading
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import unnamed.Exported
import unnamed.ExportedClass

@ExportedClass(protocols = ["HWGeoCompassProvider"])

open class AndroidCompassProvider (activity:Activity) {

    var current_degree = 0.0

    private var _lastDegree: Double = 0.0

    private val SENSOR_AVALIBLE = 0

    private val SENSOR_STATUS_UNRELIABLE = 0

    private val SENSOR_STATUS_ACCURACY_HIGH = Sensor.REPORTING_MODE_SPECIAL_TRIGGER

    private val SENSOR_STATUS_ACCURACY_MEDIUM = Sensor.REPORTING_MODE_ONE_SHOT

    private val SENSOR_STATUS_ACCURACY_LOW = 1

    private val SENSOR_NOT_AVALIBLE = 1

    private var mGravity = FloatArray(3)

    private var mGeomagnetic = FloatArray(3)

    private val R = FloatArray(9)

    private val I = FloatArray(9)

    private var azimuthFix = 90f

    private var azimuth = 0f

    private var sensorManager: SensorManager? = null

    private var msensor: Sensor? = null

    var _currentSensor: Sensor? = null

    var _sensorManager: SensorManager? = null

    private var _isUseSensors = false

    private var _isStarted = false

    var _avalibleMode = SENSOR_STATUS_UNRELIABLE

    var _accyrancyStatus = SENSOR_NOT_AVALIBLE

    private var _delegate: EmptyActionHandler? = null


    private var nativePointer: Long = 0

    /**
     * Built fresh from _lastDegree on each read, so it reports 0 until the first rotation-vector
     * event arrives.
     */
    val lastHeading: HWHeading?
        @Exported
        get() = HWHeading.init(_lastDegree)

    external fun init()
    external fun release()

    lateinit var activity: Activity

    /**
     * Circular mean of the last 10 angles in radians, averaged through sine and cosine sums so
     * that angles near +π and -π average to about π rather than 0.
     */
    class AngleLowpassFilter {

        private val LENGTH = 10

        private val queue = java.util.ArrayDeque<Float>()

        private var sumSin = 0f

        private var sumCos = 0f

        /**
         * Keeps running sine and cosine sums instead of re-summing the queue, so each add costs
         * the same regardless of history.
         */
        fun add(angle: Float) {
            sumSin += sin(angle.toDouble()).toFloat()
            sumCos += cos(angle.toDouble()).toFloat()
            queue.add(angle)

            // remove old data from queue
            if (queue.size > LENGTH) {
                val oldest = queue.poll()
                sumSin -= sin(oldest.toDouble()).toFloat()
                sumCos -= cos(oldest.toDouble()).toFloat()
            }
        }

        /**
         * With no samples added, both means are 0/0 and the result is NaN.
         */
        fun average(): Float {
            val size = queue.size
            return atan2((sumSin / size).toDouble(), (sumCos / size).toDouble()).toFloat()
        }
    }

    private val filter = AngleLowpassFilter()


    private val androidCompassProviderTag = "AndroidCompassProviderTag"


    private val _sensorEventListener: SensorEventListener = object: SensorEventListener {

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

            Log.d(androidCompassProviderTag, "onAccuracyChanged ")

            // Only a rotation-vector sensor replaces msensor; the accuracy value is stored for any
            // sensor.
            if (sensor != null && sensor.type == Sensor.TYPE_ROTATION_VECTOR) {
                msensor = sensor
            }
            _accyrancyStatus = accuracy
        }


        override fun onSensorChanged(event: SensorEvent) {

            // Marks that at least one event has arrived since start; stop clears it.
            if (!_isUseSensors) {
                _isUseSensors = true
            }

            val rotationMatrix = FloatArray(9)

            when (event.sensor.type) {

                Sensor.TYPE_ROTATION_VECTOR -> {

                    SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)

                    val rotation = activity.windowManager.defaultDisplay.rotation

                    // matrix column index and sign to use for the current screen rotation
                    val (axisIndex, axisSign) = when (rotation) {

                        Surface.ROTATION_0   -> Pair(0, 1)

                        Surface.ROTATION_90  -> Pair(1, -1)

                        Surface.ROTATION_180 -> Pair(0, -1)

                        Surface.ROTATION_270 -> Pair(1, 1)

                        else -> error("Invalid screen rotation value: $rotation")
                    }

                    val x = rotationMatrix[axisIndex] * axisSign
                    val y = rotationMatrix[axisIndex + 3] * axisSign

                    val headingAngle = -kotlin.math.atan2(y.toDouble(), x.toDouble()).toFloat()

                    val headingDegrees = headingAngle * (180 / Math.PI)

                    _lastDegree = normalizeCompassDegrees(headingDegrees)

                    // The handler receives no value; it reads the new heading through lastHeading.
                    if (_delegate != null) {
                        _delegate!!.onCall()
                    }
                }
            }
        }
    }

    /**
     * Adds the offset for the current display rotation (0, 90, 180 or -90) before wrapping, e.g.
     * -90° at ROTATION_90 gives 0.
     */
    private fun normalizeCompassDegrees(degrees: Double): Double {
        return normalizeAngle360(
            degrees + when (activity.windowManager.defaultDisplay.rotation) {
                Surface.ROTATION_0   -> 0f

                Surface.ROTATION_90  -> 90f

                Surface.ROTATION_180 -> 180f

                Surface.ROTATION_270 -> -90f

                else -> 0f
            }
        )
    }

    /**
     * Loops rather than using a remainder, e.g. -30 becomes 330 and 725 becomes 5; 360 itself maps
     * to 0.
     */
    open fun normalizeAngle360(angle: Double): Double {
        var normalized = angle
        while (normalized < 0) {
            normalized += 360.0
        }
        while (normalized >= 360) {
            normalized -= 360.0
        }
        return normalized
    }

    @Exported
    fun compassPosition(): HWGeoCompassPosition {

        // Unknown rotation values fall back to portrait instead of failing like the event handler
        // does.
        return when (activity.windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_0 -> HWGeoCompassPosition.portrait
            Surface.ROTATION_90 -> HWGeoCompassPosition.landscapeLeft
            Surface.ROTATION_180 -> HWGeoCompassPosition.portraitDown
            Surface.ROTATION_270 -> HWGeoCompassPosition.landscapeRight
            else -> HWGeoCompassPosition.portrait
        }

    }


    init {

        // The native init runs before activity is assigned.
        init()

        this.activity = activity

        Log.d(androidCompassProviderTag, "AndroidCompassProvider init" )
    }

    open fun setAzimuthFix(azimuthFix: Float) {
        this.azimuthFix = azimuthFix
    }

   open fun resetAzimuthFix() {
        setAzimuthFix(0f)
    }


    private fun configure() {

        // Obtained from the application context so the manager does not hold the activity itself.
        _sensorManager = activity.applicationContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        msensor = _sensorManager!!.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)

    }

    @Exported
    fun start(updateHandler: EmptyActionHandler) {

        // _isStarted is set before configure and registration, so a second start is ignored even
        // if registration throws.
        if( !_isStarted ) {

            _isStarted = true
            configure()
            _delegate = updateHandler

            try {

                // Events are delivered on the handler of HWCore's geo queue, so the listener and
                // the handler it calls run there.
                _sensorManager!!.registerListener(_sensorEventListener , msensor, SensorManager.SENSOR_DELAY_NORMAL, SensorManager.SENSOR_DELAY_NORMAL, (HWCore.Companion).getGeoQueue().handler)

                Log.i(androidCompassProviderTag, "CompassListener is started" )
            } catch ( e : Exception ) {

                // Registration errors are logged and swallowed; the provider stays marked as
                // started with no listener.
                Log.i(androidCompassProviderTag, "CompassListener is not started due to error" )
                e.printStackTrace()
            }
        }
    }

    @Exported
    fun stop() {

        if ( _isStarted ) {

            _isStarted = false
            _isUseSensors = false
            // Clearing the handler before unregistering means any event still delivered updates
            // _lastDegree without calling back.
            _delegate = null

            _sensorManager?.unregisterListener(_sensorEventListener)

            Log.i(androidCompassProviderTag, "CompassListener is stopped" )
        }
    }

}
