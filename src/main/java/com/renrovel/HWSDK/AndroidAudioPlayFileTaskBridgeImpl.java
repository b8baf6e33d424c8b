/*
 * Plays an audio file from the app's assets through a supplied MediaPlayer, driven by native code
 * through the exported methods. setData must come first: it stores the file and the prepare
 * handler, and it installs a prepared listener that starts playback. start calls the prepare
 * handler, opens the asset named fileName.extension, loads it into the player and prepares it
 * asynchronously. Playback then begins in the prepared listener, and the outcome reaches the
 * completion handler through the error or completion listener. cancel stops and resets the same
 * player, which every method reads from the mediaPlayer field.
 */
package com.renrovel.HWSDK;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ExportedMethod;
import unnamed.ExportedProtocol;

@ExportedProtocol(protocols = "AndroidAudioPlayFileTaskBridge")
public final class AndroidAudioPlayFileTaskBridgeImpl {
    /**
     * File to play. start reads its name and extension to build the asset path, so it must be set
     * (normally by setData) before start runs.
     */
    @Nullable private HWAudioFile audioFile;
    // Handle to the native counterpart, managed from native code.
    private long nativePointer;
    /**
     * Called once at the beginning of each start call, before the asset is opened.
     */
    @Nullable private EmptyActionHandler prepareHandler;
    /**
     * Player shared by setData, start and cancel. When it is null, setData installs no listener
     * and start returns without ever calling completion.
     */
    @Nullable private MediaPlayer mediaPlayer;
    /**
     * Source of the AssetManager. When it is null, start reports the file as not found.
     */
    @Nullable private Context context;

    public final native void init();
    /**
     * Native init runs before the fields are assigned. Both the player and the context may be
     * null.
     */
    public AndroidAudioPlayFileTaskBridgeImpl(@Nullable MediaPlayer mediaPlayer,
    @Nullable Context context) {
        this.init();
        this.mediaPlayer = mediaPlayer;
        this.context = context;
    }

    @ExportedMethod
    public final void cancel() {
        final String TAG = "AudioHelper";
        Log.v(TAG, "cancel play file");
        if(this.mediaPlayer!= null){
            Intrinsics.checkNotNull(this.mediaPlayer);
            MediaPlayer player = this.mediaPlayer;
            Intrinsics.checkNotNull(player);
            // Replace the completion callback with a no-op before stopping
            player.setOnCompletionListener(completedPlayer -> { });
            Intrinsics.checkNotNull(this.mediaPlayer);
            // After the swap, the completion handler passed to start is no longer reached through
            // this player. stop and reset then leave the player idle, ready for the next start to
            // load a data source.
            this.mediaPlayer.stop();
            Intrinsics.checkNotNull(this.mediaPlayer);
            this.mediaPlayer.reset();
        }
    }

    public final native void release();

