/*
 * Lists the audio error cases, each tied to a fixed integer code from 220 to 228 in declaration
 * order. Companion.ErrorDomain names their domain as "Audio". Unlike the raw-value enums nearby,
 * this enum has no lookup from a code back to its case.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.DefaultConstructorMarker;

@SuppressWarnings({"ALL"})
public enum HWAudioError {
    voiceLanguageNotSupported(220),
    voiceCantInitialize(221),
    voiceCantSpeechPhrase(222),
    voiceLongTimeForSpeechPhrase(223),
    voiceCancelSpeechPhrase(224),
    voicePauseSpeechPhrase(225),
    cantFindAudioFile(226),
    cantPlayAudioFile(227),
    cantChangeVolume(228);

    @NonNull
    public static final Companion Companion = new Companion(null);
    // Holds the error code returned by getValue; the codes are unique, so for example
    // cantPlayAudioFile always reports 227.
    private final int value;


    HWAudioError(int value) {
        this.value = value;
    }

    /**
     * Get attribute with name value of type Int
     */
    public final int getValue() {
        return this.value;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NonNull
        public final String ErrorDomain() {
            return "Audio";
        }
    }
}
