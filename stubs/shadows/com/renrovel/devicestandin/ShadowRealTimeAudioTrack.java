/*
 * Stand-in for the device's sound output, in place of Robolectric's own AudioTrack shadow, which
 * counts written sound as played the moment it is written: with it the radio's player reached the
 * end of a station's stream within one step of its playback loop. This one plays the written frames
 * at the track's sample rate on the system clock (under Robolectric, the clock the main looper
 * advances), as a speaker would: the playback head moves only while the track plays, never past what
 * was written, and starts again from nothing after a flush.
 */
package com.renrovel.devicestandin;

import android.media.AudioTrack;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioTrack;

@Implements(AudioTrack.class)
public class ShadowRealTimeAudioTrack extends ShadowAudioTrack {
    @RealObject
    private AudioTrack track;
    private long playedMillis;
    private long playingSince = -1;

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        long millis = playedMillis + (playingSince < 0 ? 0 : SystemClock.uptimeMillis() - playingSince);
        return (int) Math.min(super.getPlaybackHeadPosition(), millis * track.getSampleRate() / 1000);
    }

    @Implementation
    @Override
    protected void play() {
        super.play();
        if (playingSince < 0) {
            playingSince = SystemClock.uptimeMillis();
        }
    }

    @Implementation
    protected void pause() {
        Shadow.directlyOn(track, AudioTrack.class, "pause");
        if (playingSince >= 0) {
            playedMillis += SystemClock.uptimeMillis() - playingSince;
            playingSince = -1;
        }
    }

    @Implementation
    @Override
    protected void flush() {
        super.flush();
        playedMillis = 0;
        // Unlike Android's AudioTrack, whose flush does nothing while the track is playing, this
        // stub also flushes a playing track: the played time drops to zero and the clock restarts
        // from now, so the head goes back to the start.
        playingSince = playingSince < 0 ? -1 : SystemClock.uptimeMillis();
    }
}
