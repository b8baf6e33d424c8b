/*
 * Builds the configuration object that native code receives. The companion's two-argument init
 * works out a debug flag, creates one of each Android provider from either the given context or
 * the activity, and passes all thirteen to the overload that forwards to the native static init.
 * Callers that already hold providers can call the thirteen-argument companion overload directly.
 * The result wraps a native handle and is released through the native release method.
 */
package com.renrovel.HWSDK;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.annotation.NonNull;

import com.renrovel.HWSDK.Android.AndroidBackgroundHelperProvider;
import com.renrovel.HWSDK.Android.AndroidCompassProvider;
import com.renrovel.HWSDK.Android.AndroidLandmeterProvider;

import unnamed.Exported;
import unnamed.NativeClass;

@NativeClass
public final class AndroidSystemConfiguration {

    /**
     * Native handle, not touched by any Java code here; the private constructor leaves creating
     * instances to the native init.
     */
    private long nativePointer;
    private AndroidSystemConfiguration() {}

    public final native void release();

    /**
     * Native factory that takes every provider in a fixed order. Both companion overloads call it
     * by position, and each parameter has its own type, so reordering the parameters on one side
     * gives a compile error rather than a swapped provider.
     */
    @Exported
    @NonNull
    public static final native AndroidSystemConfiguration init(@NonNull AndroidUtil util,
                                                               @NonNull AndroidResourceProvider resourceProvider,
                                                               @NonNull AndroidLocationProvider locationProvider,
                                                               @NonNull AndroidSpeedCorrector speedCorrector,
                                                               @NonNull AndroidAccelerationProvider accelerationProvider,
                                                               @NonNull AndroidMagneticProvider magneticProvider,
                                                               @NonNull GoogleGeocodingService geocodingService,
                                                               @NonNull AndroidAudioProvider audioProvider,
                                                               @NonNull AndroidBrightnessHelperProvider brightnessHelperProvider,
                                                               @NonNull AndroidURLTaskProvider urlTaskProvider,
                                                               @NonNull AndroidCompassProvider compassProvider,
                                                               @NonNull AndroidLandmeterProvider landmeterProvider,
                                                               @NonNull AndroidBackgroundHelperProvider backgroundHelperProvider);

    @NonNull
    public final static Companion Companion = new Companion();

    public final static class Companion {
        private Companion() {}

        @NonNull
        public final AndroidSystemConfiguration init(@NonNull Context context,
                                                     @NonNull Activity activity) {
            Context appContext = context;

            // The AND is nonzero only when the application's flags include FLAG_DEBUGGABLE, so a
            // non-debuggable app gives isDebug false for AndroidUtil.
            boolean isDebug = (activity.getApplicationInfo().flags &
                    ApplicationInfo.FLAG_DEBUGGABLE) != 0;

            // The context-based providers get the context exactly as it was passed in. Location,
            // brightness, compass and landmeter take the activity, and the resource, speed,
            // URL-task and background providers take no argument.
            AndroidUtil util = new AndroidUtil(appContext, isDebug);
            AndroidAccelerationProvider accelerationProvider =
                    new AndroidAccelerationProvider(appContext);
            AndroidMagneticProvider magneticProvider = new AndroidMagneticProvider(appContext);
            AndroidResourceProvider resourceProvider = new AndroidResourceProvider();
            AndroidLocationProvider locationProvider = new AndroidLocationProvider(activity);
            AndroidSpeedCorrector speedCorrector = new AndroidSpeedCorrector();
            GoogleGeocodingService geocodingService = new GoogleGeocodingService(appContext);
            AndroidAudioProvider audioProvider = new AndroidAudioProvider(appContext);
            AndroidBrightnessHelperProvider brightnessHelperProvider =
                    new AndroidBrightnessHelperProvider(activity);
            AndroidURLTaskProvider urlTaskProvider = new AndroidURLTaskProvider();
            AndroidCompassProvider compassProvider = new AndroidCompassProvider(activity);
            AndroidLandmeterProvider landmeterProvider = new AndroidLandmeterProvider(activity);
            AndroidBackgroundHelperProvider backgroundHelperProvider =
                    new AndroidBackgroundHelperProvider();

            // The argument order differs from the creation order, with resourceProvider second and
            // accelerationProvider fifth, to match the native signature.
            return init(util, resourceProvider, locationProvider, speedCorrector,
                    accelerationProvider, magneticProvider, geocodingService, audioProvider,
                    brightnessHelperProvider, urlTaskProvider, compassProvider, landmeterProvider,
                    backgroundHelperProvider);
        }

        @Exported
        @NonNull
        public final AndroidSystemConfiguration init(@NonNull AndroidUtil util,
                                                     @NonNull AndroidResourceProvider resourceProvider,
                                                     @NonNull AndroidLocationProvider locationProvider,
                                                     @NonNull AndroidSpeedCorrector speedCorrector,
                                                     @NonNull AndroidAccelerationProvider accelerationProvider,
                                                     @NonNull AndroidMagneticProvider magneticProvider,
                                                     @NonNull GoogleGeocodingService geocodingService,
                                                     @NonNull AndroidAudioProvider audioProvider,
                                                     @NonNull AndroidBrightnessHelperProvider brightnessHelperProvider,
                                                     @NonNull AndroidURLTaskProvider urlTaskProvider,
                                                     @NonNull AndroidCompassProvider compassProvider,
                                                     @NonNull AndroidLandmeterProvider landmeterProvider,
                                                     @NonNull AndroidBackgroundHelperProvider backgroundHelperProvider) {
            // The class qualifier is needed here. An unqualified init inside Companion would
            // resolve to this same thirteen-argument method and recurse.
            return AndroidSystemConfiguration.init(util, resourceProvider, locationProvider, speedCorrector,
                    accelerationProvider, magneticProvider, geocodingService, audioProvider,
                    brightnessHelperProvider, urlTaskProvider, compassProvider, landmeterProvider,
                    backgroundHelperProvider);
        }
    }
};
