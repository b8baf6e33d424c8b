/*
 * Maps three speed limit display modes to integer codes 0 to 2 and back. A static map filled once
 * at class load lets valueOf(int) resolve a code without scanning the constants.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

import unnamed.DefaultConstructorMarker;
import unnamed.ExportedEnum;
import unnamed.ExportedMethod;
import unnamed.SourceDebugExtension;

@ExportedEnum
@SourceDebugExtension("SMAP\nHWNavigatorPresenter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 HWNavigatorPresenter.kt\ncom/renrovel/HWSDK/HWNavigatorSpeedLimitDisplayMode\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,528:1\n13579#2,2:529\n*S KotlinDebug\n*F\n+ 1 HWNavigatorPresenter.kt\ncom/renrovel/HWSDK/HWNavigatorSpeedLimitDisplayMode\n*L\n108#1:529,2\n*E\n")
public enum HWNavigatorSpeedLimitDisplayMode {
    ALWAYS(0),
    ON_OVER_SPEED(1),
    NEVER(2);

    @NonNull
    public static final Companion Companion = new Companion(null);
    /**
     * Declared before the static block so the map exists when the block fills it; reversing the
     * order would make the first put fail.
     */
    @NonNull
    private static final HashMap<Integer, HWNavigatorSpeedLimitDisplayMode> values = new HashMap<>();
    private final int rawValue;

    static {
        for (HWNavigatorSpeedLimitDisplayMode entry : values()) {
            values.put(Integer.valueOf(entry.rawValue), entry);
        }
    }

    HWNavigatorSpeedLimitDisplayMode(int rawValue) {
        this.rawValue = rawValue;
    }

    public final int getRawValue() {
        return this.rawValue;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @ExportedMethod
        @NonNull
        public final HWNavigatorSpeedLimitDisplayMode valueOf(int rawValue) {
            // For example, 1 maps to ON_OVER_SPEED. A code outside 0 to 2, such as 5, finds
            // nothing, and checkNotNull turns that null into an exception.
            HWNavigatorSpeedLimitDisplayMode mode = HWNavigatorSpeedLimitDisplayMode.values.get(Integer.valueOf(rawValue));
            Intrinsics.checkNotNull(mode);
            return mode;
        }
    }

    /**
     * An int overload beside the enum's built-in valueOf(String); it only forwards to the
     * companion.
     */
    @ExportedMethod
    @NonNull
    public static final HWNavigatorSpeedLimitDisplayMode valueOf(int rawValue) {
        return Companion.valueOf(rawValue);
    }
}
