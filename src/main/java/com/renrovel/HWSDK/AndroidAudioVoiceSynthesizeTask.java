/*
 * Java handle for a native voice synthesis task. The static native init builds one from volume,
 * rate, phrase, language, a prepare handler and the Android bridge, and the Companion forwards to
 * it. Instances come only from native code because the constructor is private. taskID is read
 * through a native getter.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.NativeGetter;
import unnamed.NativeObject;
import unnamed.NativeStatic;
import unnamed.DefaultConstructorMarker;

@NativeObject
public final class AndroidAudioVoiceSynthesizeTask {
    @NonNull
    public static final Companion Companion = new Companion(null);
    /**
     * Filled from native code, since no Java code here assigns it.
     */
    private long nativePointer;
    private long taskID;

    @NativeGetter
    public final native long getTaskID();

    public final native void release();

    @NativeStatic
    @NonNull
    public static final native AndroidAudioVoiceSynthesizeTask init(
            @NonNull HWAudioHelperVoiceVolume speechVolume,
            @NonNull HWAudioHelperVoiceRate speechRate,
            @NonNull String speechPhrase,
            @NonNull HWLanguage speechLanguage,
            @NonNull EmptyActionHandler prepareHandler,
            @NonNull AndroidAudioVoiceSynthesizeTaskBridgeImpl bridgeImpl);

    public final static class Companion {
        @NativeStatic
        @NonNull
        public final AndroidAudioVoiceSynthesizeTask init(
            @NonNull HWAudioHelperVoiceVolume speechVolume,
            @NonNull HWAudioHelperVoiceRate speechRate,
            @NonNull  String speechPhrase,
            @NonNull HWLanguage speechLanguage,
            @NonNull EmptyActionHandler prepareHandler,
            @NonNull AndroidAudioVoiceSynthesizeTaskBridgeImpl bridgeImpl) {
            return AndroidAudioVoiceSynthesizeTask.init(speechVolume,speechRate,speechPhrase,
                    speechLanguage,prepareHandler,bridgeImpl);
        }
        private Companion() {
        }

        /**
         * Used by the static Companion field, which passes null as the marker.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    private AndroidAudioVoiceSynthesizeTask(){
    }
}
