/*
 * A subclass implements start, does its work and calls finish with a null or non-null error.
 * finish posts to a main-looper Handler, so the callback runs on the main thread whichever thread
 * finished.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * An asynchronous request: started once, it reports its outcome to the callback on the main
 * thread, with a null error on success.
 */
public abstract class DataProcess {

    public interface ProcessCallback {
        void onResult(DataProcess process, BillingError error);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ProcessCallback callback;

    public void setCallback(ProcessCallback callback) {
        this.callback = callback;
    }

    public abstract void start();

    /**
     * Hands the outcome to the callback on the main thread.
     */
    protected void finish(final BillingError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The callback is read when the posted task runs, so one set after finish but
                // before delivery still receives the outcome. With no callback set, the outcome is
                // dropped.
                if (callback != null) {
                    callback.onResult(DataProcess.this, error);
                }
            }
        });
    }
}
