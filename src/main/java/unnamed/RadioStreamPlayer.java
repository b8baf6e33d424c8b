/*
 * Plays a radio station's stream through an ExoPlayer and reports state and stream titles to an
 * HWRadioPresenter. play() resolves the station URL on a worker thread with UrlFetcher, which
 * either collects entries from an M3U or PLS playlist or takes the URL as the stream itself. The
 * result is delivered on the main looper, where the first URL feeds a progressive media source.
 * The player listener sets PREPARING, PLAY or ERROR, notifies observers, and on playback starts a
 * timer that polls metadata every five seconds and pushes titles through setTag. A generation
 * counter makes results of fetches superseded by stop() or a newer play() be ignored.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.URLUtil;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DefaultDataSourceFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import com.renrovel.HWSDK.HWCore;
import com.renrovel.HWSDK.HWRadioPresenter;
import com.renrovel.HWSDK.HWRadioStation;
import com.renrovel.glass.R;
import com.renrovel.glass.models.radio.RadioStation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Timer;
import java.util.TimerTask;

public class RadioStreamPlayer extends Observable {

    /**
     * Last title pushed to the presenter; setTag compares against it before updating.
     */
    public String tag = "";

    public enum PlayState {
        STOP, PLAY, PAUSE, PREPARING, ERROR
    }

    public static final String KEY_TAG_CHANGED = "KeyTagChanged";
    /**
     * Passed to notifyObservers by the player listener when playback starts or fails.
     */
    public static final String KEY_PLAY_STATUS = "KeyPlayStatus";

    /**
     * Starts as STOP; pause() and play() set PLAY or PAUSE, the listener sets PREPARING, PLAY or
     * ERROR, and an empty URL result also sets ERROR.
     */
    public PlayState state;

    public ExoPlayer mediaPlayer;
    public Context context;
    public HWRadioPresenter presenter;

    /**
     * Null while no polling runs; every start either cancels the old timer first or checks for
     * null, so at most one timer is referenced at a time.
     */
    public Timer pollTimer;
    /**
     * Lets the Timer thread's poll task hand titles back to the main thread.
     */
    public Handler mainHandler;
    public MetadataClient metadataClient;

    public interface StreamUrlCallback {
        void onUrlsResolved(List<String> urls);
    }

    public boolean setPendingTag(String tag) {
        pendingTag = tag;
        return true;
    }

    public String pendingTag;

    /**
     * Incremented by each fetching play() and by stop(); a fetch callback keeps its own value and
     * drops its result if they differ. Example: play() makes it 1, stop() makes it 2 before the
     * fetch returns, so the callback sees 1 != 2 and does nothing.
     */
    private int fetchGeneration;

    /**
     * Runs on the thread started by fetchUrls, since reading the URL blocks on the network, and
     * reports back on the main looper.
     */
    public class UrlFetcher implements Runnable {

        public final String url;
        public final StreamUrlCallback callback;
        /**
         * Bound to the main looper, so the callback runs on the main thread whichever thread ran
         * the fetch.
         */
        public final Handler handler = new Handler(Looper.getMainLooper());

        public UrlFetcher(String playlistUrl, StreamUrlCallback cb) {
            url = playlistUrl;
            callback = cb;
        }

        @Override
        public void run() {

            // Stays empty when the URL is null or the first read fails; the callback still gets
            // the empty list, which play() treats as an error.
            final List<String> urls = new ArrayList<>();

            if (url != null) {
                try {

                    URL u = new URL(url);
                    BufferedReader in = new BufferedReader(new InputStreamReader(u.openStream()));
                    String s;

                    // Lines that are URLs are collected; a leading M3U or PLS header marks a playlist whose
                    // other lines are skipped. Otherwise the first other line means the stream itself is the URL
                    boolean isPlaylist = false;
                    while ((s = in.readLine()) != null) {
                        String line = s.trim();
                        if (isPlaylist && line.toLowerCase().startsWith("file") && line.indexOf('=') > 0) {
                            line = line.substring(line.indexOf('=') + 1).trim();
                        }
                        if (URLUtil.isValidUrl(line)) {
                            urls.add(line);
                        } else if (isPlaylist || (urls.isEmpty()
                                && (line.equalsIgnoreCase("#EXTM3U") || line.equalsIgnoreCase("[playlist]")))) {
                            isPlaylist = true;
                        } else {
                            // A non-URL line outside a playlist ends reading and adds the
                            // requested URL itself, so a direct stream whose first line is not
                            // text resolves to its own URL.
                            urls.add(u.toString());
                            break;
                        }
                    }

                    in.close();

                } catch (Exception ex) {
                    // Failures are only logged; any URLs collected before the failure are still
                    // delivered.
                    ex.printStackTrace();
                }
            }

            // With no callback the result is discarded.
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback
                                .onUrlsResolved(urls);
                    }
                });
            }
        }
    }

    public Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            // Required
        }

        @Override
        public void onTracksChanged(Tracks tracks) {
            // Required
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Ready counts as playing only with playWhenReady set, so a ready but paused player
            // keeps its state.
            if (playbackState == Player.STATE_BUFFERING) {
                // Buffering shows the buffering string as the title; ENDED and IDLE fall through
                // without changing state.
                RadioStreamPlayer.this.state = PlayState.PREPARING;
                RadioStreamPlayer.this.setTag(context.getString(R.string.radio_buffering));
            } else {
                if (playbackState == Player.STATE_READY && playWhenReady) {
                    RadioStreamPlayer.this.state = PlayState.PLAY;
                    // Repeated READY callbacks would otherwise stack timers that all poll
                    // metadata.
                    if (pollTimer != null) {
                        pollTimer.cancel();
                        pollTimer.purge();
                        pollTimer = null;
                    }

                    // Non-daemon timer with no initial delay and a 5000 ms period, so titles are
                    // read at once and then every five seconds.
                    pollTimer = new Timer(false);
                    pollTimer.schedule(new MetadataPollTask(), 0, 5000);
                    RadioStreamPlayer.this.setChanged();
                    RadioStreamPlayer.this.notifyObservers(KEY_PLAY_STATUS);
                }
            }

        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying)
        {

        }

        @Override
        public void onPlayerError(PlaybackException error) {
            // Stops polling so the error string set as title is not overwritten; ERROR lets the
            // next play() fetch again.
            if (pollTimer != null) {
                pollTimer.cancel();
                pollTimer.purge();
                pollTimer = null;
            }
            RadioStreamPlayer.this.setTag(context.getString(R.string.error_4042_massage));
            RadioStreamPlayer.this.state = PlayState.ERROR;
            RadioStreamPlayer.this.setChanged();
            RadioStreamPlayer.this.notifyObservers(KEY_PLAY_STATUS);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters settings)
        {

        }

        @Override
        public void onRepeatModeChanged(int repeatMode)
        {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled)
        {

        }

        @Override
        public void onPositionDiscontinuity(int reason)
        {

        }

    };

    /**
     * Builds the player with an adaptive track selector and a bandwidth meter and attaches the
     * listener; state starts as STOP.
     */
    public RadioStreamPlayer(Context context, HWRadioPresenter presentor) {
        this.context = context;
        this.presenter = presentor;
        this.tag = "";
        this.state = PlayState.STOP;

        this.metadataClient = new MetadataClient();
        this.mainHandler = new Handler(Looper.getMainLooper());

        DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();

        DefaultTrackSelector magicaDsFactory = new DefaultTrackSelector(context, new AdaptiveTrackSelection.Factory());
        this.mediaPlayer = new ExoPlayer.Builder(context).setTrackSelector(magicaDsFactory).setBandwidthMeter(defaultBandwidthMeter).build();
        this.mediaPlayer.addListener(playerListener);
    }

    /**
     * Only acts while PLAY; in PREPARING or any other state the call is ignored.
     */
    public void pause() {
        if (RadioStreamPlayer.PlayState.PLAY == state) {
            mediaPlayer.setPlayWhenReady(false);
            state = RadioStreamPlayer.PlayState.PAUSE;

            if (pollTimer != null) {
                pollTimer.cancel();
                pollTimer.purge();
                pollTimer = null;
            }
            presenter.updateIsPlaying(false);
        }
    }

    /**
     * Without a current station it returns without calling completion. STOP or ERROR fetch the
     * stream URL, PAUSE resumes, PLAY and PREPARING do nothing. completion is only called, with
     * false, when no URL resolves.
     */
    public void play(final HWCore.BoolBlock completion) {

        if (presenter.getPublicState().getCurrentRadioStation() == null)
            return;

        if (RadioStreamPlayer.PlayState.STOP == state
                || RadioStreamPlayer.PlayState.ERROR == state) {

            // state stays STOP or ERROR until the listener reports buffering, so a second play()
            // before then starts another fetch; the counter makes only the newest one apply.
            final int generation = ++fetchGeneration;
            fetchUrls(presenter.getPublicState().getCurrentRadioStation().getUrl(), new StreamUrlCallback() {
                @Override
                public void onUrlsResolved(List<String> urls) {
                if (generation != fetchGeneration) return;
                if (null != urls && urls.size() > 0) {

                    try {
                    // The metadata client reads from the same first URL that the player streams.
                    metadataClient.setStreamUrl(new URL(urls.get(0)));

                    DefaultDataSourceFactory dsFactory = new DefaultDataSourceFactory (
                        context, Util.getUserAgent(context, "hudwidgets"), new DefaultBandwidthMeter.Builder(context).build());

                        // Only the first resolved URL is played; later entries are ignored.
                        MediaSource mediaSource = new ProgressiveMediaSource.Factory(dsFactory).createMediaSource(MediaItem.fromUri(Uri.parse(urls.get(0))));
                        mediaPlayer.setMediaSource(mediaSource);
                        mediaPlayer.prepare();

                        // With playWhenReady set, the listener switches to PLAY once the player
                        // reaches READY. If building the source throws, the exception is only
                        // logged and neither state nor presenter changes.
                        mediaPlayer.setPlayWhenReady(true);
                        presenter.updateIsError(false);
                        presenter.updateIsPlaying(true);
                    } catch (IllegalArgumentException iae) {
                        iae.printStackTrace();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                else {
                    // An empty list means nothing could be resolved, so the station is marked as
                    // failed.
                    RadioStreamPlayer.this.setTag(context.getString(R.string.error_4042_massage));
                    RadioStreamPlayer.this.state = RadioStreamPlayer.PlayState.ERROR;
                    presenter.updateIsError(true);
                    presenter.updateIsPlaying(false);
                    if (completion != null) completion.call(false);
                }
                }
            });

        } else if (RadioStreamPlayer.PlayState.PAUSE == state) {
            // Resumes the prepared stream without fetching again, restarting polling only if no
            // timer exists.
            mediaPlayer.setPlayWhenReady(true);
            state = RadioStreamPlayer.PlayState.PLAY;

            if (pollTimer == null) {
                pollTimer = new Timer(false);
                pollTimer.schedule(new MetadataPollTask(), 0, 5000);
            }
            presenter.updateIsPlaying(true);
        }
    }

    public void playCurrent() {
        play(null);
    }

    /**
     * Starts a new thread for each call; nothing joins or cancels it.
     */
    public final void fetchUrls(final String playlistUrl, StreamUrlCallback callback) {
        new Thread(new UrlFetcher(playlistUrl, callback)).start();
    }

    public String getTag2() {
        return tag;
    }

    public boolean isError() {
        return (RadioStreamPlayer.PlayState.ERROR == state);
    }

    /**
     * PREPARING counts as active, so buffering reports as playing.
     */
    public boolean isActive() {
        return (RadioStreamPlayer.PlayState.PLAY == state
                || RadioStreamPlayer.PlayState.PREPARING == state);
    }

    /**
     * Bumping the generation makes any fetch still running be ignored, and STOP makes the next
     * play() fetch again.
     */
    public void stop() {
        mediaPlayer.stop();
        state = RadioStreamPlayer.PlayState.STOP;
        fetchGeneration++;

        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer.purge();
            pollTimer = null;
        }
        presenter.updateIsPlaying(false);
    }

    /**
     * Since stop() leaves STOP, the following play always takes the fetching path when a station
     * is set.
     */
    public void restart() {
        stop();
        playCurrent();
    }

    // The radio screens of the activity stack hand over stations as RadioStation.

    public void setStation(RadioStation station) {
        // Only changes the presenter's current station; playback starts with a later play().
        presenter.updateCurrentRadioStation(station.getStation());
    }

    public void setCurrentStation(RadioStation station) {
        setStation(station);
    }

    public void saveLastStation(RadioStation station) {
        presenter.storeLastRadioStation(station.getStation());
    }

    public void rememberStation(RadioStation station) {
        saveLastStation(station);
    }

    /**
     * Plays the current station from its stream, also when another one was playing.
     */
    public void play() {
        // Goes through restart so a stream already playing is stopped before the current station
        // is fetched again.
        restart();
    }

    public boolean isPlaying() {
        return isActive();
    }

    public RadioStation getCurrentStation() {
        HWRadioStation station = presenter.getPublicState().getCurrentRadioStation();
        // Null when the presenter has no current station.
        return station == null ? null : RadioStation.from(station);
    }

    public List<RadioStation> getFavorites() {
        List<RadioStation> favorites = new ArrayList<>();
        // Builds a new list on each call by converting each presenter favorite.
        for (HWRadioStation station : presenter.getFavorites()) {
            favorites.add(RadioStation.from(station));
        }
        return favorites;
    }

    public void addFavorite(RadioStation station) {
        presenter.addToFavorites(station.getStation());
    }

    public void removeFavorite(RadioStation station) {
        presenter.removeFromFavorites(station.getStation());
    }

    public final void setTag(String tagToSet) {
        // Null becomes "". The presenter is updated if the text differs exactly from the
        // presenter's title or case-insensitively from tag; for example, with presenter "Song",
        // tag "Song" and new "song", the first test differs, so it updates.
        String stringToSet = tagToSet == null ? "" : tagToSet;
        if (!stringToSet.equals(presenter.getPublicState().getTag()) || !tag.equalsIgnoreCase(stringToSet)) {
            presenter.updateTag(stringToSet);
            tag = stringToSet;
        }
    }

    /**
     * Runs on the Timer thread; a failed refresh is logged and the title is still read, then
     * posted so setTag runs on the main thread.
     */
    public class MetadataPollTask extends TimerTask {
        @Override
        public void run() {
            try {
                metadataClient.refreshMetadata();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                final String tag = metadataClient.getStreamTitle();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        RadioStreamPlayer.this.setTag(tag);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
