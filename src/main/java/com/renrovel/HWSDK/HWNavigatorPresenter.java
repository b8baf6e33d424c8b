/*
 * Exposes a navigation engine whose logic is native: init, called directly or through
 * Companion.init, returns an instance. Native getters return the current state of nine kinds:
 * info, guidance, vehicle orientation, speed, traffic, voice, ride, weather and the overall view
 * state. Native commands such as prepare, startOnRouteNavigation, startFreeRideNavigation, pause
 * and stop control it. Changes reach callers through handlers registered per kind under an owner
 * string. Each Java install method null-checks its arguments, wraps the handler in a class that
 * reposts every call to the main looper, and hands the wrapper to the matching native swift
 * install method. Each kind also has an uninstall method taking an owner string.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ClassMetadata;
import unnamed.DefaultConstructorMarker;
import unnamed.FunctionSignature;
import unnamed.PropertyGetter;
import unnamed.StaticMethod;
import unnamed.SwiftName;

/**
 *  HWNavigatorPresenter
 *
 *  Библиотечный класс, предназначенный для взаимодействия интерфейса пользователя с внутренним навигационным функционалом.
 *  Указанный класс имеет возможность предоставить для внешнего мира информацию в виде текущего состояния, нотификаций об изменении публичного состояния
 *  а также как настроенного управления через прямой вызов методов.
 *
 */
@ClassMetadata
public final class HWNavigatorPresenter {
    /**
     *  Companion
     *
     *  Расширение для структуры навигационного объекта, предназначенное к предоставлению ему публичного инициализатора
     *
     */
    @NonNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

    /**
     * These state fields are private and no method in this class assigns them. Java code outside
     * sees state only through the native getters below.
     */
    @NonNull
    private HWNavigatorInfoViewState publicInfoState;

    @NonNull
    private HWNavigatorGuidanceViewState publicGuidanceState;

    @NonNull
    private HWVehicleOrientationViewState publicVehicleOrientationState;

    @NonNull
    private HWNavigatorSpeedViewState publicSpeedState;

    @NonNull
    private HWNavigatorTrafficViewState publicTrafficState;

    @NonNull
    private HWNavigatorVoiceViewState publicVoiceState;

    @NonNull
    private HWNavigatorRideViewState publicRideState;

    @NonNull
    private HWNavigatorWeatherViewState publicWeatherState;

    @NonNull
    private HWNavigatorViewState publicState;

    /**
     * No Java method here assigns it. Callers reach the action handler through the native
     * getActionHandler.
     */
    @NonNull
    private HWNavigatorActionHandler actionHandler;
    /**
     * No Java code in this class reads or writes this value.
     */
    private long nativePointer;
    /**
     * Has the same name as the native isOnFreeRide getter, and no Java code here sets it.
     */
    private boolean isOnFreeRide;

    /**
     * The constructor is private, so callers cannot use new. They obtain instances through init or
     * Companion.init, and both end in the native init.
     */
    private HWNavigatorPresenter() {
        super();
    }

    /**
     * This static native factory builds a presenter for the given data context. Companion.init
     * forwards to it unchanged.
     */
    @StaticMethod
    @NonNull
    public static final native HWNavigatorPresenter init(@NonNull HWDataContext context);

    /**
     * Each of these native getters returns one kind of current state. The handler interface for
     * the same kind receives old and new values of exactly that type.
     */
    @PropertyGetter
    @NonNull
    public final native HWNavigatorInfoViewState getPublicInfoState();

    @PropertyGetter
    @NonNull
    public final native HWNavigatorGuidanceViewState getPublicGuidanceState();

    @PropertyGetter
    @NonNull
    public final native HWVehicleOrientationViewState getPublicVehicleOrientationState();

    @PropertyGetter
    @NonNull
    public final native HWNavigatorSpeedViewState getPublicSpeedState();

    @PropertyGetter
    @NonNull
    public final native HWNavigatorTrafficViewState getPublicTrafficState();

    @PropertyGetter
    @NonNull
    public final native HWNavigatorVoiceViewState getPublicVoiceState();

    @PropertyGetter
    @NonNull
    public final native HWNavigatorRideViewState getPublicRideState();

    @PropertyGetter
    @NonNull
    public final native HWNavigatorWeatherViewState getPublicWeatherState();

    @PropertyGetter
    @NonNull
    public final native HWNavigatorViewState getPublicState();

    @PropertyGetter
    @NonNull
    public final native HWNavigatorActionHandler getActionHandler();

