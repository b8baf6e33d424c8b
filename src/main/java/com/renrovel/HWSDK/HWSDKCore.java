/*
 * Starts up and shuts down the native SDK from Java, and hands out its shared HWDataContext. The
 * static methods are native. The nested Companion, held in the static Companion field, forwards to
 * each of them unchanged, so callers can use either route. Companion.load() loads the native
 * libraries. Native methods have no Java body, so their library must be loaded before any of them
 * runs, or the JVM throws UnsatisfiedLinkError. The keyed load overloads and free return nothing
 * and report back only through completion blocks.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.readdle.codegen.anotation.JavaSwift;

import unnamed.DefaultConstructorMarker;
import unnamed.Escaping;
import unnamed.Bridged;
import unnamed.Getter;
import unnamed.ExposedStatic;
import unnamed.SwiftSignature;

@Bridged
public final class HWSDKCore {

    @NonNull
    private static final HWDataContext commonDataContext = null;

    /**
     * Single shared Companion, built when the class initialises; the null is the marker argument,
     * which that constructor ignores.
     */
    @NonNull
    public static final Companion Companion = new Companion(null);

    // Handle of the bridged native object
    private long nativePointer;

    /**
     * Private and empty, so Java code outside this class cannot construct an HWSDKCore.
     */
    private HWSDKCore() {
    }

    /**
     * Native getter for the shared data context; its HWDataContext type is what
     * HWStatReportPresenter.init and HWStore.registerStoreHelper take as their context argument.
     */
    @Getter
    @NonNull
    public static final native HWDataContext getCommonDataContext();

    @ExposedStatic
    public static final native void prepareForLoad(
            @NonNull AndroidSystemConfiguration androidSystemConfiguration);

    /**
     * Shortest keyed overload: appKey, tripDataKey, mapDataKey, appName and a required completion.
     * The SwiftSignature string lists the labels in the same order as the Java parameters, so any
     * added or reordered parameter must be changed in both places.
     */
    @ExposedStatic
    @SwiftSignature("load(appKey:tripDataKey:mapDataKey:appName:completion:)")
    public static final native void load(@NonNull String appKey, @NonNull String tripDataKey,
                                         @NonNull String mapDataKey, @NonNull String appName,
                                         @NonNull @Escaping HWCore.EmptyBlock completion);

    /**
     * Same as the five-argument load, plus weatherKey between appName and completion; weatherKey
     * may be null, every other argument must not be.
     */
    @ExposedStatic
    @SwiftSignature("load(appKey:tripDataKey:mapDataKey:appName:weatherKey:completion:)")
    public static final native void load(@NonNull String appKey, @NonNull String tripDataKey,
                                         @NonNull String mapDataKey, @NonNull String appName,
                                         @Nullable String weatherKey,
                                         @NonNull @Escaping HWCore.EmptyBlock completion);

    /**
     * Fullest overload: three optional step blocks come before the required final completion. Any
     * of step1Completion, step2Completion and step3Completion may be null, but completion may not.
     */
    @ExposedStatic
    @SwiftSignature(
            "load(appKey:tripDataKey:mapDataKey:appName:weatherKey:step1Completion:step2Completion:step3Completion:completion:)"
    )
    public static final native void load(@NonNull String appKey, @NonNull String tripDataKey,
                                         @NonNull String mapDataKey, @NonNull String appName,
                                         @Nullable String weatherKey,
                                         @Nullable @Escaping HWCore.EmptyBlock step1Completion,
                                         @Nullable @Escaping HWCore.EmptyBlock step2Completion,
                                         @Nullable @Escaping HWCore.EmptyBlock step3Completion,
                                         @NonNull @Escaping HWCore.EmptyBlock completion);

    /**
     * Like load, it returns nothing; its result comes only through the completion block.
     */
    @ExposedStatic
    public static final native void free(@NonNull @Escaping HWCore.EmptyBlock completion);

    public final native void release();

    /**
     * Instance-style front for the static API: each method except the no-argument load() passes
     * its arguments unchanged to the static native of the same name.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Used by the static Companion field; the marker argument is not read, and the call just
         * runs the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Loads the native libraries, initialises the bridge and starts the geo queue
        public final void load() {
            // Each System.loadLibrary call throws UnsatisfiedLinkError if its library cannot be
            // loaded, so a failure stops here before the later libraries, JavaSwift.init() and the
            // geo queue start.
            System.loadLibrary("c++_shared");
            System.loadLibrary("sqlite3x");
            System.loadLibrary("HW3DMap");
            System.loadLibrary("HWSDK");
            // Runs only after all four libraries above have loaded.
            JavaSwift.init();

            // Started last, after bridge setup; an exception on any earlier line leaves the geo
            // queue unstarted.
            HWCore.Companion.getGeoQueue().start();
        }

        @Getter
        @NonNull
        public final HWDataContext getCommonDataContext() {
            return HWSDKCore.getCommonDataContext();
        }

        @ExposedStatic
        public final void prepareForLoad(
                @NonNull AndroidSystemConfiguration androidSystemConfiguration) {
            HWSDKCore.prepareForLoad(androidSystemConfiguration);
        }

        /**
         * The three load overloads here differ from the no-argument load() above by arity: they
         * forward to a native method, while load() loads the libraries.
         */
        @ExposedStatic
        @SwiftSignature("load(appKey:tripDataKey:mapDataKey:appName:completion:)")
        public final void load(@NonNull String appKey, @NonNull String tripDataKey,
                               @NonNull String mapDataKey, @NonNull String appName,
                               @NonNull @Escaping HWCore.EmptyBlock completion) {
            HWSDKCore.load(appKey, tripDataKey, mapDataKey, appName, completion);
        }

        @ExposedStatic
        @SwiftSignature("load(appKey:tripDataKey:mapDataKey:appName:weatherKey:completion:)")
        public final void load(@NonNull String appKey, @NonNull String tripDataKey,
                               @NonNull String mapDataKey, @NonNull String appName,
                               @Nullable String weatherKey,
                               @NonNull @Escaping HWCore.EmptyBlock completion) {
            HWSDKCore.load(appKey, tripDataKey, mapDataKey, appName, weatherKey, completion);
        }

        @ExposedStatic
        @SwiftSignature(
                "load(appKey:tripDataKey:mapDataKey:appName:weatherKey:step1Completion:step2Completion:step3Completion:completion:)"
        )
        public final void load(@NonNull String appKey, @NonNull String tripDataKey,
                               @NonNull String mapDataKey, @NonNull String appName,
                               @Nullable String weatherKey,
                               @Nullable @Escaping HWCore.EmptyBlock step1Completion,
                               @Nullable @Escaping HWCore.EmptyBlock step2Completion,
                               @Nullable @Escaping HWCore.EmptyBlock step3Completion,
                               @NonNull @Escaping HWCore.EmptyBlock completion) {
            HWSDKCore.load(appKey, tripDataKey, mapDataKey, appName, weatherKey, step1Completion,
                    step2Completion, step3Completion, completion);
        }

        @ExposedStatic
        public final void free(@NonNull @Escaping HWCore.EmptyBlock completion) {
            HWSDKCore.free(completion);
        }
    }
}