    @ExportedMethod
    public final void setData( @NonNull HWAudioFile file,
                               @NonNull EmptyActionHandler prepareHandler) {
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(prepareHandler, "prepareHandler");
        this.audioFile = file;
        this.prepareHandler = prepareHandler;
        // The prepared listener is installed only on the player present now. A player set later
        // through setMediaPlayer gets none, so prepareAsync in start would not start it.
        if(this.mediaPlayer!=null) {
            Intrinsics.checkNotNull(this.mediaPlayer);
            this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(@Nullable MediaPlayer play) {
                    final String TAG = "AudioHelper";
                    Log.v(TAG, "mediaPlayer start file after prepared");
                    // Reads the field at callback time rather than the callback's argument, so it
                    // starts whichever player the bridge holds when preparation finishes.
                    MediaPlayer mediaPlayer = AndroidAudioPlayFileTaskBridgeImpl.this.getMediaPlayer();
                    Intrinsics.checkNotNull(mediaPlayer);
                    mediaPlayer.start();
                }
            });
        }
    }

    @ExportedMethod
    public final void start(@NonNull ErrorActionHandler completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        final String TAG = "AudioHelper";
        Log.v(TAG, "start play file");
        // The prepare handler runs even when no player is set.
        EmptyActionHandler handler = this.prepareHandler;
        if(handler!=null){
            handler.onCall();
        }

        if(this.mediaPlayer!=null) {
            Intrinsics.checkNotNull(this.mediaPlayer);
            this.mediaPlayer.setAudioAttributes((new AudioAttributes.Builder()).setContentType(2)
                    .setUsage(1).build());

            try {
                HWAudioFile file = this.audioFile;
                Intrinsics.checkNotNull(file);
                String fileName = file.getFileName();
                file = this.audioFile;
                Intrinsics.checkNotNull(file);
                Log.v(TAG, "file name = " + fileName +"."+ file.getFileExtension());
                AssetFileDescriptor afd = null;
                AssetManager assets;
                Context currentContext;
                // With no context there is no AssetManager, so afd stays null and the else branch
                // reports cantFindAudioFile.
                if (this.context != null) {
                    currentContext = this.context;
                    Intrinsics.checkNotNull(currentContext);
                    assets = currentContext.getAssets();
                } else {
                    assets = null;
                }
                if (assets != null) {
                    HWAudioFile assetFile = this.audioFile;
                    Intrinsics.checkNotNull(assetFile);
                    String assetName = assetFile.getFileName();
                    HWAudioFile extensionFile = this.audioFile;
                    Intrinsics.checkNotNull(extensionFile);
                    // The asset path is name, dot, extension: fileName "beep" with extension "mp3"
                    // opens "beep.mp3". openFd throws when the asset is missing, and the catch
                    // below reports that.
                    afd = assets.openFd(assetName+"."+extensionFile.getFileExtension());
                }
                if (afd != null) {
                    Intrinsics.checkNotNull(this.mediaPlayer);
                    // Resetting first makes setDataSource valid even if the player already played
                    // an earlier file.
                    this.mediaPlayer.reset();
                    Intrinsics.checkNotNull(this.mediaPlayer);
                    try {
                        this.mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    } finally {
                        // The descriptor is closed as soon as setDataSource returns, since the
                        // player no longer needs it after that call.
                        afd.close();
                    }
                    Intrinsics.checkNotNull(this.mediaPlayer);
                    this.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public final boolean onError(@Nullable MediaPlayer play, int type, int extra) {
                            ErrorActionHandler errorHandler = completion;
                            HWError.Companion errorFactory = HWError.Companion;
                            String domain = HWAudioError.Companion.ErrorDomain();
                            int code = HWAudioError.cantPlayAudioFile.getValue();
                            StringBuilder message = new StringBuilder();
                            message.append("MediaPlayer error code");
                            message.append(" - extra =");
                            message.append(extra);
                            message.append(" type = ");
                            message.append(type);
                            HWError error = errorFactory.error(domain, code, message.toString());
                            errorHandler.onCall(error);
                            return true;
                        }
                    });
                    Intrinsics.checkNotNull(this.mediaPlayer);
                    this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public final void onCompletion(MediaPlayer play) {
                            ErrorActionHandler errorHandler = completion;
                            // A normal end of playback is reported as completion with a null
                            // error.
                            errorHandler.onCall((HWError)null);
                        }
                    });
                    Intrinsics.checkNotNull(this.mediaPlayer);
                    // Preparation runs asynchronously. The prepared listener from setData then
                    // calls start on the player.
                    this.mediaPlayer.prepareAsync();
                } else {
                    ErrorActionHandler errorHandler = completion;
                    HWError.Companion errorFactory = HWError.Companion;
                    String domain = HWAudioError.Companion.ErrorDomain();
                    int code = HWAudioError.cantFindAudioFile.getValue();
                    StringBuilder message = new StringBuilder();
                    // The message names the file without its extension, for example "file not
                    // found - file = beep".
                    message.append("file not found");
                    message.append(" - file = ");
                    file = this.audioFile;
                    Intrinsics.checkNotNull(file);
                    message.append(file.getFileName());
                    HWError error = errorFactory.error(domain, code, message.toString());
                    errorHandler.onCall(error);
                }
            } catch (Exception e) {
                // Any exception, including a missing asset from openFd or a failing setDataSource,
                // is reported as cantFindAudioFile with its message. An exception without a
                // message calls completion with null.
                final String localizedMessage = e.getLocalizedMessage();
                if(localizedMessage!=null){
                    completion.onCall(HWError.Companion.error(HWAudioError.Companion.ErrorDomain(),
                            HWAudioError.cantFindAudioFile.getValue(), localizedMessage));
                } else{
                    completion.onCall(null);
                }
            }
        }
    }

    @Nullable
    public final HWAudioFile getAudioFile() {
        return this.audioFile;
    }

    public final void setAudioFile(@Nullable HWAudioFile audioFile) {
        this.audioFile = audioFile;
    }

    @Nullable
    public final Context getContext() {
        return this.context;
    }

    public final void setContext(@Nullable Context context) {
        this.context = context;
    }

    @Nullable
    public final EmptyActionHandler getPrepareHandler() {
        return this.prepareHandler;
    }

    public final void setPrepareHandler(@Nullable EmptyActionHandler prepareHandler) {
        this.prepareHandler = prepareHandler;
    }

    @Nullable
    public final MediaPlayer getMediaPlayer() {
        return this.mediaPlayer;
    }

    public final void setMediaPlayer(@Nullable MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }
}
