/*
 * Maps the voice volume levels low, normal and high to the raw values 0, 1 and 2. A static HashMap
 * built at class load turns a raw value back into its case. Both the static valueOf(int) and
 * Companion.valueOf resolve through that map.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

import unnamed.StaticBridge;
import unnamed.KotlinClass;
import unnamed.SourceMap;
import unnamed.DefaultConstructorMarker;

@KotlinClass
@SourceMap("SMAP\nHWAudioHelperVoiceVolume.kt\nKotlin\n*S Kotlin\n*F\n+ 1 HWAudioHelperVoiceVolume.kt\ncom/renrovel/HWSDK/HWAudioHelperVoiceVolume\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,25:1\n13579#2,2:26\n*S KotlinDebug\n*F\n+ 1 HWAudioHelperVoiceVolume.kt\ncom/renrovel/HWSDK/HWAudioHelperVoiceVolume\n*L\n20#1:26,2\n*E\n")
@SuppressWarnings("ALL")
public enum HWAudioHelperVoiceVolume {
    VolumeLow(0),
    VolumeNormal(1),
    VolumeHigh(2);

    @NonNull
    public static final Companion Companion = new Companion(null);
    @NonNull
    private static final HashMap<Integer, HWAudioHelperVoiceVolume> values;
    private final int rawValue;


    HWAudioHelperVoiceVolume(int rawValue) {
        this.rawValue = rawValue;
    }

    @StaticBridge
    @NonNull
    public static final HWAudioHelperVoiceVolume valueOf(int rawValue) {
        return Companion.valueOf(rawValue);
    }

    public final int getRawValue() {
        return rawValue;
    }

    static {
        values = new HashMap();

        // Runs once after the constants exist. Each volume is stored under its raw value, so the
        // map ends with three entries: 0 to VolumeLow, 1 to VolumeNormal and 2 to VolumeHigh.
        HWAudioHelperVoiceVolume[] volumes = values();

        for (int i = 0; i < volumes.length; ++i) {
            HWAudioHelperVoiceVolume volume = volumes[i];
            values.put(volume.rawValue, volume);
        }
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @StaticBridge
        @NonNull
        public final HWAudioHelperVoiceVolume valueOf(int rawValue) {
            // This is null for a rawValue outside 0 to 2; the result goes to Intrinsics.m
            // before it is returned.
            HWAudioHelperVoiceVolume volume = (HWAudioHelperVoiceVolume) values.get(rawValue);
            // Kotlin's checkNotNull throws a NullPointerException on a miss; for example,
            // valueOf(5) fails here rather than returning null.
            Intrinsics.checkNotNull(volume);
            return volume;
        }
    }
}
