/*
 * Sets the activity window's screen brightness on request or automatically in three steps from the
 * ambient light sensor, and reports changes to the system brightness setting to a registered
 * callback. The constructor calls the native init, then looks up the sensor manager and the
 * default light sensor. setupNotifications stores the callback, starts light-sensor updates and
 * registers a settings observer on the UI thread. getDeviceBrightness remembers the raw system
 * value, which removeNotifications restores to the window after unregistering both listeners. Both
 * sensor-driven and explicit changes go through setDeviceBrightness, which only changes window
 * attributes, not the system setting.
 */
package com.renrovel.HWSDK

import android.app.Activity
import android.content.Context
import android.database.ContentObserver
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.provider.Settings
import android.util.Log
import unnamed.Exposed
import unnamed.ProtocolConformance

@ProtocolConformance(protocols = ["HWBrightnessHelperProvider"])
class AndroidBrightnessHelperProvider(activity: Activity) {
    external fun init()
    external fun release()

    private var nativePointer: Long = 0

    private var onUserChangeBrightness: EmptyActionHandler? = null

    private val BrightnessHelperTAG = "BrightnessHelper"

    private var activity: Activity
    /**
     * Raw system value saved by getDeviceBrightness; 0 means nothing is saved, so
     * removeNotifications leaves the window unchanged.
     */
    private var _defaultBrightness = 0
    private var _defaultBrightnessMode = 0

    private var sensorManager: SensorManager? = null
    private var sensorLight: Sensor? = null

    private var isUserBrightness = true
    /**
     * Starts equal to maxBrightnessLevel, so a first reading of 200 lux or more changes nothing.
     */
    private var currentLevelBrightness = 1.0
    private val maxBrightnessLevel = 1.0
    /**
     * Fractions of the 0–255 scale: 200/255 ≈ 0.784 here and 150/255 ≈ 0.588 below.
     */
    private val middleBrightnessLevel = 200.0 / 255.0
    private val minimumBrightnessLevel = 150.0 / 255.0

    /**
     * Handler() with no argument binds to the constructing thread's Looper, so the provider must
     * be built on a thread that has one.
     */
    val contentObserver: ContentObserver = object : ContentObserver(Handler()) {
        override fun onChange(selfChange: Boolean) {
            if (onUserChangeBrightness != null) {
                onUserChangeBrightness?.onCall()
            } else
                Log.d(BrightnessHelperTAG, "error - onUserChangeBrighness = null")
        }
    }

    var sensorObserver: SensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            val lux = event.values[0]
            Log.d(BrightnessHelperTAG, "lux = " + lux)

            // Each lux range maps to one brightness level; only switch when the level changes
            if (currentLevelBrightness != maxBrightnessLevel && lux >= 200) {
                currentLevelBrightness = maxBrightnessLevel
                setDeviceBrightness(currentLevelBrightness)
            } else if (currentLevelBrightness != middleBrightnessLevel && lux >= 120 && lux < 200) {
                currentLevelBrightness = middleBrightnessLevel
                setDeviceBrightness(currentLevelBrightness)
            } else if (currentLevelBrightness != minimumBrightnessLevel && lux < 120) {
                currentLevelBrightness = minimumBrightnessLevel
                setDeviceBrightness(currentLevelBrightness)
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        }
    }

    init {
        // The native init runs before activity and the sensor fields are assigned.
        init()
        this.activity = activity
        this.sensorManager = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        this.sensorLight = this.sensorManager?.getDefaultSensor(Sensor.TYPE_LIGHT)
        Log.d("BrightnessHelper", "AndroidBrightnessHelperProvider init")
    }

    @Exposed
    fun getDeviceBrightness(): Double {
        Log.d(BrightnessHelperTAG, "getDeviceBrightness")
        // Stays 1.0 if the read throws, which returns 1/255 ≈ 0.004. If only the mode read fails,
        // the brightness is still saved.
        var b: Double = 1.0
        try {
            val str_cs_bright = "screen_brightness"
            b = Settings.System.getInt(activity.contentResolver, str_cs_bright).toDouble()
            this._defaultBrightness = b.toInt()
            this._defaultBrightnessMode =
                Settings.System.getInt(activity.contentResolver, "screen_brightness_mode")
            Log.e(BrightnessHelperTAG, "getDeviceBrightness b = " + b)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(BrightnessHelperTAG, "getDeviceBrightness error = " + e.message)
        }

        // Maps the raw value to 0.0–1.0, e.g. 128 gives about 0.502.
        return b / 255
    }

    @Exposed
    fun removeNotifications() {
        Log.d(BrightnessHelperTAG, "remove notify ")
        activity.runOnUiThread {
            activity.contentResolver.unregisterContentObserver(contentObserver)
            sensorManager?.unregisterListener(sensorObserver)

            // Restores only a value saved by getDeviceBrightness, then clears it so a second call
            // changes nothing.
            if (_defaultBrightness != 0) {
                val scREEN_BRIGHTNESS = _defaultBrightness
                Log.d(BrightnessHelperTAG, "remove notify scREEN_BRIGHTNESS = " + scREEN_BRIGHTNESS)
                val lp = activity.window.attributes
                // For example, a saved 128 becomes 128/255f ≈ 0.502 for this window.
                lp.screenBrightness = scREEN_BRIGHTNESS / 255.0f
                activity.window.attributes = lp
                _defaultBrightness = 0
                _defaultBrightnessMode = 0
            }
        }

    }

    @Exposed
    fun setDeviceBrightness(brightness: Double) {
        Log.d(BrightnessHelperTAG, "setDeviceBrightness = " + brightness)

        try {
            // Attributes are read and changed on the calling thread; only applying them is posted
            // to the UI thread.
            val layoutParams = activity.window.attributes
            layoutParams.screenBrightness = brightness.toFloat()
            activity.runOnUiThread {
                activity.window.attributes = layoutParams
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(BrightnessHelperTAG, "setDeviceBrightness error = " + e.message)
        }
    }

    @Exposed
    fun setupNotifications(onUserChangeBrightness: EmptyActionHandler) {
        Log.d(BrightnessHelperTAG, "setup notify = ")
        this.onUserChangeBrightness = onUserChangeBrightness

        // Without a light sensor, only the settings observer is registered and brightness is never
        // adjusted automatically.
        if (sensorLight != null) {
            sensorManager?.registerListener(sensorObserver, sensorLight, SensorManager.SENSOR_DELAY_NORMAL)
        }

        activity.runOnUiThread {
            // false for notifyForDescendants limits notifications to the brightness URI itself.
            activity.contentResolver.registerContentObserver(
                Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), false,
                contentObserver
            )
        }
    }

}
