/*
 * One instance holds the data context it was built with. It is re-pointed through attach whenever
 * another activity comes to the front. Each attach of a new activity installs it with the SDK and
 * builds a new store helper for it.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.renrovel.HWSDK.AndroidUtil;
import com.renrovel.HWSDK.GooglePlayHelper;
import com.renrovel.HWSDK.HWDataContext;
import com.renrovel.HWSDK.HWStore;

/**
 * Binds the SDK's device-side helpers to the activity in front: the activity the SDK shows its
 * dialogs over, and the Google Play store helper, which starts purchase flows from that activity.
 * The store helper is registered with the SDK and kept in the data context.
 */
public class DeviceManager {
    public final HWDataContext dataContext;

    public Activity activity;

    public GooglePlayHelper storeHelper;

    public DeviceManager(HWDataContext dataContext) {
        this.dataContext = dataContext;
    }

    /**
     * Attaching the same activity again changes nothing.
     */
    public void attach(Activity activity) {
        if (activity == this.activity) {
            return;
        }
        this.activity = activity;
        // Only a FragmentActivity is installed as the SDK's app activity, but any activity still
        // gets a store helper.
        if (activity instanceof FragmentActivity) {
            AndroidUtil.Companion.installAppActivity((FragmentActivity) activity);
        }

        // A new helper is built for each different activity. It is registered with the SDK and
        // stored under the helper's common data context key, so other code can look it up.
        storeHelper = new GooglePlayHelper(activity);
        storeHelper.loadBillingClient(activity);
        HWStore.Companion.registerStoreHelper(storeHelper, dataContext);
        dataContext.setObject(storeHelper, GooglePlayHelper.Companion.getCommonDataContextKey());
    }

    public HWDataContext getDataContext() {
        return dataContext;
    }
}
