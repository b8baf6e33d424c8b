/*
 * Turns accelerometer and magnetometer readings into screen-relative pitch, roll and a gravity
 * vector, and notifies a handler when they change noticeably. start registers one listener for
 * both sensors at a 200 ms period, and each event stores the latest reading for its sensor. Once
 * SensorManager.getRotationMatrix succeeds, normilizeCoordinates remaps gravity to the display
 * rotation. The values are published only when the remapped x or z component moves by more than 3
 * after scaling by 180/PI, and the getters return those published values. stop unregisters the
 * listener and drops the handler, so updates arrive only between start and stop.
 */
package com.renrovel.HWSDK.Android

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.Surface
import android.view.WindowManager

import com.renrovel.HWSDK.EmptyActionHandler
import com.renrovel.HWSDK.HW3DPoint

import unnamed.Bridged
import unnamed.Exposed

import kotlin.math.PI
import kotlin.math.abs

/**
 *
 *
 * Provides gravity vector, pitch and roll of the device
 *
 * */
@Bridged(protocols = ["HWGeoLandmeterProvider"])
class AndroidLandmeterProvider(activity: Activity) {

    class LandOrientation(var pitch: Double, var roll: Double) {
        constructor(landOrientation: LandOrientation):
        this (
            pitch = landOrientation.pitch,
            roll = landOrientation.roll
        )

        companion object {
            fun zero() = LandOrientation(0.0,0.0)
        }
    }

    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    private var magnetometer: Sensor? = null
    private var rawOrientation: LandOrientation = LandOrientation.zero()
    private val orientation: LandOrientation = LandOrientation.zero()
    private val zeroOrientation: LandOrientation = LandOrientation.zero()
    /**
     * Accelerometer values divided by 9.81, so gravity is in units of g; a device lying flat reads
     * roughly (0, 0, 1).
     */
    var gravity = arrayOf(0f,0f,0f)
    var geomagnetic = arrayOf(0f,0f,0f)
    /**
     * Last published remapped gravity, compared against each new reading; starts as zeros.
     */
    var lastOrintation = arrayOf(0f,0f,0f)

    var activity: Activity

    private val _sensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
            // Marks that sensor data has arrived; stop clears it again.
            if (!_isUseSensors) {
                _isUseSensors = true
            }

            if (event?.sensor != null && event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                // Replaces the whole array with a copy of event.values before scaling, so the
                // previous array is never changed in place.
                gravity = event.values.toTypedArray()
                gravity[0] = gravity[0] / 9.81f
                gravity[1] = gravity[1] / 9.81f
                gravity[2] = gravity[2] / 9.81f
            }

            if (event?.sensor != null && event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
                geomagnetic =  event.values.toTypedArray()
            }

