/*
 * Dispatches callbacks between threads: main-thread posting uses a shared main Looper, and one
 * shared background thread, GeoThread, runs its own looper and handler. Callers reach both through
 * the static Companion. The four block interfaces define the callback shapes. MainThreadEmptyBlock
 * and MainThreadErrorBlock wrap a block so that invoking it from any thread queues the real call
 * on the main thread. GeoThread publishes its handler under the thread's monitor, so posts wait
 * for it instead of racing the looper setup.
 */
package com.renrovel.HWSDK;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.BlockSignature;
import unnamed.DefaultConstructorMarker;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class HWCore {
    @NonNull
    public static final Companion Companion = new Companion(null);
    /**
     * Captured once at class load; every main-thread post reuses this looper.
     */
    private static final Looper mainLooper = Looper.getMainLooper();
    @NonNull
    private static final GeoThread geoQueue = new GeoThread();

    private HWCore() {

    }

    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        @NonNull
        public final GeoThread getGeoQueue() {
            return geoQueue;
        }

        /**
         * Always queues the block, even when already on the main thread, so it runs on a later
         * loop pass rather than inline. A new Handler is made per call, but every one targets the
         * same looper.
         */
        public final void runOnMainThread(@NonNull EmptyBlock block) {
            Handler handler = new Handler(getMainLooper());
            handler.post(() -> block.call());
        }

        /**
         * The lambda captures the error at post time and passes it unchanged, including null, when
         * the block runs.
         */
        public final void runOnMainThread(@NonNull ErrorBlock block, @Nullable HWError e) {
            Handler handler = new Handler(getMainLooper());
            handler.post(() -> block.call(e));
        }

        public final Looper getMainLooper() {
            return HWCore.mainLooper;
        }
    }

    @BlockSignature("() -> ()")
    public interface EmptyBlock {
        void call();
    }

    @BlockSignature("(Double) -> ()")
    public interface DoubleBlock {
        void call(double value);
    }

    @BlockSignature("(HWError?) -> ()")
    public interface ErrorBlock {
        void call(@Nullable HWError error);
    }

    @BlockSignature("(Bool) -> ()")
    public interface BoolBlock {
        void call(boolean value);
    }

    /**
     * A Thread that makes itself a looper thread. Post calls from other threads block until run()
     * has created the handler, so callers may see a short wait after start().
     */
    public static final class GeoThread extends Thread {
        /**
         * Null until run() prepares the looper; it is written and waited on under this thread's
         * monitor.
         */
        @Nullable
        private Handler mHandler;

        @Nullable
        public final Handler getHandler() {
            return this.mHandler;
        }

        @Override
        public void run() {
            // The handler exists once this thread's looper is prepared; posts made after start()
            // and before that wait for it, posts before start() are dropped.
            Looper.prepare();
            Looper looper = Looper.myLooper();
            Intrinsics.checkNotNull(looper);
            // The handler is published and notifyAll is called under the same lock that
            // awaitHandler waits on, so no waiter can miss the wake-up between its null check and
            // wait().
            synchronized (this) {
                this.mHandler = new Handler(looper);
                this.notifyAll();
            }
            // Blocks here, processing posted messages, for the life of the thread.
            Looper.loop();
        }

        /**
         * Waits only while the thread is alive and the handler is unset. If the thread was never
         * started, isAlive() is false and null comes back at once. On interrupt it restores the
         * flag and returns whatever handler exists, possibly null.
         */
        private synchronized Handler awaitHandler() {
            while (this.mHandler == null && this.isAlive()) {
                try {
                    this.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            return this.mHandler;
        }

        /**
         * With a null handler the runnable is dropped without any error being raised.
         */
        public final void post(@NonNull Runnable r) {
            Handler handler = this.awaitHandler();
            if (handler != null) {
                handler.post(r);
            }
        }

        public final void post(@NonNull Function0<Unit> r) {
            Handler handler = this.awaitHandler();
            if (handler != null) {
                // Wraps the function in a new lambda, so remove() cannot cancel this post later,
                // because removeCallbacks matches by Runnable identity.
                handler.post(() -> r.invoke());
            }
        }

        /**
         * Reads the handler without waiting or locking, so a call made before run() has set it
         * removes nothing.
         */
        public final void remove(@NonNull Runnable r) {
            Handler handler = this.mHandler;
            if (handler != null) {
                handler.removeCallbacks(r);
            }
        }
    }
    /**
     * call() returns at once on any thread; the wrapped block runs later on the main thread.
     */
    public static final class MainThreadEmptyBlock implements EmptyBlock {
        @NonNull
        private final EmptyBlock block;

        public MainThreadEmptyBlock(@NonNull EmptyBlock block) {
            this.block = block;
        }

        @NonNull
        public final EmptyBlock getBlock() {
            return this.block;
        }

        @Override
        public void call() {
            HWCore.Companion.runOnMainThread(this.block);
        }
    }
    /**
     * Same wrapping for error callbacks; the error value is forwarded to the main-thread run.
     */
    public static final class MainThreadErrorBlock implements ErrorBlock {
        @NonNull
        private final ErrorBlock block;

        public MainThreadErrorBlock(@NonNull ErrorBlock block) {
            this.block = block;
        }

        @NonNull
        public final ErrorBlock getBlock() {
            return this.block;
        }

        @Override
        public void call(@Nullable HWError error) {
            HWCore.Companion.runOnMainThread(this.block, error);
        }
    }
}
