/*
 * Base page that covers its container with a LockView while the purchase helper does not report
 * the page's default menu as unlocked, and that can mirror the container vertically. updateLock is
 * the single place that adds or removes the overlay; it runs when the view is created, on resume,
 * on purchase updates and when the premium page returns a result. onViewReady registers the page
 * with the purchase helper and onDestroy unregisters it. The container field must be assigned
 * before onViewCreated runs, because updateLock and the tap handlers add views and listeners to
 * it.
 */
package com.renrovel.glass.views.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;

import com.renrovel.HWSDK.HWCore;
import com.renrovel.glass.R;
import com.renrovel.glass.controllers.app.GlassMainActivity;
import com.renrovel.glass.controllers.premium.PremiumGlassActivity;

import unnamed.ActivityNavigator;
import unnamed.FragmentNavigator;
import unnamed.HostFragment;
import unnamed.MenuType;
import unnamed.PageFragment;
import unnamed.PremiumFragment;
import unnamed.PurchaseHelper;

public class LockableFragment extends PageFragment implements LockView.UnlockListener, PurchaseHelper.PurchaseCallback {
    /**
     * Stored flip state, kept so it can be reapplied to the container whenever visibility changes.
     */
    public boolean flipped = false;

    public ViewGroup container;

    /**
     * Overlay created by updateLock; once non-null, no second lock view is added.
     */
    public LockView lockView;

    public void onReady() {
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);

        // Re-applies the stored flip so the container's scale matches flipped after the page is
        // shown or hidden.
        setFlipped(flipped);
    }

    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);

        // Registers for purchase callbacks so onPurchasesUpdated can refresh the lock; onDestroy
        // removes the registration.
        getPager().addCallback(this);
    }

    public final void setBackgroundRes(View view, @DrawableRes int res) {
        // Loads the drawable through the host activity, so the fragment must be attached when this
        // is called.
        Drawable background = getActivity().getDrawable(res);

        view.setBackground(background);
    }

    /**
     * Adds a full-size overlay when the page is locked and none exists yet, and takes it out of
     * the container when the page is no longer locked; repeated calls in the locked state add no
     * second overlay.
     */
    public void updateLock() {
        if (isLockedOut() && (lockView == null)) {
            lockView = new LockView(getActivity());
            // The fragment itself receives onUnlock from the lock view.
            lockView.setListener(this);

            // MATCH_PARENT in both directions so the overlay covers the whole container.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // Parent
            container.addView(lockView, params);
        } else if (!isLockedOut() && (lockView != null)) {
            // removeViewInLayout detaches the child without requesting a new layout pass.
            container.removeViewInLayout(lockView);
        }
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
        if (container != null) {
            // A Y scale of -1 mirrors the container top to bottom around its pivot; 1 restores it.
            container.setScaleY(flipped ? -1 : 1);
        }
    }

    public boolean isFlipped() {
        return flipped;
    }

    @Override
    public void onUnlock() {
        // The controller is told of the request before either premium screen is shown.
        getStateManager().getController().onPremiumRequested();

        // A page of the activity stack has no navigator: the premium screen is an activity, and
        // onResume re-checks the lock on return.
        if (presenter == null) {
            ActivityNavigator.openActivity(getActivity(), PremiumGlassActivity.class);
            return;
        }

        // With a presenter, the premium screen is pushed as a page instead, and its result
        // callback re-checks the lock so a purchase made there removes the overlay.
        final PremiumFragment premiumFragment = new PremiumFragment();
        premiumFragment.attachPresenterWithCallback(presenter, R.layout.page_premium, null, new FragmentNavigator.ResultCallback() {
            @Override
            public void onResult(Object object) {
                updateLock();
            }
        });

        presenter.showStandard(premiumFragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lock state can change while the page is not in front, so it is recomputed here.
        updateLock();
    }

    @Override
    public void onPurchasesUpdated() {
        // Called by the purchase helper only after the registration made in onViewReady.
        updateLock();
    }

    @Override
    public void onDestroy() {
        // Unregisters before the super call so no purchase callback reaches a page that is being
        // torn down.
        getPager().removeCallback(this);

        super.onDestroy();
    }

    public boolean isLockedOut() {
        // Locked out exactly when the purchase helper does not report the default menu as
        // unlocked; subclasses change the checked menu by overriding getDefaultMenu.
        return !getPager().isUnlocked(getDefaultMenu());
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // The lock is applied first, so the lock view comes before views added afterwards in the
        // container's child order.
        updateLock();

        // Try load parent
        if (getParentFragment() instanceof HostFragment) {
            // With a HostFragment parent, a full-size highlighted view covers the container and
            // turns a tap into a request to close this page.
            final View touchView = new View(getActivity());

            setBackgroundRes(touchView, R.drawable.highlited_background);
            {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                container.addView(touchView, params);

                touchView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((HostFragment) getParentFragment()).requestPageClose(LockableFragment.this, new HWCore.EmptyBlock() {
                            @Override
                            public void call() {
                                // The parent is looked up again when closing finishes, since the
                                // fragment may have been detached by then.
                                if (getParentFragment() != null) {
                                    ((HostFragment) getParentFragment()).onPageClosed();
                                }
                            }
                        });
                    }
                });
            }
        } else if (presenter != null) {
            // Without a HostFragment parent, a tap on the container closes the whole activity. In
            // the activity stack (no navigator) the tap is left to the screen holding the page.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.closeActivity();
                }
            });
        }
    }

    // < Default Settings >

    @Override
    public MenuType getDefaultMenu() {
        // The menu whose unlock state decides isLockedOut.
        return MenuType.Menu;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public PurchaseHelper getPager() {
        return getStateManager().getPurchaseHelper();
    }

    public GlassMainActivity getMainActivity() {
        // Needs a non-null presenter; pages in the activity stack have none.
        return presenter.getActivity();
    }
}
