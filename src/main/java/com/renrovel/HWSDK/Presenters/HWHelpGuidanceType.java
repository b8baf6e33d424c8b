/*
 * Lists the help-guidance kinds, each with a fixed integer raw value (HUD 0, CHANGE_WIDGET 1,
 * SELECT_STATISTICS 2), and converts raw integers back to constants. When the class loads, a
 * static block fills a HashMap from values(). valueOf(int) then looks up the integer in that map
 * and throws if nothing matches.
 */
package com.renrovel.HWSDK.Presenters;

import androidx.annotation.NonNull;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

import unnamed.JvmStatic;
import unnamed.SourceDebugExtension;
import unnamed.SwiftEnum;

@SwiftEnum
@SourceDebugExtension("SMAP\nHWHelpGuidancePresenter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 HWHelpGuidancePresenter.kt\ncom/renrovel/HWSDK/Presenters/HWHelpGuidanceType\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,44:1\n13579#2,2:45\n*S KotlinDebug\n*F\n+ 1 HWHelpGuidancePresenter.kt\ncom/renrovel/HWSDK/Presenters/HWHelpGuidanceType\n*L\n22#1:45,2\n*E\n")
public enum HWHelpGuidanceType {
    HUD(0),
    CHANGE_WIDGET(1),
    SELECT_STATISTICS(2);

    @NonNull
    public static final Companion Companion = new Companion();
    // Maps raw values back to their types.
    @NonNull
    private static final HashMap<Integer, HWHelpGuidanceType> values = new HashMap<>();
    private final int rawValue;

    static {
        // This block runs after the enum constants and the map field have been initialised,
        // because it comes after them in the source, so the map is non-null here. Raw values must
        // stay unique: if two constants shared one, the later constant would overwrite the earlier
        // one in the map.
        for (HWHelpGuidanceType type : values()) {
            values.put(type.rawValue, type);
        }
    }

    HWHelpGuidanceType(int rawValue) {
        this.rawValue = rawValue;
    }

    @JvmStatic
    @NonNull
    public static HWHelpGuidanceType valueOf(int rawValue) {
        return Companion.valueOf(rawValue);
    }

    public final int getRawValue() {
        return this.rawValue;
    }

    public static final class Companion {
        private Companion() {}

        @JvmStatic
        @NonNull
        public final HWHelpGuidanceType valueOf(int rawValue) {
            // For example, valueOf(1) finds CHANGE_WIDGET. valueOf(3) gets null from the map, and
            // checkNotNull throws instead of returning null.
            HWHelpGuidanceType type = HWHelpGuidanceType.values.get(rawValue);
            Intrinsics.checkNotNull(type);
            return type;
        }
    }
}
