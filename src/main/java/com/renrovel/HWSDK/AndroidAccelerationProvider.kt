/*
 * Bridges the Android accelerometer to native code through exported start(), stop() and read-only
 * properties. Construction calls the native init(). start() looks up the sensor service and the
 * default accelerometer, then registers one shared listener. Each accelerometer event becomes an
 * HWGeoAccelerationData that is cached for lastAccelerationData and passed to the delegate given
 * to start(). stop() drops the delegate and unregisters the listener, so a later start() can
 * register again.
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

@ExportedClass(protocols = ["HWGeoAccelerationProvider"])
class AndroidAccelerationProvider(context: Context) {

    // Used by the native implementation
    private var nativePointer: Long = 0

    private var SENSOR_AVALIBLE: Int = 0
    private var SENSOR_STATUS_UNRELIABLE: Int = 0
    private var SENSOR_STATUS_ACCURACY_HIGH: Int = 3
    private var SENSOR_STATUS_ACCURACY_MEDIUM: Int = 2
    private var SENSOR_STATUS_ACCURACY_LOW: Int = 1
    private var SENSOR_NOT_AVALIBLE: Int = 1

    var _sensorManager: android.hardware.SensorManager? = null;
    var _currentSensor: android.hardware.Sensor? = null;
    var _activity: android.app.Activity? = null;



    private var _isUseSensors: Boolean = false;
    private var _delegate: AccelerationDataActionHandler? = null;

    /**
     * Stays null until the first accelerometer event. stop() does not clear it, so it may hold a
     * reading from an earlier session.
     */
    private var _lastAccelerationData: HWGeoAccelerationData? = null;

    @get:Exported
    val lastAccelerationData: HWGeoAccelerationData? get() = _lastAccelerationData

    public var _avalibleMode: Int = SENSOR_STATUS_UNRELIABLE;
    private val availableMode: Int get() {return _avalibleMode}

    /**
     * Starts at 1 and is overwritten with the raw accuracy value that onAccuracyChanged reports.
     */
    public var _accyrancyStatus: Int = 1

    private var _isStarted: Boolean = false

    @get:Exported
    val isStarted: Boolean get() = _isStarted


    private val _sensorEventListener = object: SensorEventListener{

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            _currentSensor = sensor
            _accyrancyStatus = accuracy
        }

        override fun onSensorChanged(event: SensorEvent?) {
            // Set on the first event of any sensor type and cleared again by stop().
            if (!_isUseSensors) {
                _isUseSensors = true
            }

            // Only accelerometer events become data. Indices 0 to 2 are the x, y and z axes as
            // Android reports them.
            if (event != null && event.sensor?.type == Sensor.TYPE_ACCELEROMETER){

                val x = event.values[0].toDouble();
                val y = event.values[1].toDouble()
                val z = event.values[2].toDouble()

                val dateTime: HWDateTime = HWDateTime.dateTime()
                // The timestamp comes from HWDateTime when the event is handled, not from
                // event.timestamp.
                val accelerationData = HWGeoAccelerationData.init(arrayListOf(x, y, z), dateTime.seconds, event.accuracy.toDouble())
                _lastAccelerationData = accelerationData

                _delegate?.onCall(accelerationData);
            }
        }
    }

    /**
     * Initializers run in declaration order, so _context is still null while the native init()
     * runs here.
     */
    init {
        _isUseSensors = false;
        _isStarted = false;
        _delegate = null;
        init()
    }

    var _context: Context? = context;

    private fun configure() {
        _sensorManager = _context?.getSystemService(Context.SENSOR_SERVICE) as android.hardware.SensorManager

        _currentSensor = _sensorManager?.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER);
    }

    @Exported
    fun start(delegate: AccelerationDataActionHandler) {
        // A second start() while running does nothing and keeps the first delegate.
        if (!_isStarted){
            // The flag is set before registering. If registration throws, the provider still
            // reports started, and stop() will still unregister.
            _isStarted = true;
            configure();
            _delegate = delegate

            try {
                _sensorManager!!.registerListener(_sensorEventListener, _currentSensor,
                    SensorManager.SENSOR_DELAY_NORMAL, SensorManager.SENSOR_DELAY_NORMAL );
                Log.i("HWAccelerometer", "HWLocator is started")
            }
            catch (ex: Exception){
                Log.i("HWAccelerometer", "HWLocator is not started due to error");
                ex.printStackTrace()
            }
        }
    }


    @Exported
    fun stop(){
        // Calling stop() when not started does nothing.
        if (_isStarted){
            _isStarted = false
            _isUseSensors = false;
            _delegate = null;
            _sensorManager?.unregisterListener(_sensorEventListener);

            Log.i("HWAccelerometer", "HWAccelerometer is stopped");
        }
    }

    external fun init();

    external fun release();
}
