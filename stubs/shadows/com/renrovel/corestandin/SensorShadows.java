/*
 * Part of the native core's stand-in (see CoreStandIn): Robolectric shadows of the sensor readings
 * that the acceleration, magnetic and landmeter providers build, and of the handles through which
 * the acceleration and magnetic providers hand them to the core. The last readings of both give
 * the device's pitch and roll, in degrees as SensorManager.getOrientation gives them, to the
 * vehicle orientation state that the artificial horizon and the inclinometer draw.
 */
package com.renrovel.corestandin;

import android.hardware.SensorManager;

import com.renrovel.HWSDK.AccelerationDataActionHandler;
import com.renrovel.HWSDK.AndroidAccelerationProvider;
import com.renrovel.HWSDK.AndroidMagneticProvider;
import com.renrovel.HWSDK.HW3DPoint;
import com.renrovel.HWSDK.HWGeoAccelerationData;
import com.renrovel.HWSDK.HWGeoMagneticData;
import com.renrovel.HWSDK.HWMagneticDataActionHandler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;

public final class SensorShadows {
    private SensorShadows() {
    }

    @Implements(HWGeoAccelerationData.class)
    public static class ShadowHWGeoAccelerationData {
        float[] values;

        @Implementation
        protected static HWGeoAccelerationData init(ArrayList<Double> acceleration, double time, double accuracy) {
            HWGeoAccelerationData data = CoreStandIn.make(HWGeoAccelerationData.class);
            ((ShadowHWGeoAccelerationData) Shadow.extract(data)).values = floats(acceleration);
            return data;
        }
    }

    @Implements(HWGeoMagneticData.class)
    public static class ShadowHWGeoMagneticData {
        float[] values;

        @Implementation
        protected static HWGeoMagneticData init(ArrayList<Double> magnetic, double time, double accuracy) {
            HWGeoMagneticData data = CoreStandIn.make(HWGeoMagneticData.class);
            ((ShadowHWGeoMagneticData) Shadow.extract(data)).values = floats(magnetic);
            return data;
        }
    }

    @Implements(HW3DPoint.class)
    public static class ShadowHW3DPoint {
        @RealObject
        private HW3DPoint realObject;

        @Implementation
        protected static HW3DPoint init(double x, double y, double z) {
            HW3DPoint point = CoreStandIn.make(HW3DPoint.class);
            CoreStandIn.set(point, "x", x);
            CoreStandIn.set(point, "y", y);
            CoreStandIn.set(point, "z", z);
            return point;
        }

        @Implementation
        protected double getX() {
            return CoreStandIn.<Double>get(realObject, "x");
        }

        @Implementation
        protected double getY() {
            return CoreStandIn.<Double>get(realObject, "y");
        }

        @Implementation
        protected double getZ() {
            return CoreStandIn.<Double>get(realObject, "z");
        }
    }

    @Implements(AccelerationDataActionHandler.class)
    public static class ShadowAccelerationDataActionHandler {
        @Implementation
        protected void onCall(HWGeoAccelerationData data) {
            CoreStandIn.later(SensorShadows::onReading);
        }
    }

    @Implements(HWMagneticDataActionHandler.class)
    public static class ShadowHWMagneticDataActionHandler {
        @Implementation
        protected void onCall(HWGeoMagneticData data) {
            CoreStandIn.later(SensorShadows::onReading);
        }
    }

    /** Once both providers have a reading that gives a rotation, its pitch and roll are the tilt. */
    private static void onReading() {
        AndroidAccelerationProvider acceleration = CoreStandIn.provider(AndroidAccelerationProvider.class);
        AndroidMagneticProvider magnetic = CoreStandIn.provider(AndroidMagneticProvider.class);
        HWGeoAccelerationData gravity = acceleration == null ? null : acceleration.getLastAccelerationData();
        HWGeoMagneticData field = magnetic == null ? null : magnetic.getLastMagneticData();
        if (gravity == null || field == null) {
            return;
        }
        float[] rotation = new float[9];
        if (SensorManager.getRotationMatrix(rotation, null, ((ShadowHWGeoAccelerationData) Shadow.extract(gravity)).values,
                ((ShadowHWGeoMagneticData) Shadow.extract(field)).values)) {
            float[] angles = SensorManager.getOrientation(rotation, new float[3]);
            Navigation.onPitchRoll(Math.toDegrees(angles[1]), Math.toDegrees(angles[2]));
        }
    }

    private static float[] floats(List<Double> values) {
        float[] array = new float[values.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = values.get(i).floatValue();
        }
        return array;
    }
}
