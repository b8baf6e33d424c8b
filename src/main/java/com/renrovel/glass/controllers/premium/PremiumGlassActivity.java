/*
 * Premium purchase screen with three buttons: purchase, restore and promo. onCreate wires the
 * billing error callback, the buttons and the product lookup. onStart logs the screen, fills in
 * the price and asks billing for its status. An isStarted flag, set in onStart and cleared in
 * onStop, makes the asynchronous status callback do nothing while the screen is stopped. A
 * successful purchase clears the pending purchase state, logs the purchase and closes the screen.
 */
package com.renrovel.glass.controllers.premium;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renrovel.glass.R;
import com.renrovel.glass.controllers.GlassActivity;

import unnamed.ActivityNavigator;
import unnamed.BillingError;
import unnamed.BillingHelper;
import unnamed.ProductInfo;

public class PremiumGlassActivity extends GlassActivity {
    private Button purchaseButton;
    private Button restoreButton;
    private Button promoButton;

    private BillingHelper billingHelper;

    /**
     * Set at the end of onCreate and read by updatePurchaseButtonText, which onStart calls, so it
     * is in place before its first use.
     */
    private ProductInfo productInfo;

    /**
     * Read by the status callback to drop results that arrive after onStop.
     */
    private boolean isStarted = false;

    @Override
    public boolean shouldToggleMenuOnTap() {
        return false;
    }

    private void openPromo() {
        getHudController().getAnalytics().logPromoOpened();

        ActivityNavigator.open(this, PromoGlassActivity.class);
    }

    private void startPurchase() {
        getHudController().getAnalytics().logPurchaseStarted();

        BillingHelper helper = getHudController().getBilling().getHelper();

        // The result comes through the callback. An error goes to the shared billing error
        // handler, and success refreshes the price text first.
        helper.purchase(this, productInfo, new BillingHelper.PurchaseCallback() {
            @Override
            public void onPurchaseResult(BillingError error, ProductInfo product) {
                if (error != null) {
                    getHudController().getBilling().handleError(error, PremiumGlassActivity.this);
                } else {
                    refreshPurchaseButton(PremiumGlassActivity.this);

                    // The screen only closes, and the purchase is only logged, when the purchase
                    // state was pending. That flag is cleared first.
                    if (getHudController().getPurchaseState().isPending()) {
                        getHudController().getPurchaseState().clearPending();

                        getHudController().getAnalytics().logPurchase(PremiumGlassActivity.this, product);

                        ActivityNavigator.close(PremiumGlassActivity.this);
                    }
                }
            }
        });
    }

    private void openRestore() {
        ActivityNavigator.open(this, RestoreGlassActivity.class);
    }

    private void updatePurchaseButtonText() {
        String price = productInfo.getPrice();

        // A null price is passed as an empty string to the format resource. For example, a price
        // of "2.99" is passed as "2.99", and null gives "".
        purchaseButton.setText(getString(R.string.premium_button_title_purchase_android, price == null ? "" : price));
    }

    /**
     * Static bridges let the anonymous listeners and callbacks call the private methods.
     */
    public static void onPurchaseClicked(PremiumGlassActivity activity) {
        activity.startPurchase();
    }

    public static void onRestoreClicked(PremiumGlassActivity activity) {
        activity.openRestore();
    }

    public static void onPromoClicked(PremiumGlassActivity activity) {
        activity.openPromo();
    }

    public static void refreshPurchaseButton(PremiumGlassActivity activity) {
        activity.updatePurchaseButtonText();
    }

    public static boolean isStarted(PremiumGlassActivity activity) {
        return activity.isStarted;
    }

    public void initBillingHelper() {
        billingHelper = getHudController().getBilling().getHelper();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_premium);

        // Order matters here: registerPurchaseListener uses the billingHelper field that
        // initBillingHelper sets.
        initBillingHelper();
        registerPurchaseListener();

        purchaseButton = (Button) findViewById(R.id.button_purchase);
        // Starts with an empty price until the product is queried and onStart refreshes the text.
        purchaseButton.setText(getString(R.string.premium_button_title_purchase_android, ""));
        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View ignored) {
                onPurchaseClicked(PremiumGlassActivity.this);
            }
        });

        restoreButton = (Button) findViewById(R.id.button_restore);
        restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View ignored) {
                onRestoreClicked(PremiumGlassActivity.this);
            }
        });

        promoButton = (Button) findViewById(R.id.button_promo);
        promoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View ignored) {
                onPromoClicked(PremiumGlassActivity.this);
            }
        });

        TextView subtitleTextView = (TextView) findViewById(R.id.subtitle);
        subtitleTextView.setTypeface(Typeface.DEFAULT_BOLD);

        // Makes the content container not clickable.
        getContentContainer().setClickable(false);

        // Looks up the premium product by its fixed product id.
        productInfo = getHudController().getBilling().getHelper().queryProduct("com.renrovel.glass.nonconsumable.premium");
    }

    @Override
    public void onStart() {
        super.onStart();

        getHudController().getAnalytics().logScreenShown();

        // Set before the status query starts so the callback accepts results from this start.
        isStarted = true;

        hudMenu.setNeedUseCircleButton(false);

        // Context.getColorStateList exists only from API 23 (M). Older devices use the Resources
        // method instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hudMenu.setTextColor(getColorStateList(R.color.highlited_text_black_white));
        } else {
            hudMenu.setTextColor(getResources().getColorStateList(R.color.highlited_text_black_white));
        }

        updatePurchaseButtonText();

        BillingHelper billing = getHudController().getBilling().getHelper();

        billing.queryStatus(new BillingHelper.StatusCallback() {
            @Override
            public void onStatus(BillingHelper billing, BillingError error) {
                // A status result that arrives after onStop is ignored, so no error is shown on a
                // stopped screen.
                if (!isStarted(PremiumGlassActivity.this)) {
                    return;
                }

                if (error != null) {
                    Log.v("GooglePay", "SHowError - " + error.getMessage());
                    getHudController().getBilling().handleError(error, PremiumGlassActivity.this);
                } else {
                    refreshPurchaseButton(PremiumGlassActivity.this);
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();

        isStarted = false;
    }

    public void registerPurchaseListener() {
        // Any billing error reported through this callback only refreshes the price text.
        billingHelper.setErrorCallback(new BillingHelper.ErrorCallback() {
            @Override
            public void onError(BillingError billingError) {
                refreshPurchaseButton(PremiumGlassActivity.this);
            }
        });
    }
}
