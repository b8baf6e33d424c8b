/*
 * Wraps one billing request so it can be submitted as a Callable: call() hands the stored params
 * and listener to the stored client's executeRequest and returns null.
 */
package unnamed;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingRequestParams;

import java.util.concurrent.Callable;

public final class BillingCallable implements Callable {
    public final BillingClientImpl client;
    public final BillingRequestParams params;
    public final BillingListener listener;

    public BillingCallable(final BillingClientImpl client, final BillingRequestParams params, final BillingListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public final Object call() throws Exception {
        this.client.executeRequest(params, listener);

        return null;
    }
}
