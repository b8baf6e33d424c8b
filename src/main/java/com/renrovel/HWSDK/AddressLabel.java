/*
 * Enumerates address labels, each paired with an integer raw value from 0 to 3. A static map from
 * raw value to constant is filled once when the class loads. valueOf(int), either directly or
 * through Companion, looks a raw value up in that map and throws when no constant has it.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

import unnamed.StaticAccess;
import unnamed.NativeEnum;
import unnamed.DebugSourceMap;
import unnamed.ConstructorMarker;

@NativeEnum
@DebugSourceMap("SMAP\nAddress.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Address.kt\ncom/renrovel/HWSDK/AddressLabel\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,57:1\n13579#2,2:58\n*S KotlinDebug\n*F\n+ 1 Address.kt\ncom/renrovel/HWSDK/AddressLabel\n*L\n30#1:58,2\n*E\n")
public enum AddressLabel {
    NONE(0),
    HOME(1),
    WORK(2),
    CURRENT_LOCATION(3);

    private final int rawValue;
    @NonNull
    private static final HashMap<Integer, AddressLabel> values;
    @NonNull
    public static final Companion Companion;

    private AddressLabel(int rawValue) {
        this.rawValue = rawValue;
    }

    public final int getRawValue() {
        return this.rawValue;
    }

    @StaticAccess
    @NonNull
    public static final AddressLabel valueOf(int n) {
        return Companion.valueOf(n);
    }

    static {
        Companion = new Companion(null);
        // This runs after the four constants exist, so values() returns all of them. If two
        // constants shared a raw value, only the later one would stay in the map.
        values = new HashMap<>();
        AddressLabel[] labels = AddressLabel.values();
        for (AddressLabel label : labels) {
            values.put(label.rawValue, label);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        @StaticAccess
        @NonNull
        public final AddressLabel valueOf(int n) {
            // valueOf(2) finds WORK. A raw value with no constant, such as 7, gets null here, and
            // checkNotNull then throws, so callers never receive null.
            Object label = AddressLabel.values.get(n);
            Intrinsics.checkNotNull(label);
            return (AddressLabel) label;
        }

        /**
         * The marker argument only selects this public constructor; the static initializer passes
         * null.
         */
        public Companion(ConstructorMarker marker) {
            this();
        }
    }
}
