/*
 * Exposes the audio output channel and the voice level through native getters; the output type is
 * an HWAudioOutputType and the level a VoiceModuleLevel, and both are non-null.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.ExportedClass;
import unnamed.ExportedProperty;

@ExportedClass
public final class HWNavigatorVoiceViewState {
    private HWNavigatorVoiceViewState() {
    }

    @NonNull
    private String currentOutputChanelName;
    private boolean isCanChangeOutputChanel;
    private long nativePointer;
    @NonNull
    private HWAudioOutputType outputChanelType;
    @NonNull
    private VoiceModuleLevel voiceLevel;

    public final native void release();

    @ExportedProperty
    @NonNull
    public final native String getCurrentOutputChanelName();

    @ExportedProperty
    @NonNull
    public final native HWAudioOutputType getOutputChanelType();

    @ExportedProperty
    @NonNull
    public final native VoiceModuleLevel getVoiceLevel();

    /**
     * Whether the channel can change is a separate flag; the class offers no Java method to change
     * the channel.
     */
    @ExportedProperty
    public final native boolean isCanChangeOutputChanel();
}
