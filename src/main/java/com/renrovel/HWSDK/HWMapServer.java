/*
 * Builds map tile paths and an app token through static native functions, and each Companion
 * method forwards to one of them unchanged. An instance itself only carries a native pointer and a
 * release call.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.DefaultConstructorMarker;
import unnamed.NativeClass;
import unnamed.StaticMethod;
import unnamed.SwiftName;

@NativeClass
public final class HWMapServer {

    @NonNull
    public static final HWMapServer.Companion Companion = new HWMapServer.Companion((DefaultConstructorMarker)null);
    private long nativePointer;

    /**
     * Private constructor, so no Java code can create an instance.
     */
    private HWMapServer() {
    }

    public final native void release();

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        @StaticMethod
        @SwiftName("getMapTilePath(x:y:z:location:isNeedDarkMode:needReservePath:appToken:)")
        @NonNull
        public final String getMapTilePath(int x, int y, int z, @NonNull HWLocation location, boolean isNeedDarkMode, boolean needReservePath, @NonNull String appToken) {
            return HWMapServer.getMapTilePath(x, y, z, location, isNeedDarkMode, needReservePath, appToken);
        }

        @StaticMethod
        @NonNull
        public final String appToken() {
            return HWMapServer.appToken();
        }
    }

    /**
     * Native; takes integer tile coordinates x, y, z, a location, two flags and an app token
     * string, and returns a non-null path string. The Companion method of the same name passes all
     * seven arguments through unchanged.
     */
    @StaticMethod
    @SwiftName("getMapTilePath(x:y:z:location:isNeedDarkMode:needReservePath:appToken:)")
    @NonNull
    public static final native String getMapTilePath(int x, int y, int z, @NonNull HWLocation location, boolean isNeedDarkMode, boolean needReservePath, @NonNull String appToken);

    @StaticMethod
    @NonNull
    public static final native String appToken();
}
