/*
 * Shows the premium screen, where the user can buy the premium product, restore earlier purchases
 * or activate a promo code. `onViewReady` connects each button to its flow, and each flow passes
 * through `requireLoginThen`. That method runs the action at once for a signed-in user, or stores
 * it in `pendingCallback` and shows a login popup that runs it only on a true result. Each flow
 * exits early when premium is already on: it refreshes the price label and, if the purchase helper
 * holds a pending request, clears it and pops the back stack. The `started` flag, set in `onStart`
 * and cleared in `onStop`, lets the restore and product-query callbacks ignore results that arrive
 * after the page has stopped.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renrovel.HWSDK.HWAnalyticsPresenter;
import com.renrovel.HWSDK.HWCore;
import com.renrovel.HWSDK.HWError;
import com.renrovel.HWSDK.HWResources;
import com.renrovel.HWSDK.HWStorePresenter;
import com.renrovel.glass.R;
import com.renrovel.glass.views.base.CustomEditTextWithIcon;

public class PremiumFragment extends PageFragment {

    public Button purchaseButton;
    public Button restoreButton;
    public Button promoButton;
    public View rootView;
    /**
     * Action held while the login popup is open; run and cleared when login reports success.
     */
    public HWCore.EmptyBlock pendingCallback;
    /**
     * True between `onStart` and `onStop`; read by asynchronous callbacks through `isStarted`.
     */
    public boolean started = false;

    public final int requestCode = 128;

    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);

        rootView = view.findViewById(R.id.root);

        purchaseButton = (Button)view.findViewById(R.id.button_purchase);
        // Shows the label with an empty price until `updatePriceLabel` fills in the product price.
        purchaseButton.setText(getString(R.string.premium_button_title_purchase_android, ""));
        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPurchase(PremiumFragment.this);
            }
        });
        restoreButton = (Button)view.findViewById(R.id.button_restore);
        restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callRestore(PremiumFragment.this);
            }
        });

        promoButton = (Button) view.findViewById(R.id.button_promo);
        promoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPromo(PremiumFragment.this);
            }
        });

        TextView subTitle = (TextView) view.findViewById(R.id.subtitle);
        subTitle.setTypeface(Typeface.DEFAULT_BOLD);

        // The title and root listeners do nothing, but attaching them makes the views clickable,
        // so taps stop there instead of reaching views underneath.
        view.findViewById(R.id.titleBackground).setOnClickListener(v -> onTitleClicked(v));

        TextView backButton = (TextView) view.findViewById(R.id.backTextView);
        backButton.setOnClickListener(v -> PremiumFragment.this.onBackClicked(v));
        // The back label is drawn with an icon font loaded from the app's assets.
        backButton.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Renrovel.ttf"));

        getContentRoot().setClickable(false);
        rootView.setOnClickListener(v -> onRootClicked(v));
    }

    public static void callPurchase(PremiumFragment controller) {
        controller.purchasePremium();
    }

    /**
     * Logs the tap, then after login buys the premium product through the billing helper. Success
     * refreshes the price on the UI thread and closes the page if a pending purchase request was
     * waiting.
     */
    public final void purchasePremium() {
        getGlassApp().getAnalytics().logPurchaseTap();
        requireLoginThen(new HWCore.EmptyBlock() {
            @Override
            public void call() {
                // Already premium: buying again is skipped; only the label is refreshed and any
                // pending request is settled.
                if (getStateManager().getUserPresenter().isEnabledPremium()) {
                    updatePriceLabel();
                    if (getGlassApp().getPurchaseHelper().hasPendingRequest()) {
                        getGlassApp().getPurchaseHelper().clearPendingRequest();
                        PremiumFragment.purchaseDialogHost(PremiumFragment.this).popBackStack();
                    }
                    return;
                }
                getGlassApp().getAnalytics().logPurchaseTap();
                getGlassApp().getBillingHelper().purchase("com.renrovel.glass.nonconsumable.premium", new HWCore.ErrorBlock() {
                    @Override
                    public void call(@Nullable HWError error) {
                        if (error != null) {
                            // Errors are handed to the billing helper to show; the page stays
                            // open.
                            getGlassApp().getBillingHelper().showError(error, PremiumFragment.this.getActivity());
                        } else {
                            // The billing callback may arrive off the UI thread, so view updates
                            // are posted with `runOnUiThread`.
                            PremiumFragment.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updatePriceLabel();
                                    if (getGlassApp().getPurchaseHelper().hasPendingRequest()) {
                                        getGlassApp().getPurchaseHelper().clearPendingRequest();
                                        PremiumFragment.restoreDialogHost(PremiumFragment.this).popBackStack();
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Like the other host accessors below, this returns the fragment's `presenter` navigator.
     */
    public static FragmentNavigator restoreDialogHost(PremiumFragment fragment) {
        return fragment.presenter;
    }

    public static void callRestore(PremiumFragment controller) {
        controller.restorePremium();
    }

    /**
     * After login, asks the purchase helper to restore earlier purchases; on success it refreshes
     * the price and closes the page if a request is pending.
     */
    public final void restorePremium() {
        getStateManager().getUserPresenter();
        requireLoginThen(new HWCore.EmptyBlock() {
            @Override
            public void call() {
                if (getStateManager().getUserPresenter().isEnabledPremium()) {
                    updatePriceLabel();
                    if (getGlassApp().getPurchaseHelper().hasPendingRequest()) {
                        getGlassApp().getPurchaseHelper().clearPendingRequest();
                        PremiumFragment.restoreCheckHost(PremiumFragment.this).popBackStack();
                    }
                    return;
                }

                getGlassApp().getPurchaseHelper().restorePurchases(getActivity(), new PurchaseHelper.PurchaseCompletionListener() {
                    @Override
                    public void onCompleted(HWError error) {
                        // The completion is logged even when the page has stopped, because the
                        // `started` check comes afterwards.
                        getGlassApp().getAnalytics().logRestoreCompleted();

                        if (!isStarted(PremiumFragment.this)) {
                            return;
                        }

                        if (error != null) {
                            // A restore error is only written to the log; the user sees no
                            // message.
                            Log.e("GooglePlayHelper", error.getReason());
                        } else {
                            PremiumFragment.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updatePriceLabel();
                                    if (getGlassApp().getPurchaseHelper().hasPendingRequest()) {
                                        getGlassApp().getPurchaseHelper().clearPendingRequest();
                                        PremiumFragment.purchaseRetryHost(PremiumFragment.this).popBackStack();
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Treats the default user as not signed in. The action then waits in `pendingCallback` until
     * the login popup returns, so a second call before that replaces the earlier action.
     */
    public void requireLoginThen(final HWCore.EmptyBlock callback) {
        PageFragment page = null;
        if (getStateManager().getUserPresenter().isDefaultUser()) {
            pendingCallback = callback;
            page = new LoginFragment2();
        }
        if (page == null) {
            callback.call();
        } else {
            page.attachPresenterWithCallback(presenter, R.layout.activity_login_popup, null, new FragmentNavigator.ResultCallback() {
                @Override
                public void onResult(Object o) {
                    // Runs the stored action only for a non-null result that is `Boolean.TRUE`; a
                    // false or null result leaves `pendingCallback` set. A non-Boolean result
                    // would fail the cast.
                    if (o != null && ((Boolean)o).booleanValue() &&
                            PremiumFragment.this.pendingCallback != null) {
                        PremiumFragment.this.pendingCallback.call();
                        PremiumFragment.this.pendingCallback = null;
                    }
                }
            });
            presenter.showPopupFragment(page);
        }
    }

    public final void updatePriceLabel() {
        String price = getGlassApp().getBillingHelper().getProduct("com.renrovel.glass.nonconsumable.premium").getPrice();
        String priceText;
        // A missing price becomes an empty string, so the button shows its title without a price.
        if (price == null) {
            priceText = "";
        } else {
            priceText = price;
        }
        purchaseButton.setText(getString(R.string.premium_button_title_purchase_android, priceText));
    }

    @Override
    public boolean isCancelable() {
        // The page cannot be dismissed as cancelable; leaving goes through the back label.
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set `started` before starting the query so its callback can tell that the page is live.
        getGlassApp().getAnalytics().logPremiumPageOpened();
        started = true;
        // First refresh uses whatever price is already known; the product query refreshes it again
        // when it completes.
        updatePriceLabel();
        getGlassApp().getBillingHelper().queryProducts(new HWCore.ErrorBlock() {
            @Override
            public void call(@Nullable HWError error) {
                // Results that arrive after `onStop` are dropped.
                if (!isStarted(PremiumFragment.this)) {
                    return;
                }
                if (error != null) {
                    Log.v("GooglePay", "SHowError - " + error.getReason());
                    getGlassApp().getBillingHelper().showError(error, PremiumFragment.this.getActivity());
                } else {
                    PremiumFragment.this.getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            updatePriceLabel();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        started = false;
    }

    public static void callShowPromo(PremiumFragment controller) {
        controller.showPromoDialog();
    }

    /**
     * Builds the promo-code dialog from its layout with localized texts. The close icon, the
     * keyboard action and the activate button each lead to closing or activating.
     */
    public final void showPromoDialog() {
        final Dialog alertDialog = new Dialog(getContext());
        alertDialog.setContentView(R.layout.alert_promocode);
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView titleTextView = (TextView)alertDialog.findViewById(R.id.title_subscribe);
        TextView closeTextView = (TextView)alertDialog.findViewById(R.id.close_icon);
        final CustomEditTextWithIcon promoEditText = (CustomEditTextWithIcon)alertDialog.findViewById(R.id.promocodeEditText);
        Button activateButton = (Button)alertDialog.findViewById(R.id.activatePromocodeButton);
        Typeface iconFont = Typeface.createFromAsset(getActivity().getAssets(), "Renrovel.ttf");
        closeTextView.setTypeface(iconFont);
        titleTextView.setText(HWResources.Companion.localizedString("promo_code_header_label"));
        promoEditText.setHintText(HWResources.Companion.localizedString("promo_code_text_field"));
        activateButton.setText(HWResources.Companion.localizedString("promo_code_activate_button"));
        closeTextView.setOnClickListener(v -> PremiumFragment.this.onPromoCancel(alertDialog, promoEditText, v));
        promoEditText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only these two IME action codes submit the code and consume the event; any other
                // action falls through to default handling.
                if (actionId == 2 || actionId == 5) {
                    activatePromoCode(alertDialog, promoEditText);
                    return true;
                }
                return false;
            }
        });
        activateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activatePromoCode(alertDialog, promoEditText);
            }
        });
        alertDialog.show();
    }

    private void onPromoCancel(Dialog d, CustomEditTextWithIcon promoEditText, View view) {
        closePromoDialog(d, promoEditText);
    }

    /**
     * Hides the soft keyboard using the field's window token before dismissing, so it does not
     * stay open after the dialog is gone.
     */
    public void closePromoDialog(Dialog alertDialog, CustomEditTextWithIcon promoEditText) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(promoEditText.getWindowToken(), 0);
        }
        alertDialog.dismiss();
    }

    /**
     * Hides the keyboard, logs the attempt, shows a loading dialog and sends the typed code to the
     * store presenter. The callback dismisses the loading dialog before looking at the result.
     */
    public void activatePromoCode(final Dialog alertDialog, final CustomEditTextWithIcon promoEditText) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(promoEditText.getWindowToken(), 0);
        }
        // A store presenter is initialized from the app data context on every activation.
        final HWStorePresenter storePresenter = HWStorePresenter.init(getGlassApp().getDataContext());
        HWAnalyticsPresenter.instance().userTryActivatePromoCode();
        // The code is sent exactly as typed, with no trimming or empty check.
        String promocode = promoEditText.getText().toString();
        final LoadingDialog loadingDialog = LoadingDialog.create(getActivity());
        loadingDialog.show();
        storePresenter.activatePromocode(promocode, new HWStorePresenter.ActivatePromocodeCompletionBlock() {
            @Override
            public void call(@Nullable HWError error, boolean success) {
                loadingDialog.dismiss();
                if (error != null) {
                    // On error the promo dialog stays open so the user can fix the code, and the
                    // error is shown on the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showError(error);
                        }
                    });
                    return;
                }
                // Success logs the event and shows a toast, then refreshes the price and leaves
                // the page. Unlike the other flows, the back stack is popped whether or not a
                // request was pending.
                if (success) {
                    HWAnalyticsPresenter.instance().userSuccessActivatePromoCode();
                    String string = HWResources.Companion.localizedString("promo_code_toast_title");
                    showToast(string);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updatePriceLabel();
                            if (getGlassApp().getPurchaseHelper().hasPendingRequest()) {
                                getGlassApp().getPurchaseHelper().clearPendingRequest();
                            }
                            PremiumFragment.promoDialogHost(PremiumFragment.this).popBackStack();
                        }
                    });
                }
                // Reached both on success and when the store reports no error but no success, so
                // the dialog closes in both cases.
                alertDialog.dismiss();
            }
        });
    }

    public static void onTitleClicked(View v) {
        // Consumes the click without further action.
    }

    private void onBackClicked(View view) {
        goBack();
    }

    public static void onRootClicked(View v) {
        // Consumes the click without further action.
    }

    public final void onPromoButtonClicked() {
        // Logs the promo tap before any login check.
        getGlassApp().getAnalytics().logPromoTap();
        requestPremiumOrLogin();
    }

    public static void callPromo(PremiumFragment controller) {
        controller.onPromoButtonClicked();
    }

    /**
     * After login, opens the promo dialog unless premium is already enabled, in which case the
     * shared early-exit path runs.
     */
    public void requestPremiumOrLogin() {
        requireLoginThen(new HWCore.EmptyBlock() {
            @Override
            public void call() {
                if (getStateManager().getUserPresenter().isEnabledPremium()) {
                    updatePriceLabel();
                    if (getGlassApp().getPurchaseHelper().hasPendingRequest()) {
                        getGlassApp().getPurchaseHelper().clearPendingRequest();
                        PremiumFragment.promoRetryHost(PremiumFragment.this).popBackStack();
                    }
                    return;
                }
                PremiumFragment.callShowPromo(PremiumFragment.this);
            }
        });
    }

    public static HWCore.EmptyBlock getPendingCallback(PremiumFragment fragment) {
        return fragment.pendingCallback;
    }

    /**
     * Stores the callback and returns the same value passed in.
     */
    public static HWCore.EmptyBlock setPendingCallback(PremiumFragment fragment, HWCore.EmptyBlock callback) {
        fragment.pendingCallback = callback;
        return callback;
    }

    public static boolean isStarted(PremiumFragment fragment) {
        return fragment.started;
    }

    public static void callUpdatePriceLabel(PremiumFragment fragment) {
        fragment.updatePriceLabel();
    }

    /**
     * Each host accessor returns the same `presenter` navigator; only the call site differs.
     */
    public static FragmentNavigator purchaseDialogHost(PremiumFragment fragment) {
        return fragment.presenter;
    }

    public static FragmentNavigator restoreCheckHost(PremiumFragment fragment) {
        return fragment.presenter;
    }

    public static FragmentNavigator purchaseRetryHost(PremiumFragment fragment) {
        return fragment.presenter;
    }

    public static FragmentNavigator promoDialogHost(PremiumFragment fragment) {
        return fragment.presenter;
    }

    public static FragmentNavigator promoRetryHost(PremiumFragment fragment) {
        return fragment.presenter;
    }
}
