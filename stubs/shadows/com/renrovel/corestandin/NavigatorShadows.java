/*
 * Part of the native core's stand-in (see CoreStandIn): Robolectric shadows of the session, welcome,
 * navigation, navigator, view-state, index-collector and settings bridge classes.
 */
package com.renrovel.corestandin;

import com.renrovel.HWSDK.AndroidHW2DMapProvider;
import com.renrovel.HWSDK.AndroidPermissionRequest;
import com.renrovel.HWSDK.AndroidUtil;
import com.renrovel.HWSDK.DrivingIndexPoint;
import com.renrovel.HWSDK.DrivingIndexPointArray;
import com.renrovel.HWSDK.HWDateTime;
import com.renrovel.HWSDK.ErrorActionHandler;
import com.renrovel.HWSDK.HWCore;
import com.renrovel.HWSDK.HWDataContext;
import com.renrovel.HWSDK.HWIndexCollector;
import com.renrovel.HWSDK.HWLocation;
import com.renrovel.HWSDK.HWNavigationPageViewMode;
import com.renrovel.HWSDK.HWNavigationPageViewState;
import com.renrovel.HWSDK.HWNavigationSession;
import com.renrovel.HWSDK.HWNavigatorInfoViewState;
import com.renrovel.HWSDK.HWNavigatorPresenter;
import com.renrovel.HWSDK.HWNavigatorRideViewState;
import com.renrovel.HWSDK.HWNavigatorSpeedViewState;
import com.renrovel.HWSDK.HWNavigatorWeatherViewState;
import com.renrovel.HWSDK.HWPermissionRequestState;
import com.renrovel.HWSDK.HWPermissionRequestType;
import com.renrovel.HWSDK.HWSettingsPresenter;
import com.renrovel.HWSDK.HWSettingsVariantPresenter;
import com.renrovel.HWSDK.HWSettingsVariantPresenterArray;
import com.renrovel.HWSDK.HWVehicleOrientationViewState;
import com.renrovel.HWSDK.HWWelcomePagePresenter;
import com.renrovel.HWSDK.NavigationPagePresenter;
import com.renrovel.HWSDK.SettingsPagePresenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class NavigatorShadows {
    private NavigatorShadows() {
    }

    @Implements(HWNavigationSession.class)
    public static class ShadowHWNavigationSession {
        /** Answers with the session kept from an earlier start, or null when there is none. */
        @Implementation
        protected static void tryToFindSavedSession(HWDataContext context, HWNavigationSession.FindSavedSessionBlock handler) {
            HWNavigationSession saved = Welcome.savedSession;
            CoreStandIn.later(() -> handler.call(saved));
        }

        @Implementation
        protected static HWNavigationSession init(HWDataContext dataContext) {
            Welcome.savedSession = CoreStandIn.make(HWNavigationSession.class);
            return Welcome.savedSession;
        }
    }

    @Implements(HWWelcomePagePresenter.class)
    public static class ShadowHWWelcomePagePresenter {
        @Implementation
        protected static HWWelcomePagePresenter init(HWDataContext dataContext) {
            return CoreStandIn.single(HWWelcomePagePresenter.class);
        }

        @Implementation
        protected boolean isLookedWelcomePage() {
            return Welcome.rulesAccepted;
        }

        @Implementation
        protected void acceptRules() {
            Welcome.rulesAccepted = true;
        }

        @Implementation
        protected HWPermissionRequestState getAcceptRulesState() {
            return Welcome.rulesAccepted ? HWPermissionRequestState.ACCEPTED : HWPermissionRequestState.NOT_ASKED;
        }

        @Implementation
        protected void addRequest(AndroidPermissionRequest request) {
            Welcome.requests.add(request);
        }

        @Implementation
        protected HWPermissionRequestState getGeolocationState() {
            return Welcome.state(HWPermissionRequestType.LOCATIONS);
        }

        @Implementation
        protected HWPermissionRequestState getPushNotificationsState() {
            return Welcome.state(HWPermissionRequestType.NOTIFICATIONS);
        }

        @Implementation
        protected boolean isAskAllRequests() {
            for (AndroidPermissionRequest request : Welcome.requests) {
                if (!request.accessAsked()) {
                    return false;
                }
            }
            return true;
        }

        /** Starts the app's request of that type; the completion gets its result. */
        @Implementation
        protected void getAccessForRequest(HWPermissionRequestType type, HWCore.ErrorBlock completion) {
            AndroidPermissionRequest request = Welcome.request(type);
            if (request == null) {
                CoreStandIn.later(() -> completion.call(CoreStandIn.error("HWPermissionRequest", 0, "No request for " + type)));
                return;
            }
            request.start(CoreStandIn.handle(ErrorActionHandler.class, (HWCore.ErrorBlock) error -> {
                if (type == HWPermissionRequestType.LOCATIONS) {
                    CoreShadows.ShadowHWSDKCore.restartLocation();
                }
                completion.call(error);
            }));
        }
    }

    /** What the welcome pages and the session keep in the core. */
    static final class Welcome {
        static boolean rulesAccepted;
        static HWNavigationSession savedSession;
        static final List<AndroidPermissionRequest> requests = new ArrayList<>();

        static void reset() {
            rulesAccepted = false;
            savedSession = null;
            requests.clear();
        }

        static AndroidPermissionRequest request(HWPermissionRequestType type) {
            for (AndroidPermissionRequest request : requests) {
                if (request.getType() == type) {
                    return request;
                }
            }
            return null;
        }

        static HWPermissionRequestState state(HWPermissionRequestType type) {
            AndroidPermissionRequest request = request(type);
            if (request == null) {
                return HWPermissionRequestState.NOT_AVAILABLE;
            }
            if (request.accessGranted()) {
                return HWPermissionRequestState.ACCEPTED;
            }
            return request.accessAsked() ? HWPermissionRequestState.DENIED : HWPermissionRequestState.NOT_ASKED;
        }
    }

    @Implements(NavigationPagePresenter.class)
    public static class ShadowNavigationPagePresenter {
        @Implementation
        protected static NavigationPagePresenter init(HWNavigationSession session, HWDataContext context) {
            return CoreStandIn.single(NavigationPagePresenter.class);
        }

        @Implementation
        protected HWNavigatorPresenter getNavigatorPresenter() {
            return CoreStandIn.single(HWNavigatorPresenter.class);
        }

        @Implementation
        protected void swiftLoad(HWCore.EmptyBlock loadCompletion, NavigationPagePresenter.NavigationCompletionBlock navigationCompletion) {
            CoreStandIn.later(loadCompletion::call);
        }

        @Implementation
        protected HWNavigationPageViewState getPublicState() {
            HWNavigationPageViewState state = CoreStandIn.make(HWNavigationPageViewState.class);
            CoreStandIn.set(state, "mapMode", Navigation.mapMode);
            CoreStandIn.set(state, "isOnHUDMode", Navigation.mapMode == HWNavigationPageViewMode.HUD);
            return state;
        }

        @Implementation
        protected void changeMapMode(HWNavigationPageViewMode newViewMode) {
            Navigation.mapMode = newViewMode;
        }
    }

    @Implements(HWNavigationPageViewState.class)
    public static class ShadowHWNavigationPageViewState {
        @RealObject
        private HWNavigationPageViewState realObject;

        @Implementation
        protected HWNavigationPageViewMode getMapMode() {
            return CoreStandIn.get(realObject, "mapMode");
        }

        @Implementation
        protected boolean isOnHUDMode() {
            return CoreStandIn.<Boolean>get(realObject, "isOnHUDMode");
        }
    }

    @Implements(HWNavigatorPresenter.class)
    public static class ShadowHWNavigatorPresenter {
        @Implementation
        protected static HWNavigatorPresenter init(HWDataContext context) {
            return CoreStandIn.single(HWNavigatorPresenter.class);
        }

        @Implementation
        protected HWNavigatorSpeedViewState getPublicSpeedState() {
            return Navigation.speedState();
        }

        @Implementation
        protected HWNavigatorInfoViewState getPublicInfoState() {
            return Navigation.infoState();
        }

        @Implementation
        protected HWNavigatorRideViewState getPublicRideState() {
            return Navigation.rideState();
        }

        @Implementation
        protected HWVehicleOrientationViewState getPublicVehicleOrientationState() {
            return Navigation.orientationState();
        }

        @Implementation
        protected void swiftInstallSpeedStateUpdateHandler(String owner, HWNavigatorPresenter.HWNavigatorPresenterSpeedViewStateHandler handler) {
            Navigation.speedHandlers.put(owner, handler);
        }

        @Implementation
        protected void uninstallSpeedStateUpdateHandler(String owner) {
            Navigation.speedHandlers.remove(owner);
        }

        @Implementation
        protected void swiftInstallInfoStateUpdateHandler(String owner, HWNavigatorPresenter.HWNavigatorPresenterInfoViewStateHandler handler) {
            Navigation.infoHandlers.put(owner, handler);
        }

        @Implementation
        protected void uninstallInfoStateUpdateHandler(String owner) {
            Navigation.infoHandlers.remove(owner);
        }

        @Implementation
        protected void swiftInstallRideStateUpdateHandler(String owner, HWNavigatorPresenter.HWNavigatorRideViewStateHandler handler) {
            Navigation.rideHandlers.put(owner, handler);
        }

        @Implementation
        protected void uninstallRideStateUpdateHandler(String owner) {
            Navigation.rideHandlers.remove(owner);
        }

        @Implementation
        protected HWNavigatorWeatherViewState getPublicWeatherState() {
            return WeatherShadows.state();
        }

        @Implementation
        protected void swiftInstallWeatherStateUpdateHandler(String owner, HWNavigatorPresenter.HWNavigatorPresenterWeatherViewStateHandler handler) {
            WeatherShadows.handlers.put(owner, handler);
        }

        @Implementation
        protected void uninstallWeatherStateUpdateHandler(String owner) {
            WeatherShadows.handlers.remove(owner);
        }

        @Implementation
        protected void swiftInstallVehicleOrientationStateUpdateHandler(String owner, HWNavigatorPresenter.HWNavigatorPresenterVehicleOrientationStateHandler handler) {
            Navigation.orientationHandlers.put(owner, handler);
        }

        @Implementation
        protected void uninstallVehicleOrientationStateUpdateHandler(String owner) {
            Navigation.orientationHandlers.remove(owner);
        }

        @Implementation
        protected void resetTripData() {
            Navigation.resetTrip();
        }

        @Implementation
        protected void landmeterUseCurrentAsZero() {
            Navigation.useCurrentAsZero();
        }
    }

    @Implements(HWNavigatorSpeedViewState.class)
    public static class ShadowHWNavigatorSpeedViewState {
        @RealObject
        private HWNavigatorSpeedViewState realObject;

        @Implementation
        protected double getSpeed() {
            return CoreStandIn.<Double>get(realObject, "speed");
        }

        @Implementation
        protected double getConvertedSpeed() {
            return CoreStandIn.<Double>get(realObject, "convertedSpeed");
        }

        @Implementation
        protected String getSpeedLabel() {
            return CoreStandIn.get(realObject, "speedLabel");
        }

        @Implementation
        protected String getSpeedUnits() {
            return CoreStandIn.get(realObject, "speedUnits");
        }
    }

    @Implements(HWNavigatorInfoViewState.class)
    public static class ShadowHWNavigatorInfoViewState {
        @RealObject
        private HWNavigatorInfoViewState realObject;

        @Implementation
        protected double getTraveledDistance() {
            return CoreStandIn.<Double>get(realObject, "traveledDistance");
        }

        @Implementation
        protected double getConvertedTraveledDistance() {
            return CoreStandIn.<Double>get(realObject, "convertedTraveledDistance");
        }

        @Implementation
        protected double getMaxSpeed() {
            return CoreStandIn.<Double>get(realObject, "maxSpeed");
        }

        @Implementation
        protected String getMaxSpeedUnits() {
            return CoreStandIn.get(realObject, "maxSpeedUnits");
        }

        @Implementation
        protected String getMaxSpeedLabel() {
            return CoreStandIn.get(realObject, "maxSpeedLabel");
        }

        @Implementation
        protected double getAvgSpeed() {
            return CoreStandIn.<Double>get(realObject, "avgSpeed");
        }

        @Implementation
        protected String getAvgSpeedLabel() {
            return CoreStandIn.get(realObject, "avgSpeedLabel");
        }

        @Implementation
        protected String getTraveledDistanceUnits() {
            return CoreStandIn.get(realObject, "traveledDistanceUnits");
        }

        @Implementation
        protected HWDateTime getTraveledTime() {
            return CoreStandIn.get(realObject, "traveledTime");
        }

        @Implementation
        protected double getFuelValueConverted() {
            return CoreStandIn.<Double>get(realObject, "fuelValueConverted");
        }

        @Implementation
        protected String getFuelValueUnits() {
            return CoreStandIn.get(realObject, "fuelValueUnits");
        }

        @Implementation
        protected double getFuelConvertedCost() {
            return CoreStandIn.<Double>get(realObject, "fuelConvertedCost");
        }

        @Implementation
        protected String getFuelCurrency() {
            return CoreStandIn.get(realObject, "fuelCurrency");
        }
    }

    @Implements(HWNavigatorRideViewState.class)
    public static class ShadowHWNavigatorRideViewState {
        @RealObject
        private HWNavigatorRideViewState realObject;

        @Implementation
        protected HWLocation getDrivingLocation() {
            return CoreStandIn.get(realObject, "drivingLocation");
        }
    }

    @Implements(HWVehicleOrientationViewState.class)
    public static class ShadowHWVehicleOrientationViewState {
        @RealObject
        private HWVehicleOrientationViewState realObject;

        @Implementation
        protected double getVerticalPitch() {
            return CoreStandIn.<Double>get(realObject, "verticalPitch");
        }

        @Implementation
        protected double getHorizontalPitch() {
            return CoreStandIn.<Double>get(realObject, "horizontalPitch");
        }

        @Implementation
        protected double getCompassCourse() {
            return CoreStandIn.<Double>get(realObject, "compassCourse");
        }
    }

    @Implements(HWIndexCollector.class)
    public static class ShadowHWIndexCollector {
        @Implementation
        protected static HWIndexCollector init() {
            return CoreStandIn.single(HWIndexCollector.class);
        }

        @Implementation
        protected DrivingIndexPointArray getSpeedPoints() {
            return points(Navigation.speedPoints);
        }

        /** The other indexes need the core's driving analysis, which is not here: they have no points. */
        @Implementation
        protected DrivingIndexPointArray getAccelerationPoints() {
            return points(new ArrayList<>());
        }

        @Implementation
        protected DrivingIndexPointArray getBrakingPoints() {
            return points(new ArrayList<>());
        }

        @Implementation
        protected DrivingIndexPointArray getTurningPoints() {
            return points(new ArrayList<>());
        }

        private static DrivingIndexPointArray points(List<DrivingIndexPoint> list) {
            DrivingIndexPointArray array = CoreStandIn.make(DrivingIndexPointArray.class);
            ArrayShadows.fill(array, new ArrayList<>(list));
            return array;
        }
    }

    @Implements(DrivingIndexPoint.class)
    public static class ShadowDrivingIndexPoint {
        @RealObject
        private DrivingIndexPoint realObject;

        @Implementation
        protected double getSpeed() {
            return CoreStandIn.<Double>get(realObject, "speed");
        }

        @Implementation
        protected double getValue() {
            return CoreStandIn.<Double>get(realObject, "value");
        }

        @Implementation
        protected long getTimestamp() {
            return CoreStandIn.<Long>get(realObject, "timestamp");
        }
    }

    @Implements(SettingsPagePresenter.class)
    public static class ShadowSettingsPagePresenter {
        @Implementation
        protected static SettingsPagePresenter init(HWDataContext context) {
            return CoreStandIn.single(SettingsPagePresenter.class);
        }

        /** Accounts are kept by the core, so the settings offer the user row. */
        @Implementation
        protected boolean isNeedLogin() {
            return true;
        }

        @Implementation
        protected HWSettingsPresenter getSettingsForType(String type) {
            return Settings.presenter(type);
        }

        @Implementation
        protected void selectVariant(HWSettingsVariantPresenter variant, HWCore.EmptyBlock completion) {
            Settings.select(variant);
            CoreStandIn.later(completion::call);
        }

        /** The currencies the currency page offers: the currency setting's variants. */
        @Implementation
        protected void findCurrencyVariants(SettingsPagePresenter.FindCurrencyBlock block) {
            HWSettingsVariantPresenterArray variants = getSettingsForType("currency").getVariants();
            CoreStandIn.later(() -> block.call(variants, null));
        }

        /** The info row: the size of the map tiles the map provider keeps in the app's cache, under tiles. */
        @Implementation
        protected String getMapDataInfoTitle() {
            long bytes = 0;
            File[] files = tileCache().listFiles();
            for (File file : files == null ? new File[0] : files) {
                bytes += file.isFile() ? file.length() : 0;
            }
            return String.format(Locale.US, "Downloaded map data: %.1f MB", bytes / 1048576.0);
        }

        /** Deletes those tiles with the map provider's own clearCacheMap (which needs the folder). */
        @Implementation
        protected void swiftClearMapsData(HWCore.ErrorBlock completion) {
            if (tileCache().isDirectory()) {
                AndroidHW2DMapProvider.Companion.clearCacheMap();
            }
            CoreStandIn.later(() -> completion.call(null));
        }

        private static File tileCache() {
            return new File(AndroidUtil.Companion.getAppContext().getCacheDir(), "tiles");
        }
    }

    @Implements(HWSettingsPresenter.class)
    public static class ShadowHWSettingsPresenter {
        @RealObject
        private HWSettingsPresenter realObject;

        @Implementation
        protected String getType() {
            return CoreStandIn.get(realObject, "type");
        }

        @Implementation
        protected String getStringValue() {
            return Settings.selectedValue(getType());
        }

        @Implementation
        protected String getValueTitle() {
            return Settings.valueTitle(getType());
        }

        /** The row's subtitle: the chosen variant's title, or the value set by hand with its units. */
        @Implementation
        protected String getFormattedPropertyText() {
            return Settings.formattedText(getType());
        }

        @Implementation
        protected String getUnitsTitle() {
            return Settings.unitsTitle(getType());
        }

        @Implementation
        protected boolean isAutoValue() {
            return "auto".equals(getStringValue());
        }

        @Implementation
        protected HWSettingsVariantPresenter getAutoVariant() {
            return variantFromValue("auto");
        }

        @Implementation
        protected int getSelectedVariantIndex() {
            return Settings.selectedIndex(getType());
        }

        @Implementation
        protected HWSettingsVariantPresenterArray getVariants() {
            return CoreStandIn.get(realObject, "variants");
        }

        @Implementation
        protected HWSettingsVariantPresenter variantFromValue(String value) {
            return Settings.variantFromValue(getType(), value);
        }
    }

    @Implements(HWSettingsVariantPresenter.class)
    public static class ShadowHWSettingsVariantPresenter {
        @RealObject
        private HWSettingsVariantPresenter realObject;

        @Implementation
        protected String getValueTitle() {
            return CoreStandIn.get(realObject, "valueTitle");
        }

        @Implementation
        protected String getType() {
            return CoreStandIn.get(realObject, "type");
        }

        @Implementation
        protected boolean isSelected() {
            Object[] where = Settings.variants.get(realObject);
            return where != null && Settings.selectedIndex((String) where[0]) == (Integer) where[1];
        }
    }
}
