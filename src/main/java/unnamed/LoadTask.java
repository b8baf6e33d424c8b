/*
 * A subclass implements execute against the radio presenter that start takes from the application,
 * and ends with one finish. collect supplies a ready search callback that fills a list and then
 * calls finish.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.renrovel.HWSDK.HWError;
import com.renrovel.HWSDK.HWRadioPresenter;
import com.renrovel.HWSDK.HWRadioStation;
import com.renrovel.glass.managers.app.GlassApplication;
import com.renrovel.glass.models.radio.RadioStation;

import java.util.List;

/**
 * A load from the radio service through the SDK's radio presenter, started by a TaskRunner. The
 * listener hears the outcome once, on the main thread; a null error means success.
 */
public abstract class LoadTask {
    public interface Listener {
        void onComplete(LoadTask task, BillingError error);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Starts the load, which ends with one call of finish from any thread.
     */
    protected abstract void execute(HWRadioPresenter radio);

    void start() {
        execute(GlassApplication.getRadioPresenter(GlassApplication.getInstance()));
    }

    protected void finish(HWError error) {
        // The error is converted before posting, so the posted code holds only the BillingError,
        // or null on success.
        final BillingError result = error == null ? null : new BillingError(error.getReason());
        handler.post(() -> {
            // The listener is read when the posted code runs, not when finish is called, so a
            // listener set or cleared in between is the one that counts.
            if (listener != null) {
                listener.onComplete(this, result);
            }
        });
    }

    /**
     * A search block that adds the stations found to the given list, then finishes.
     */
    protected HWRadioPresenter.HWRadioSearchBlock collect(final List<RadioStation> stations) {
        return (found, error) -> {
            // A null list adds nothing, but finish still runs and passes on the error or null.
            if (found != null) {
                for (HWRadioStation station : found) {
                    stations.add(RadioStation.from(station));
                }
            }
            finish(error);
        };
    }
}