    public final native void free();

    @PropertyGetter
    public final native boolean isOnFreeRide();

    /**
     * Each uninstall method takes only an owner string, the same kind of value the matching
     * install method takes alongside its handler.
     */
    public final native void uninstallInfoStateUpdateHandler(@NonNull String owner);

    public final native void uninstallGuidanceStateUpdateHandler(@NonNull String owner);

    public final native void uninstallVehicleOrientationStateUpdateHandler(@NonNull String owner);

    public final native void uninstallSpeedStateUpdateHandler(@NonNull String owner);

    public final native void uninstallTrafficStateUpdateHandler(@NonNull String owner);

    public final native void uninstallVoiceStateUpdateHandler(@NonNull String owner);

    public final native void uninstallRideStateUpdateHandler(@NonNull String owner);

    public final native void uninstallWeatherStateUpdateHandler(@NonNull String owner);

    public final native void uninstallStateUpdateHandler(@NonNull String owner);

    public final native void requestChangeAudioOutput();

    public final native void setOnForeground();

    public final native void setOnBackground(boolean enabled);

    public final native void landmeterUseCurrentAsZero();

    /**
     * The ErrorBlock goes to native code as is. It gets no main-looper wrapping like the state
     * handlers do, so the thread it runs on is not set by this class.
     */
    public final native void updateAudioVolume(double volume, @NonNull @FunctionSignature HWCore.ErrorBlock block);

    public final native void startFreeRideNavigation();

    public final native void installDebugFinishData();

    public final native void installDebugEarnedMiles();

    public final native void resetTripData();

    public final native void pause(boolean enabled);

    /**
     * The completion block is passed to native code unwrapped, unlike the handlers given to the
     * install methods.
     */
    public final native void stop(@NonNull @FunctionSignature HWCore.EmptyBlock block);

    /**
     * The SwiftName value lists the native labels for these eight parameters in order.
     * currentSession may be null, and block is passed unwrapped.
     */
    @SwiftName("prepare(session:overSpeed:overSpeedUnits:isNeedUpdateTraffic:voiceLevel:isNeedNotifyAboutCameras:isNeedNotifyAboutOverspeed: _:)")
    public final native void prepare(
        @Nullable HWNavigationSession currentSession,
        double maxAllowedOverSpeedValue,
        @NonNull HWGeoOverSpeedUnits overSpeedUnits,
        boolean isNeedUpdateTrafficData,
        @NonNull VoiceModuleLevel voiceLevel,
        boolean isNeedNotifyAboutCameras,
        boolean isNeedNotifyAboutOverspeed,
        @NonNull @FunctionSignature HWCore.EmptyBlock block
    );

    /**
     * Per the annotations, newRoute may be null but currentRoute may not.
     */
    public final native void startOnRouteNavigation(@NonNull Route currentRoute, @Nullable Route newRoute);

    public final native void release();

    /**
     * The swift install methods register the given handler directly. A handler passed here from
     * Java runs on whatever thread native code calls it from. The install methods below wrap it
     * first so it runs on the main looper.
     */
    @SwiftName("installInfoStateUpdateHandler(_:_:)")
    public final native void swiftInstallInfoStateUpdateHandler(
        @NonNull String owner,
        @NonNull @FunctionSignature HWNavigatorPresenterInfoViewStateHandler handler
    );

    @SwiftName("installGuidanceStateUpdateHandler(_:_:)")
    public final native void swiftInstallGuidanceStateUpdateHandler(
        @NonNull String owner,
        @NonNull @FunctionSignature HWNavigatorPresenterGuidanceViewStateHandler handler
    );

    @SwiftName("installVehicleOrientationStateUpdateHandler(_:_:)")
    public final native void swiftInstallVehicleOrientationStateUpdateHandler(
        @NonNull String owner,
        @NonNull @FunctionSignature HWNavigatorPresenterVehicleOrientationStateHandler handler
    );

    @SwiftName("installSpeedStateUpdateHandler(_:_:)")
    public final native void swiftInstallSpeedStateUpdateHandler(
        @NonNull String owner,
        @NonNull @FunctionSignature HWNavigatorPresenterSpeedViewStateHandler handler
    );

    @SwiftName("installTrafficStateUpdateHandler(_:_:)")
    public final native void swiftInstallTrafficStateUpdateHandler(
        @NonNull String owner,
        @NonNull @FunctionSignature HWNavigatorPresenterTrafficViewStateHandler handler
    );

