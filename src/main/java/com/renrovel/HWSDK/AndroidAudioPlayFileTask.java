/*
 * Java handle for a native audio playback task, created only through the native static init from
 * an audio file, a completion handler and a bridge object. Companion.init forwards to it so
 * callers can go through the companion instance. The task ID is read natively, and release is
 * native.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.NativeGetter;
import unnamed.StaticAccess;
import unnamed.NativeClass;
import unnamed.ConstructorMarker;

@NativeClass
public final class AndroidAudioPlayFileTask {
    private long taskID;
    private long nativePointer;
    @NonNull
    public static final Companion Companion;

    private AndroidAudioPlayFileTask() {
    }

    @NativeGetter
    public final native long getTaskID();

    @StaticAccess
    @NonNull
    public static final native AndroidAudioPlayFileTask init(@NonNull HWAudioFile file, @NonNull EmptyActionHandler completion, @NonNull AndroidAudioPlayFileTaskBridgeImpl androidTask);

    public final native void release();

    static {
        // Created once, when the class initializes.
        Companion = new Companion(null);
    }

    public static final class Companion {
        private Companion() {
        }

        @StaticAccess
        @NonNull
        public final AndroidAudioPlayFileTask init(@NonNull HWAudioFile file, @NonNull EmptyActionHandler completion, @NonNull AndroidAudioPlayFileTaskBridgeImpl androidTask) {
            // Forwards all three arguments unchanged to the static native init.
            return AndroidAudioPlayFileTask.init(file, completion, androidTask);
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }
}
