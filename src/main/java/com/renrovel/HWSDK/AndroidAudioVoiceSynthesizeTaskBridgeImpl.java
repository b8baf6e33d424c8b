/*
 * Speaks a phrase through Android TextToSpeech for native code, which calls setData to store
 * volume, rate, phrase, language and a prepare handler, and then calls start. start shuts down any
 * previous engine, creates a new one, attaches the shared progress listener, stores the completion
 * handler and calls the prepare handler. When the engine reports its init status, onInit applies
 * language, rate and pitch and speaks the phrase. The outcome reaches completion from onInit on
 * failure, or from the progress listener when the utterance finishes or fails. cancel stops the
 * current engine without shutting it down.
 */
package com.renrovel.HWSDK;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;
import kotlin.jvm.internal.Intrinsics;

import unnamed.ExportedMethod;
import unnamed.ExportedProtocol;

@ExportedProtocol(protocols = "AndroidAudioVoiceSynthesizeTaskBridge")
public final class AndroidAudioVoiceSynthesizeTaskBridgeImpl {
    @Nullable private HWLanguage speechLanguage;
    @Nullable private EmptyActionHandler prepareHandler;
    /**
     * Read by the progress listener when an utterance ends. start sets it, so results go to the
     * handler of the latest start call.
     */
    @Nullable private ErrorActionHandler completion;
    @NonNull private Context context;
    @NonNull private UtteranceProgressListener ttsProgressListener;
    /**
     * Random ID fixed for each bridge instance. Every phrase this instance speaks uses it as the
     * utterance ID, and the listener logs it.
     */
    @NonNull  private String UTTesID;
    // Handle to the native counterpart, managed from native code.
    private long nativePointer;

    @NonNull  private String speechPhrase = "";
    @Nullable private TextToSpeech tts;
    private boolean ttsIsInited;
    /**
     * Rebuilt on each successful init, holding the utterance ID under "utteranceId".
     */
    @Nullable private HashMap<String, String> ttsOptions;
    /**
     * Defaults to VolumeLow, so a start without setData uses pitch 0.8. speechRate stays null in
     * that case and falls back to rate 1.0.
     */
    @NonNull  private HWAudioHelperVoiceVolume speechVolume = HWAudioHelperVoiceVolume.VolumeLow;
    @Nullable private HWAudioHelperVoiceRate speechRate;

    @ExportedMethod
    public final void cancel() {
        final String TAG = "AudioHelper";
        Log.v(TAG, "cancel tts");
        if(this.tts!=null){
            // stop halts speech but keeps the engine. The next start shuts it down and creates a
            // new one.
            this.tts.stop();
        }
    }

    public final native void init();

    public AndroidAudioVoiceSynthesizeTaskBridgeImpl(@NonNull Context context) {
        UUID id = UUID.randomUUID();
        this.UTTesID = id.toString();
        // The listener is created once and shared by every engine this instance creates. It reads
        // the completion field rather than a captured handler.
        this.ttsProgressListener = (new UtteranceProgressListener() {
            @Override
            public void onDone(@NonNull String utteranceId) {
                Intrinsics.checkNotNullParameter(utteranceId, "utteranceId");
                Log.v("AudioTask", "Success tts "+UTTesID);
                ErrorActionHandler handler = completion;
                if(handler!=null){
                    // A finished utterance is reported as success with a null error.
                    handler.onCall(null);
                }
            }

            @Override
            public void onError(@NonNull String utteranceId) {
                Intrinsics.checkNotNullParameter(utteranceId, "utteranceId");
                HWError error = HWError.Companion.error(HWAudioError.Companion.ErrorDomain(),
                        HWAudioError.voiceCantSpeechPhrase.getValue(), "TTS cant say phrase");
                ErrorActionHandler handler = completion;
                if(handler!=null){
                    handler.onCall(error);
                }
            }

            @Override
            public void onStart(@NonNull String utteranceId) {
                Intrinsics.checkNotNullParameter(utteranceId, "utteranceId");
            }
        });
        // Native init runs after the listener exists but before context is assigned.
        this.init();
        this.context = context;
    }

    public final native void release();

    @ExportedMethod
    public final void setData(@NonNull HWAudioHelperVoiceVolume speechVolume,
                              @NonNull HWAudioHelperVoiceRate speechRate,
                              @NonNull String speechPhrase,
                              @NonNull HWLanguage speechLanguage,
                              @NonNull EmptyActionHandler prepareHandler) {
        Intrinsics.checkNotNullParameter(speechVolume, "speechVolume");
        Intrinsics.checkNotNullParameter(speechRate, "speechRate");
        Intrinsics.checkNotNullParameter(speechPhrase, "speechPhrase");
        Intrinsics.checkNotNullParameter(speechLanguage, "speechLanguage");
        Intrinsics.checkNotNullParameter(prepareHandler, "prepareHandler");
        // Only stores the values. Nothing is applied until start's engine finishes initializing.
        this.speechVolume = speechVolume;
        this.speechRate = speechRate;
        this.speechPhrase = speechPhrase;
        this.speechLanguage = speechLanguage;
        this.prepareHandler = prepareHandler;
    }

