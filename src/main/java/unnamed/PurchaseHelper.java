/*
 * Purchase gate and observer list. Premium is asked of the user presenter on every call and never
 * cached; isUnlocked, hasPremium and isActive all derive from it. Observers are kept in insertion
 * order without duplicates and are notified over a snapshot copy. restorePurchases ties the store
 * call to the activity attached to the device manager, then notifies the observers before the
 * completion listener.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.renrovel.HWSDK.HWCore;
import com.renrovel.HWSDK.HWError;
import com.renrovel.HWSDK.HWStorePresenter;
import com.renrovel.HWSDK.HWUserPresenter;

import java.util.ArrayList;

/**
 * Purchase state of the app. Premium is what the user presenter reports; the main menu is free and
 * every other menu needs premium. Pages that show a lock register as callbacks and hear when the
 * purchases change. A locked page that asks for premium leaves a pending request, which the premium
 * page clears once the purchase is done.
 */
public class PurchaseHelper {
    public final DeviceManager deviceManager;
    public final HWUserPresenter userPresenter;

    /**
     * Public and mutable; addCallback keeps it free of duplicates, but direct changes to the list
     * bypass that check.
     */
    public final ArrayList<PurchaseCallback> callbacks = new ArrayList<>();

    /**
     * Set by onPremiumRequested and cleared only by clearPendingRequest.
     */
    public boolean pendingRequest = false;

    public PurchaseHelper(DeviceManager deviceManager, HWUserPresenter userPresenter) {
        this.deviceManager = deviceManager;
        this.userPresenter = userPresenter;
    }

    public void addCallback(PurchaseCallback callback) {
        // contains uses equals, so a callback already registered is not added twice and hears each
        // update once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(PurchaseCallback callback) {
        callbacks.remove(callback);
    }

    public void notifyPurchasesUpdated() {
        // The copy lets a callback add or remove itself during the loop without a
        // ConcurrentModificationException.
        for (PurchaseCallback callback : new ArrayList<>(callbacks)) {
            callback.onPurchasesUpdated();
        }
    }

    public boolean isPremium() {
        return userPresenter.isEnabledPremium();
    }

    public boolean hasPremium() {
        return isPremium();
    }

    public boolean isActive() {
        return isPremium();
    }

    public boolean isUnlocked(MenuType menu) {
        // Example: isUnlocked(Menu) is true without premium, while isUnlocked(Landmeter) follows
        // isPremium.
        return menu == MenuType.Menu || isPremium();
    }

    // < Premium requests of locked pages >

    public void onPremiumRequested() {
        pendingRequest = true;
    }

    public boolean hasPendingRequest() {
        return pendingRequest;
    }

    public void clearPendingRequest() {
        pendingRequest = false;
    }

    /**
     * Asks the store to restore the user's purchases; the callbacks hear of the result before the
     * listener does. The store works with the activity the device manager is attached to.
     */
    public void restorePurchases(Activity activity, final PurchaseCompletionListener listener) {
        // The activity is attached before the store presenter is built from the device manager's
        // data context.
        deviceManager.attach(activity);
        HWStorePresenter storePresenter = HWStorePresenter.init(deviceManager.getDataContext());
        storePresenter.restorePurchases(new HWCore.ErrorBlock() {
            @Override
            public void call(@Nullable HWError error) {
                // Runs whether or not error is null, so observers recheck premium even after a
                // failed restore.
                notifyPurchasesUpdated();
                listener.onCompleted(error);
            }
        });
    }

    public interface PurchaseCallback {
        void onPurchasesUpdated();
    }

    public interface PurchaseCompletionListener {
        void onCompleted(HWError error);
    }
}
