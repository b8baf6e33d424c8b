/*
 * Part of the native core's stand-in (see CoreStandIn): Robolectric shadows of the bridge classes
 * that the core's start, its value objects and its callback handles go through. Each shadow
 * implements only the natives that a job reaches; an unshadowed native keeps Robolectric's
 * default (null, 0, false).
 */
package com.renrovel.corestandin;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.renrovel.HWSDK.AccelerationDataActionHandler;
import com.renrovel.HWSDK.AndroidAccelerationProvider;
import com.renrovel.HWSDK.Android.AndroidBackgroundHelperProvider;
import com.renrovel.HWSDK.AndroidBrightnessHelperProvider;
import com.renrovel.HWSDK.AndroidAudioProvider;
import com.renrovel.HWSDK.AndroidLocationProvider;
import com.renrovel.HWSDK.AndroidMagneticProvider;
import com.renrovel.HWSDK.AndroidResourceProvider;
import com.renrovel.HWSDK.AndroidSpeedCorrector;
import com.renrovel.HWSDK.AndroidSystemConfiguration;
import com.renrovel.HWSDK.AndroidURLTaskProvider;
import com.renrovel.HWSDK.AndroidUtil;
import com.renrovel.HWSDK.BoolActionHandler;
import com.renrovel.HWSDK.EmptyActionHandler;
import com.renrovel.HWSDK.ErrorActionHandler;
import com.renrovel.HWSDK.GoogleGeocodingService;
import com.renrovel.HWSDK.HWCore;
import com.renrovel.HWSDK.HWDataContext;
import com.renrovel.HWSDK.HWDateTime;
import com.renrovel.HWSDK.HWError;
import com.renrovel.HWSDK.HWGeoLocationProviderActionHandler;
import com.renrovel.HWSDK.HWGeoLocationServiceStatus;
import com.renrovel.HWSDK.HWGeoLocatorServiceMode;
import com.renrovel.HWSDK.HWHeading;
import com.renrovel.HWSDK.HWLocation;
import com.renrovel.HWSDK.HWLocationCoordinate;
import com.renrovel.HWSDK.HWMagneticDataActionHandler;
import com.renrovel.HWSDK.HWResources;
import com.renrovel.HWSDK.HWSDKCore;
import com.renrovel.HWSDK.Android.AndroidCompassProvider;
import com.renrovel.HWSDK.Android.AndroidLandmeterProvider;
import com.renrovel.HWSDK.Presenters.ViewStateKey;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

/**
 * Robolectric runs these bodies instead of the bridge natives, so no native code is called.
 * CoreStandIn.make builds the values, and CoreStandIn.set and get store and read their fields.
 * Load and the handler callbacks are put off through CoreStandIn.later. Of the thirteen providers
 * that AndroidSystemConfiguration.init keeps, load starts only location, acceleration, magnetic,
 * compass and landmeter, and skips any that is null.
 */
public final class CoreShadows {
    private CoreShadows() {
    }

    @Implements(HWSDKCore.class)
    public static class ShadowHWSDKCore {
        @Implementation
        protected static HWDataContext getCommonDataContext() {
            return CoreStandIn.dataContext();
        }

        @Implementation
        protected static void prepareForLoad(AndroidSystemConfiguration configuration) {
            CoreStandIn.configuration = configuration;
        }

        @Implementation
        protected static void load(String appKey, String tripDataKey, String mapDataKey, String appName,
                                   HWCore.EmptyBlock completion) {
            load(appKey, tripDataKey, mapDataKey, appName, null, null, null, null, completion);
        }

        @Implementation
        protected static void load(String appKey, String tripDataKey, String mapDataKey, String appName,
                                   String weatherKey, HWCore.EmptyBlock completion) {
            load(appKey, tripDataKey, mapDataKey, appName, weatherKey, null, null, null, completion);
        }