    @ExportedMethod
    public final void start(@NonNull ErrorActionHandler completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        final String TAG = "AudioHelper";
        Log.v(TAG, "start tts "+ UTTesID+" '"+speechPhrase+"'");
        if (this.tts != null) {
            // Shutting down the previous engine leaves only one live engine per bridge.
            this.tts.shutdown();
        }
        // Engine init is asynchronous. onInit receives the status later, and the steps after this
        // constructor run without waiting for it.
        this.tts = new TextToSpeech(this.context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Any other status leaves the phrase unspoken and reports an error to completion.
                if (status == TextToSpeech.SUCCESS) {
                    ttsOptions = new HashMap<>();
                    HashMap<String, String> options = ttsOptions;
                    Intrinsics.checkNotNull(options);
                    options.put("utteranceId", UTTesID);
                    ttsIsInited = true;
                    try {
                        if (tts != null) {
                            HWLanguage language = speechLanguage;
                            // The locale tag comes from the language's string form with the xx
                            // encoding. An exception here skips speech and is reported by the
                            // catch below.
                            tts.setLanguage(
                                Locale.forLanguageTag(
                                    language != null ? language.
                                            getStringLanguageWithEncoding(HWLanguageEncoding.xx)
                                            : null));
                        }
                        TextToSpeech speech;
                        // Rate mapping: VoiceRateHigh gives 1.3, VoiceRateLow gives 0.8, and
                        // anything else, including a null rate, gives 1.0.
                        if (AndroidAudioVoiceSynthesizeTaskBridgeImpl.this.speechRate ==
                                HWAudioHelperVoiceRate.VoiceRateHigh) {
                                speech = tts;
                            if (speech != null) {
                                speech.setSpeechRate(1.3F);
                            }
                        } else if (AndroidAudioVoiceSynthesizeTaskBridgeImpl.this.speechRate ==
                                HWAudioHelperVoiceRate.VoiceRateLow) {
                            speech = tts;
                            if (speech != null) {
                                speech.setSpeechRate(0.8F);
                            }
                        } else {
                            speech = tts;
                            if (speech != null) {
                                speech.setSpeechRate(1.0F);
                            }
                        }
                        // Volume is applied as pitch: VolumeLow gives 0.8, VolumeHigh gives 1.2,
                        // and anything else gives 1.0.
                        if (AndroidAudioVoiceSynthesizeTaskBridgeImpl.this.speechVolume
                                == HWAudioHelperVoiceVolume.VolumeLow) {
                            speech = tts;
                            if (speech != null) {
                                speech.setPitch(0.8F);
                            }
                        } else if (AndroidAudioVoiceSynthesizeTaskBridgeImpl.this.speechVolume
                                == HWAudioHelperVoiceVolume.VolumeHigh) {
                            speech = tts;
                            if (speech != null) {
                                speech.setPitch(1.2F);
                            }
                        } else {
                            speech = tts;
                            if (speech != null) {
                                speech.setPitch(1.0F);
                            }
                        }
                        speech = tts;
                        if (speech != null) {
                            // QUEUE_FLUSH drops anything still queued on this engine. The
                            // utterance ID passed here is the one the progress listener receives.
                            speech.speak(speechPhrase, TextToSpeech.QUEUE_FLUSH, null, UTTesID);
                        }
                    } catch (Exception e) {
                        // Failures while configuring or speaking are reported as
                        // voiceCantInitialize, carrying the exception's message.
                        ErrorActionHandler handler = completion;
                        HWError.Companion errorFactory = HWError.Companion;
                        String domain = HWAudioError.Companion.ErrorDomain();
                        int code = HWAudioError.voiceCantInitialize.getValue();
                        String localizedMessage = e.getLocalizedMessage();
                        Intrinsics.checkNotNullExpressionValue(localizedMessage, "e.localizedMessage");
                        handler.onCall(errorFactory.error(domain, code, localizedMessage));
                    }
                } else {
                    completion.onCall(HWError.Companion.error(HWAudioError.Companion.ErrorDomain(),
                            HWAudioError.voiceCantInitialize.getValue(), "TTS cant initialize"));
                }
            }
        });
        if(tts!=null){
            // The shared progress listener is attached to each new engine.
            tts.setOnUtteranceProgressListener(this.ttsProgressListener);
        }
        // Stored after the engine is created. The progress listener reads this field when an
        // utterance ends.
        this.completion = completion;
        EmptyActionHandler handler = this.prepareHandler;
        if(handler!=null){
            // The prepare handler runs right after the engine is created, without waiting for
            // init.
            handler.onCall();
        }
    }
}