    @SwiftName("installVoiceStateUpdateHandler(_:_:)")
    public final native void swiftInstallVoiceStateUpdateHandler(
        @NonNull String owner,
        @NonNull @FunctionSignature HWNavigatorPresenterVoiceViewStateHandler handler
    );

    @SwiftName("installRideStateUpdateHandler(_:_:)")
    public final native void swiftInstallRideStateUpdateHandler(
        @NonNull String owner,
        @NonNull @FunctionSignature HWNavigatorRideViewStateHandler handler
    );

    @SwiftName("installWeatherStateUpdateHandler(_:_:)")
    public final native void swiftInstallWeatherStateUpdateHandler(
        @NonNull String owner,
        @NonNull @FunctionSignature HWNavigatorPresenterWeatherViewStateHandler handler
    );

    @SwiftName("installStateUpdateHandler(_:_:)")
    public final native void swiftInstallStateUpdateHandler(
        @NonNull String owner,
        @NonNull @FunctionSignature HWNavigatorPresenterViewStateHandler handler
    );

    /**
     * Checks both arguments, then registers a wrapper that reposts each info state change to the
     * main looper. The caller's handler itself is never passed to native code here.
     */
    public final void installInfoStateUpdateHandler(@NonNull String owner, @NonNull @FunctionSignature HWNavigatorPresenterInfoViewStateHandler handler) {
        // The check comes before wrapping, so a null fails here. Without it, a null handler would
        // only fail later, on the main thread, inside the posted task.
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(handler, "handler");
        swiftInstallInfoStateUpdateHandler(owner, new HWNavigatorPresenter$installInfoStateUpdateHandler$1(handler));
    }