            val R = FloatArray(9)
            val I = FloatArray(9)
            val success = SensorManager.getRotationMatrix(R, I, gravity.toFloatArray(), geomagnetic.toFloatArray())
            if (success) {
                // Get normilized values for different orientation
                val normGrav = normilizeCoordinates(gravity)

                // Only x and z are checked, e.g. x moving from 0.10 to 0.16 gives 0.06 * 57.3 ≈
                // 3.4 > 3, so the update is published; changes in y alone never publish.
                if (abs((lastOrintation[0] - normGrav[0]) * (180.0 / PI)) > 3.0 || abs((lastOrintation[2] - normGrav[2]) * (180.0 / PI)) > 3.0) {
                    lastOrintation = normGrav

                    currentPitch = normGrav[2].toDouble()
                    currentRoll = normGrav[0].toDouble()
                    // The z component is offset by PI/2 in the published gravity, unlike
                    // currentPitch, which keeps the raw z.
                    currentLastGravity = HW3DPoint.init(normGrav[0].toDouble(), normGrav[1].toDouble(), normGrav[2].toDouble() - PI/2.0)
                    _delegate?.onCall()
                }
            }
        }

        // An accuracy change only replaces the stored sensor reference; the listener registration
        // is left as it was.
        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            if (sensor?.type == Sensor.TYPE_ACCELEROMETER) {
                accelerometer = sensor
            } else if (sensor?.type == Sensor.TYPE_MAGNETIC_FIELD) {
                magnetometer = sensor
            }
        }

    }

    private val androidLandmeterProviderTag = "AndroidLandmeterProviderTag"


    /**
     * Buffer of current roll per component
     */
    var currentRoll: Double = 0.0
    /**
     * Buffer of current pitch per component
     */
    var currentPitch: Double = 0.0

    private var nativePointer: Long = 0

    external fun init()
    external fun release()

    /**
     * Flag of usage device motion
     */
    private var _isUseSensors: Boolean = false
    var currentLastGravity: HW3DPoint? = null
    private var _isStarted = false
    private var _delegate: EmptyActionHandler? = null

    init {
        // The external init runs before the activity field is assigned.
        init()
        this.activity = activity
    }

    /**
     * Init managers
     *
     */
    fun configure() {
        // Called again on every start, so sensors are looked up fresh each time; getDefaultSensor
        // returns null when the device lacks that sensor.
        sensorManager = activity.applicationContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        magnetometer = sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)

    }

    @Exposed
    fun landmeterPosition(): HWGeoCompassPosition {
        // Maps the display rotation to a position; any value outside the four rotations falls back
        // to landscapeLeft.
        return when ((activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.orientation) {
            Surface.ROTATION_0 -> HWGeoCompassPosition.portrait
            Surface.ROTATION_90 -> HWGeoCompassPosition.landscapeLeft
            Surface.ROTATION_180 -> HWGeoCompassPosition.portraitDown
            Surface.ROTATION_270 -> HWGeoCompassPosition.landscapeRight
            else -> HWGeoCompassPosition.landscapeLeft
        }
    }

    /**
     * Reorders and negates axes by display rotation, e.g. for ROTATION_90, (0.2, 0.3, 0.9) becomes
     * (-0.9, 0.2, -0.3); unknown rotations are treated like ROTATION_270.
     */
    fun normilizeCoordinates(coordinates: Array<Float>): Array<Float> {
        when ((activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.orientation) {
            Surface.ROTATION_0 -> return arrayOf(coordinates[0],coordinates[1],coordinates[2])
            Surface.ROTATION_90 -> return arrayOf(-coordinates[2],coordinates[0],-coordinates[1])
            Surface.ROTATION_180 -> return arrayOf(-coordinates[0],coordinates[1],coordinates[2])
            Surface.ROTATION_270 -> return arrayOf(coordinates[2],coordinates[0],-coordinates[1])
            else -> return arrayOf(coordinates[2],coordinates[0],-coordinates[1])
        }
    }

    @Exposed
    fun start(updateHandler: EmptyActionHandler) {
        // A second start while running is ignored, including its new handler.
        if (!_isStarted) {
            _isStarted = true
            // Init settings each time
            configure()

            // Set delegate
            _delegate = updateHandler

            // If registration throws, the error is only printed and _isStarted stays true, so
            // another start does nothing until stop is called.
            try {
                // Sampling period and max report latency in microseconds
                sensorManager!!.registerListener(
                    _sensorEventListener, accelerometer,
                    200000, 200000
                )
                sensorManager!!.registerListener(
                    _sensorEventListener, magnetometer,
                    200000, 200000
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @Exposed
    fun stop() {
        // Clearing _isStarted lets a later start configure and register again; the published
        // pitch, roll and gravity keep their last values.
        if (_isStarted) {
            _isStarted = false
            _isUseSensors = false
            _delegate = null
            sensorManager?.unregisterListener(_sensorEventListener)
        }

    }

    /**
     * Returns the last published value, which is 0.0 until the first update passes the threshold.
     */
    @Exposed
    fun getLastPitch(): Double = currentPitch

    @Exposed
    fun getLastRoll(): Double = currentRoll

    @Exposed
    fun getLastGravity(): HW3DPoint? = currentLastGravity

}
