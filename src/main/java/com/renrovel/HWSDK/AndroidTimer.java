/*
 * Drives a java.util.Timer for native code and calls the native timerFired on the timer's thread
 * each time it goes off. Native code calls makeFromSwift first to store its handle and timings,
 * then startFromSwift, and later cancelFromObjC. The _timer field makes a second start do nothing
 * while a timer exists, and cancel clears it so a later start schedules again.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Timer;
import java.util.TimerTask;
import kotlin.jvm.internal.Intrinsics;

import unnamed.NativeClass;

@NativeClass
public final class AndroidTimer {
    private long nativePointer;

    @Nullable
    private Timer _timer = null;
    private long _delay = 0L;
    private long _updateInterval = 1000L;
    private boolean _isNeedRepeat = false;

    private AndroidTimer() {};

    public final native void release();
    private native void timerFired();
    private void cancelFromObjC() {
        if (_timer != null) {
            Timer timer = _timer;
            Intrinsics.checkNotNull(timer);
            timer.cancel();
            _timer = null;
        }
    }

    private void makeFromSwift(double delay, double updateInterval, boolean isNeedRepeat, long nativePointer) {
        this.nativePointer = nativePointer;
        // Seconds become whole milliseconds, and the fraction is cut off: 1.5 gives 1500, and
        // 0.0004 gives 0.
        _delay = (long)(delay * 1000.0f);
        _updateInterval = (long)(updateInterval * 1000.0f);
        _isNeedRepeat = isNeedRepeat;
    }

    private void startFromSwift() {
        if (_timer == null) {
            // A repeating timer waits _updateInterval before its first run and ignores _delay. A
            // one-shot timer fires once after _delay. Timer rejects a period of zero or less, so
            // repeating needs an interval of at least 1 ms.
            if (_isNeedRepeat) {
                _timer = new Timer("Swift-Kotlin schedule timer", false);
                Timer timer = _timer;
                Intrinsics.checkNotNull(timer);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timerFired();
                    }
                }, _updateInterval, _updateInterval);
            } else {
                _timer = new Timer("Swift-Kotlin schedule timer", false);
                Timer timer = _timer;
                Intrinsics.checkNotNull(timer);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timerFired();
                    }
                }, _delay);
            }
        };
    };

    public static final @NonNull Companion Companion = new Companion();
    public final static class Companion {
        private Companion() {}
    };
}
