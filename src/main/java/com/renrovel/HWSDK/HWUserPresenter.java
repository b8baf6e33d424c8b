/*
 * Native-backed presenter for the signed-in user's profile, premium state, level and statistics
 * history. Property getters and most actions are native. The public load methods wrap the caller's
 * completion so it runs on the main looper before handing it to the matching native swift method.
 * The error-reporting actions, such as logout, updateName and archive, pass their ErrorBlock
 * straight through, so the native side decides their callback thread. Instances come only from the
 * native init or Companion.init.
 */
package com.renrovel.HWSDK;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

import unnamed.JvmStatic;
import unnamed.SwiftBlock;
import unnamed.SwiftFunc;
import unnamed.SwiftGetter;
import unnamed.SwiftReference;

@SwiftReference
public final class HWUserPresenter {
    @NonNull
    public static final Companion Companion = new Companion();
    private long nativePointer;
    /**
     * Mirrors of native properties; the getters below are native and do not read these fields.
     */
    @NonNull
    private HWImage avatar;
    @NonNull
    private String email;
    @NonNull
    private String fullName;
    @Nullable
    private HWStatReportPresenter selectedReportPresenter;
    @Nullable
    private HWStatReportPresenter fullReportPresenter;
    @Nullable
    private String selectedPeriodName;
    @NonNull
    private String lastDateUpdateTitle;
    private boolean isEnabledPremium;

    @NonNull
    private String premiumFinishDateTitle;
    @NonNull
    private HWPremiumModePresenter premiumModePresenter;
    private boolean isTestUser;
    @NonNull
    private String levelTitle;
    private boolean isHaveAvatar;
    private boolean isDefaultUser;
    private int availableMilesCount;
    private boolean isEnableLifetimePremium;

    private HWUserPresenter() {
    }

    @JvmStatic
    @NonNull
    public static native HWUserPresenter init(@NonNull HWDataContext context);

    @SwiftGetter
    @NonNull
    public native HWImage getAvatar();

    @SwiftGetter
    @NonNull
    public native String getEmail();

    @SwiftGetter
    @NonNull
    public native String getFullName();

    @SwiftGetter
    @Nullable
    public native HWStatReportPresenter getSelectedReportPresenter();

    @SwiftGetter
    @Nullable
    public native HWStatReportPresenter getFullReportPresenter();

    @SwiftGetter
    @Nullable
    public native String getSelectedPeriodName();

    @SwiftGetter
    @NonNull
    public native String getLastDateUpdateTitle();

    @SwiftGetter
    public native boolean isEnabledPremium();

    @SwiftGetter
    @NonNull
    public native String getPremiumFinishDateTitle();

    @SwiftGetter
    @NonNull
    public native HWPremiumModePresenter getPremiumModePresenter();

    @SwiftGetter
    public native boolean isTestUser();

    @SwiftGetter
    @NonNull
    public native String getLevelTitle();

    @SwiftGetter
    public native boolean isHaveAvatar();

    @SwiftGetter
    public native boolean isDefaultUser();

    @NonNull
    public native HWDesignedString attributedUserName(@NonNull HWFont font);

    @SwiftGetter
    public native int getAvailableMilesCount();

    @NonNull
    public native HWDesignedString attributedMilesTitle(@NonNull HWFont font);

    @SwiftGetter
    public native boolean isEnableLifetimePremium();

    /**
     * Called by loadStatReportsHistory with a wrapping block. Calling it directly skips the
     * main-thread hop.
     */
    @SwiftFunc("loadStatReportsHistory(_:)")
    public native void swiftLoadStatReportsHistory(@NonNull @SwiftBlock LoadStatReportsHistoryBlock completion);

    @SwiftFunc("calculateConsolidatedStatReport(completion:)")
    public native void swiftCalculateConsolidatedStatReport(@NonNull @SwiftBlock HWCore.EmptyBlock completion);

    @SwiftFunc("logout(completion:)")
    public native void logout(@NonNull @SwiftBlock HWCore.ErrorBlock completion);

    @SwiftFunc("updateName(_:completion:)")
    public native void updateName(@NonNull String name, @NonNull @SwiftBlock HWCore.ErrorBlock completion);

    @SwiftFunc("updateAvatar(_:completion:)")
    public native void updateAvatar(@Nullable HWImage image, @NonNull @SwiftBlock HWCore.ErrorBlock completion);

    @SwiftFunc("changeUserEmail(_:completion:)")
    public native void changeUserEmail(@NonNull String email, @NonNull @SwiftBlock HWCore.ErrorBlock completion);

    /**
     * The check reports its result through the ErrorBlock rather than a return value.
     */
    @SwiftFunc("isValidEmail(_:completion:)")
    public native void isValidEmail(@NonNull String email, @NonNull @SwiftBlock HWCore.ErrorBlock completion);

    @SwiftFunc("resetStatistics(completion:)")
    public native void resetStatistics(@NonNull @SwiftBlock HWCore.ErrorBlock completion);

    @SwiftFunc("archive(completion:)")
    public native void archive(@NonNull @SwiftBlock HWCore.ErrorBlock completion);

    /**
     * loadUserHistory wraps its completion before calling this.
     */
    @SwiftFunc("loadUserHistory(completion:)")
    public native void swiftLoadUserHistory(@NonNull @SwiftBlock HWCore.EmptyBlock completion);

    public native void updateSelectedReport(@NonNull HWTripAnalyticsPeriod period);

    public native void startEditUser();

    public native void finishEditUser();

    public native void release();

    // Delivers the loaded reports to the completion on the main thread
    public final void loadStatReportsHistory(@NonNull LoadStatReportsHistoryBlock completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // The block given to native code is a fresh wrapper, never the caller's block, so the
        // caller's block runs only through the posted message.
        swiftLoadStatReportsHistory(new LoadStatReportsHistoryBlock() {
            @Override
            public void call(@NonNull StatReportArray reports) {
                Intrinsics.checkNotNullParameter(reports, "reports");
                // A new Handler on the main looper is made for each callback.
                Handler handler = new Handler(HWCore.Companion.getMainLooper());
                // post always queues the call, so even if native code calls back on the main
                // thread, the completion runs after the current message finishes. The reports
                // array is captured as delivered.
                handler.post(() -> completion.call(reports));
            }
        });
    }

    public final void calculateConsolidatedStatReports(@NonNull HWCore.EmptyBlock completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Uses the MainThreadEmptyBlock wrapper instead of an explicit Handler to get the
        // completion onto the main thread.
        swiftCalculateConsolidatedStatReport((HWCore.EmptyBlock)(new HWCore.MainThreadEmptyBlock(completion)));
    }

    // Calls the completion on the main thread
    public final void loadUserHistory(@NonNull HWCore.EmptyBlock completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // The same pattern as loadStatReportsHistory, with no argument: native code calls this
        // wrapper, which posts the caller's completion to the main looper.
        swiftLoadUserHistory(new HWCore.EmptyBlock() {
            @Override
            public void call() {
                Handler handler = new Handler(HWCore.Companion.getMainLooper());
                handler.post(() -> completion.call());
            }
        });
    }

    public static final class Companion {

        @JvmStatic
        @NonNull
        public final HWUserPresenter init(@NonNull HWDataContext context) {
            return HWUserPresenter.init(context);
        }

        private Companion() {
        }

    }

    /**
     * The annotation gives the native block signature, an array of StatReport in and nothing out,
     * which is delivered here as a StatReportArray.
     */
    @SwiftBlock(" ([StatReport]) -> ()")
    public interface LoadStatReportsHistoryBlock {
        void call(@NonNull StatReportArray reports);
    }
}