    /**
     * Works like installInfoStateUpdateHandler, but for guidance states.
     */
    public final void installGuidanceStateUpdateHandler(@NonNull String owner, @NonNull @FunctionSignature HWNavigatorPresenterGuidanceViewStateHandler handler) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(handler, "handler");
        swiftInstallGuidanceStateUpdateHandler(owner, new HWNavigatorPresenter$installGuidanceStateUpdateHandler$1(handler));
    }

    /**
     * Works the same way for vehicle-orientation states.
     */
    public final void installVehicleOrientationStateUpdateHandler(@NonNull String owner, @NonNull @FunctionSignature HWNavigatorPresenterVehicleOrientationStateHandler handler) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(handler, "handler");
        swiftInstallVehicleOrientationStateUpdateHandler(owner, new HWNavigatorPresenter$installVehicleOrientationStateUpdateHandler$1(handler));
    }

    /**
     * Works the same way for speed states.
     */
    public final void installSpeedStateUpdateHandler(@NonNull String owner, @NonNull @FunctionSignature HWNavigatorPresenterSpeedViewStateHandler handler) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(handler, "handler");
        swiftInstallSpeedStateUpdateHandler(owner, new HWNavigatorPresenter$installSpeedStateUpdateHandler$1(handler));
    }

    /**
     * Works the same way for traffic states.
     */
    public final void installTrafficStateUpdateHandler(@NonNull String owner, @NonNull @FunctionSignature HWNavigatorPresenterTrafficViewStateHandler handler) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(handler, "handler");
        swiftInstallTrafficStateUpdateHandler(owner, new HWNavigatorPresenter$installTrafficStateUpdateHandler$1(handler));
    }

    /**
     * Works the same way for voice states.
     */
    public final void installVoiceStateUpdateHandler(@NonNull String owner, @NonNull @FunctionSignature HWNavigatorPresenterVoiceViewStateHandler handler) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(handler, "handler");
        swiftInstallVoiceStateUpdateHandler(owner, new HWNavigatorPresenter$installVoiceStateUpdateHandler$1(handler));
    }

    /**
     * Works the same way for weather states.
     */
    public final void installWeatherStateUpdateHandler(@NonNull String owner, @NonNull @FunctionSignature HWNavigatorPresenterWeatherViewStateHandler handler) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(handler, "handler");
        swiftInstallWeatherStateUpdateHandler(owner, new HWNavigatorPresenter$installWeatherStateUpdateHandler$1(handler));
    }

    /**
     * Works the same way for ride states. The interface name here has no Presenter part.
     */
    public final void installRideStateUpdateHandler(@NonNull String owner, @NonNull @FunctionSignature HWNavigatorRideViewStateHandler handler) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(handler, "handler");
        swiftInstallRideStateUpdateHandler(owner, new HWNavigatorPresenter$installRideStateUpdateHandler$1(handler));
    }

    /**
     * Works the same way for the overall view state.
     */
    public final void installStateUpdateHandler(@NonNull String owner, @NonNull @FunctionSignature HWNavigatorPresenterViewStateHandler handler) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(handler, "handler");
        swiftInstallStateUpdateHandler(owner, new HWNavigatorPresenter$installStateUpdateHandler$1(handler));
    }

    /**
     * Callback taking the previous and the new ride state. When registered through
     * installRideStateUpdateHandler, it is called on the main looper.
     */
    @FunctionSignature("(HWNavigatorRideViewState, HWNavigatorRideViewState) -> ()")
    public interface HWNavigatorRideViewStateHandler {
        public void call(@NonNull HWNavigatorRideViewState oldState, @NonNull HWNavigatorRideViewState newState);
    }

    /**
     * Callback for weather state changes, given the old state first and then the new one.
     */
    @FunctionSignature("(HWNavigatorWeatherViewState, HWNavigatorWeatherViewState) -> ()")
    public interface HWNavigatorPresenterWeatherViewStateHandler {
        public void call(@NonNull HWNavigatorWeatherViewState oldState, @NonNull HWNavigatorWeatherViewState newState);
    }

    /**
     * Callback for voice state changes, given the old state first and then the new one.
     */
    @FunctionSignature("(HWNavigatorVoiceViewState, HWNavigatorVoiceViewState) -> ()")
    public interface HWNavigatorPresenterVoiceViewStateHandler {
        public void call(@NonNull HWNavigatorVoiceViewState oldState, @NonNull HWNavigatorVoiceViewState newState);
    }

    /**
     * Callback for traffic state changes, given the old state first and then the new one.
     */
    @FunctionSignature("(HWNavigatorTrafficViewState, HWNavigatorTrafficViewState) -> ()")
    public interface HWNavigatorPresenterTrafficViewStateHandler {
        public void call(@NonNull HWNavigatorTrafficViewState oldState, @NonNull HWNavigatorTrafficViewState newState);
    }

    /**
     * Callback for speed state changes, given the old state first and then the new one.
     */
    @FunctionSignature("(HWNavigatorSpeedViewState, HWNavigatorSpeedViewState) -> ()")
    public interface HWNavigatorPresenterSpeedViewStateHandler {
        public void call(@NonNull HWNavigatorSpeedViewState oldState, @NonNull HWNavigatorSpeedViewState newState);
    }

    /**
     * Callback for vehicle-orientation state changes, given the old state first and then the new
     * one.
     */
    @FunctionSignature("(HWVehicleOrientationViewState, HWVehicleOrientationViewState) -> ()")
    public interface HWNavigatorPresenterVehicleOrientationStateHandler {
        public void call(@NonNull HWVehicleOrientationViewState oldState, @NonNull HWVehicleOrientationViewState newState);
    }

    /**
     * Callback for guidance state changes, given the old state first and then the new one.
     */
    @FunctionSignature("(HWNavigatorGuidanceViewState, HWNavigatorGuidanceViewState) -> ()")
    public interface HWNavigatorPresenterGuidanceViewStateHandler {
        public void call(@NonNull HWNavigatorGuidanceViewState oldState, @NonNull HWNavigatorGuidanceViewState newState);
    }

    /**
     * Callback for the overall view state, given the old state first and then the new one.
     */
    @FunctionSignature("(HWNavigatorViewState, HWNavigatorViewState) -> ()")
    public interface HWNavigatorPresenterViewStateHandler {
        public void call(@NonNull HWNavigatorViewState oldState, @NonNull HWNavigatorViewState newState);
    }

    /**
     * Callback for info state changes, given the old state first and then the new one.
     */
    @FunctionSignature("(HWNavigatorInfoViewState, HWNavigatorInfoViewState) -> ()")
    public interface HWNavigatorPresenterInfoViewStateHandler {
        public void call(@NonNull HWNavigatorInfoViewState oldState, @NonNull HWNavigatorInfoViewState newState);
    }

    /**
     * Holds the instance-level entry point init. The single instance shown is the static Companion
     * field, built with a null marker.
     */
    public static final class Companion {
        private Companion() {
            super();
        }

        /**
         * The marker argument is ignored, and construction delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @StaticMethod
        @NonNull
        public final HWNavigatorPresenter init(@NonNull HWDataContext context) {
            // Forwards the context unchanged to the native static init.
            return HWNavigatorPresenter.init(context);
        }
    }
}