        /** The three steps and the completion are called in order, each after the caller returns. */
        @Implementation
        protected static void load(String appKey, String tripDataKey, String mapDataKey, String appName,
                                   String weatherKey, HWCore.EmptyBlock step1Completion,
                                   HWCore.EmptyBlock step2Completion, HWCore.EmptyBlock step3Completion,
                                   HWCore.EmptyBlock completion) {
            // The key, name and weather arguments are ignored here. Within one deferred task the
            // providers start, loaded becomes true, and then the non-null blocks run in order:
            // step 1, step 2, step 3, then the completion.
            CoreStandIn.later(() -> {
                startProviders();
                CoreStandIn.loaded = true;
                for (HWCore.EmptyBlock block : new HWCore.EmptyBlock[]{step1Completion, step2Completion, step3Completion, completion}) {
                    if (block != null) {
                        block.call();
                    }
                }
            });
        }

        @Implementation
        protected static void free(HWCore.EmptyBlock completion) {
            stopProviders();
            // The providers stop and loaded turns false right away, and only the completion is
            // deferred.
            CoreStandIn.loaded = false;
            CoreStandIn.later(completion::call);
        }

        /** The providers the core drives: location, acceleration, magnetic, compass, landmeter. */
        private static void startProviders() {
            AndroidLocationProvider location = CoreStandIn.provider(AndroidLocationProvider.class);
            if (location != null) {
                startLocation(location);
                RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityResumed(Activity activity) {
                        restartLocation();
                    }

                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                    }
                });
            }
            AndroidAccelerationProvider acceleration = CoreStandIn.provider(AndroidAccelerationProvider.class);
            if (acceleration != null) {
                acceleration.start(CoreStandIn.make(AccelerationDataActionHandler.class));
            }
            AndroidMagneticProvider magnetic = CoreStandIn.provider(AndroidMagneticProvider.class);
            if (magnetic != null) {
                magnetic.start(CoreStandIn.make(HWMagneticDataActionHandler.class));
            }
            AndroidCompassProvider compass = CoreStandIn.provider(AndroidCompassProvider.class);
            if (compass != null) {
                compass.start(CoreStandIn.handle(EmptyActionHandler.class, (Runnable) () -> {
                    HWHeading heading = compass.getLastHeading();
                    if (heading != null) {
                        Navigation.onHeading(((ShadowHWHeading) Shadow.extract(heading)).heading);
                    }
                }));
            }
            AndroidLandmeterProvider landmeter = CoreStandIn.provider(AndroidLandmeterProvider.class);
            if (landmeter != null) {
                // Its pitch and roll are gravity in g, not degrees: the tilt comes from the
                // acceleration and magnetic readings (SensorShadows).
                landmeter.start(CoreStandIn.make(EmptyActionHandler.class));
            }
        }

        /** Whether the location provider started without location access, and so installed no listener. */
        private static boolean locationStartedWithoutAccess;

        /**
         * Starts the location provider again if it started without location access and has it now:
         * after the core's own location request, and whenever a screen of the app shows.
         */
        static void restartLocation() {
            AndroidLocationProvider location = CoreStandIn.provider(AndroidLocationProvider.class);
            if (location != null && location.isStarted() && locationStartedWithoutAccess
                    && location.getStatus() != HWGeoLocationServiceStatus.disabledForThisApplication) {
                location.stopUpdating();
                startLocation(location);
            }
        }

        private static void startLocation(AndroidLocationProvider location) {
            locationStartedWithoutAccess = location.getStatus() == HWGeoLocationServiceStatus.disabledForThisApplication;
            location.startUpdating(null, HWGeoLocatorServiceMode.navigation,
                    CoreStandIn.make(HWGeoLocationProviderActionHandler.class));
        }

        private static void stopProviders() {
            AndroidLocationProvider location = CoreStandIn.provider(AndroidLocationProvider.class);
            if (location != null) {
                location.stopUpdating();
            }
            AndroidAccelerationProvider acceleration = CoreStandIn.provider(AndroidAccelerationProvider.class);
            if (acceleration != null) {
                acceleration.stop();
            }
            AndroidMagneticProvider magnetic = CoreStandIn.provider(AndroidMagneticProvider.class);
            if (magnetic != null) {
                magnetic.stop();
            }
            AndroidCompassProvider compass = CoreStandIn.provider(AndroidCompassProvider.class);
            if (compass != null) {
                compass.stop();
            }
            AndroidLandmeterProvider landmeter = CoreStandIn.provider(AndroidLandmeterProvider.class);
            if (landmeter != null) {
                landmeter.stop();
            }
        }
    }

    @Implements(ViewStateKey.class)
    public static class ShadowViewStateKey {
        private static int next;

        @Implementation
        protected static synchronized String generateUniqueKey(String prefix) {
            // All prefixes share one counter, and it is never reset. For example, "a" and then "b"
            // give "a-1" and then "b-2".
            return prefix + "-" + (++next);
        }
    }

    @Implements(HWDataContext.class)
    public static class ShadowHWDataContext {
        @Implementation
        protected static HWDataContext dataContext() {
            return CoreStandIn.dataContext();
        }
    }

    @Implements(AndroidSystemConfiguration.class)
    public static class ShadowAndroidSystemConfiguration {
        /** Keeps the thirteen providers for the core to drive once it is loaded. */
        @Implementation
        protected static AndroidSystemConfiguration init(AndroidUtil util, AndroidResourceProvider resourceProvider,
                                                         AndroidLocationProvider locationProvider,
                                                         AndroidSpeedCorrector speedCorrector,
                                                         AndroidAccelerationProvider accelerationProvider,
                                                         AndroidMagneticProvider magneticProvider,
                                                         GoogleGeocodingService geocodingService,
                                                         AndroidAudioProvider audioProvider,
                                                         AndroidBrightnessHelperProvider brightnessHelperProvider,
                                                         AndroidURLTaskProvider urlTaskProvider,
                                                         AndroidCompassProvider compassProvider,
                                                         AndroidLandmeterProvider landmeterProvider,
                                                         AndroidBackgroundHelperProvider backgroundHelperProvider) {
            CoreStandIn.providers = new Object[]{util, resourceProvider, locationProvider, speedCorrector,
                    accelerationProvider, magneticProvider, geocodingService, audioProvider,
                    brightnessHelperProvider, urlTaskProvider, compassProvider, landmeterProvider,
                    backgroundHelperProvider};
            return CoreStandIn.make(AndroidSystemConfiguration.class);
        }
    }

    @Implements(HWError.class)
    public static class ShadowHWError {
        @RealObject
        private HWError realObject;

        @Implementation
        protected static HWError error(String domain, int code, String reason) {
            HWError error = CoreStandIn.make(HWError.class);
            CoreStandIn.set(error, "domain", domain);
            CoreStandIn.set(error, "code", code);
            CoreStandIn.set(error, "reason", reason);
            return error;
        }

        @Implementation
        protected String getDomain() {
            return CoreStandIn.get(realObject, "domain");
        }

        @Implementation
        protected int getCode() {
            return CoreStandIn.<Integer>get(realObject, "code");
        }

        @Implementation
        protected String getReason() {
            return CoreStandIn.get(realObject, "reason");
        }
    }

    @Implements(HWLocationCoordinate.class)
    public static class ShadowHWLocationCoordinate {
        @Implementation
        protected static HWLocationCoordinate init(double latitude, double longitude) {
            HWLocationCoordinate coordinate = CoreStandIn.make(HWLocationCoordinate.class);
            coordinate.setLatitude(latitude);
            coordinate.setLongitude(longitude);
            return coordinate;
        }
    }

    @Implements(HWDateTime.class)
    public static class ShadowHWDateTime {
        @RealObject
        private HWDateTime realObject;

        @Implementation
        protected static HWDateTime dateTime() {
            // The current time comes from the JVM clock, converted from milliseconds to seconds.
            // For example, 1500 ms gives 1.5.
            return dateTimeFromTimeInterval(System.currentTimeMillis() / 1000.0);
        }

        @Implementation
        protected static HWDateTime dateTimeEmpty() {
            HWDateTime dateTime = CoreStandIn.make(HWDateTime.class);
            CoreStandIn.set(dateTime, "isEmpty", true);
            return dateTime;
        }

        @Implementation
        protected static HWDateTime dateTimeFromTimeInterval(double time) {
            HWDateTime dateTime = CoreStandIn.make(HWDateTime.class);
            dateTime.setSeconds(time);
            return dateTime;
        }

        @Implementation
        protected boolean isEmpty() {
            return CoreStandIn.<Boolean>get(realObject, "isEmpty");
        }
    }

    @Implements(HWLocation.class)
    public static class ShadowHWLocation {
        @Implementation
        protected static HWLocation init(double latitude, double longitude) {
            return init(HWLocationCoordinate.Companion.init(latitude, longitude));
        }

        @Implementation
        protected static HWLocation init(HWLocationCoordinate coordinate) {
            HWLocation location = CoreStandIn.make(HWLocation.class);
            location.setCoordinate(coordinate);
            return location;
        }

        /** Time is in seconds. */
        @Implementation
        protected static HWLocation init(double latitude, double longitude, double altitude, double course,
                                         double speed, double accuracy, double time) {
            HWLocation location = init(latitude, longitude);
            location.setAltitude(altitude);
            location.setCourse(course);
            location.setSpeed(speed);
            location.setHorizontalAccuracy(accuracy);
            location.setTimestamp(HWDateTime.Companion.dateTimeFromTimeInterval(time));
            return location;
        }
    }

    @Implements(HWHeading.class)
    public static class ShadowHWHeading {
        double heading;

        @Implementation
        protected static HWHeading init(double heading) {
            HWHeading value = CoreStandIn.make(HWHeading.class);
            ((ShadowHWHeading) Shadow.extract(value)).heading = heading;
            return value;
        }
    }

    @Implements(HWGeoLocationProviderActionHandler.class)
    public static class ShadowHWGeoLocationProviderActionHandler {
        @Implementation
        protected void onLocationUpdateCall(HWLocation location) {
            // The update reaches Navigation.onLocation in a later task, not inside the provider's
            // call.
            CoreStandIn.later(() -> Navigation.onLocation(location));
        }
    }

    @Implements(EmptyActionHandler.class)
    public static class ShadowEmptyActionHandler {
        @RealObject
        private EmptyActionHandler realObject;

        @Implementation
        protected void onCall() {
            Runnable block = CoreStandIn.blockOf(realObject);
            if (block != null) {
                CoreStandIn.later(block);
            }
        }
    }

    @Implements(ErrorActionHandler.class)
    public static class ShadowErrorActionHandler {
        @RealObject
        private ErrorActionHandler realObject;

        @Implementation
        protected void onCall(HWError error) {
            HWCore.ErrorBlock block = CoreStandIn.blockOf(realObject);
            if (block != null) {
                CoreStandIn.later(() -> block.call(error));
            }
        }
    }

    @Implements(BoolActionHandler.class)
    public static class ShadowBoolActionHandler {
        @RealObject
        private BoolActionHandler realObject;

        @Implementation
        protected void onCall(boolean value) {
            HWCore.BoolBlock block = CoreStandIn.blockOf(realObject);
            if (block != null) {
                CoreStandIn.later(() -> block.call(value));
            }
        }
    }

    /** The core's own translations are not here: it asks the app's resource provider, else shows the key. */
    @Implements(HWResources.class)
    public static class ShadowHWResources {
        @Implementation
        protected static String localizedString(String key, String category) {
            AndroidResourceProvider resources = CoreStandIn.provider(AndroidResourceProvider.class);
            // If no resource provider was kept, the key itself is returned as the text. Otherwise
            // the lookup uses the default locale's language code.
            return resources == null ? key
                    : resources.stringResource(key, key, category, java.util.Locale.getDefault().getLanguage());
        }
    }
}
