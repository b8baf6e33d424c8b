/*
 * Presents a user's level and miles progress for a HWDataContext: level titles and descriptions,
 * user levels and their presenters, miles products and their presenters, miles history records,
 * and flags for pending new-level and new-miles notices. Every accessor and action is a native
 * method, so values come from native code rather than from the same-named Java fields. The
 * constructor is private, so Java callers get an instance through init or Companion.init. Miles
 * product updates, level activation and the stat report check return their outcome through block
 * callbacks rather than return values.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.Getter;
import unnamed.StaticFactory;
import unnamed.NativeClass;
import unnamed.Setter;
import unnamed.SwiftBlock;
import unnamed.SwiftName;

@NativeClass
public final class HWUserProgressPresenter {
    private long nativePointer;
    private boolean isNeedNotifyAboutNewLevel;
    private boolean isNeedNotifyAboutNewMiles;
    @NonNull
    private String userLevelTitle;
    @NonNull
    private String levelDescTitle;
    @NonNull
    private String newLevelDescTitle;
    @NonNull
    private String featuresDescTitle;
    private boolean isEmpty;
    private boolean isNeedLogin;
    @NonNull
    private UserLevelArray userLevels;
    private boolean needDebugNewUserLevel;
    private boolean needDebugNewUserMiles;
    @NonNull
    private HWUserLevelPresenterArray userLevelPresenters;
    @NonNull
    private HWMilesProductPresenterArray userMilesProductsPresenters;
    @NonNull
    private MilesProductArray userMilesProducts;
    @NonNull
    private HWMilesHistoryRecordPresenterArray milesHistoryRecordPresenters;

    private HWUserProgressPresenter() {}

    @StaticFactory
    @NonNull
    public static final native HWUserProgressPresenter init(@NonNull HWDataContext dataContext);

    /**
     * Native counterpart to isNeedNotifyAboutNewLevel; this class declares no matching clear call
     * for the new-miles flag.
     */
    public final native void clearNotifyAboutNewLevel();

    @Getter
    public final native boolean isNeedNotifyAboutNewLevel();

    @Getter
    public final native boolean isNeedNotifyAboutNewMiles();

    /**
     * No report flag getter exists here; report state is queried through
     * checkNeedNotifyAboutStatReport, which answers through its callback.
     */
    public final native void clearNotifyAboutNewReport();

    @Getter
    @NonNull
    public final native String getUserLevelTitle();

    @Getter
    @NonNull
    public final native String getLevelDescTitle();

    @Getter
    @NonNull
    public final native String getNewLevelDescTitle();

    @Getter
    @NonNull
    public final native String getFeaturesDescTitle();

    @Getter
    public final native boolean isEmpty();

    @Getter
    public final native boolean isNeedLogin();

    /**
     * Builds a styled miles count for the given font; the SwiftName value records the matching
     * Swift selector label.
     */
    @NonNull
    @SwiftName("attributedUserMilesCountWithSymbol(font:)")
    public final native HWDesignedString attributedUserMilesCountWithSymbol(@NonNull HWFont font);

    @Getter
    @NonNull
    public final native UserLevelArray getUserLevels();

    /**
     * Both the getter and the setter of each debug switch are native, so a value set here is read
     * back through native code.
     */
    @Getter
    public final native boolean getNeedDebugNewUserLevel();

    @Setter
    public final native void setNeedDebugNewUserLevel(boolean needDebugNewUserLevel);

    @Getter
    public final native boolean getNeedDebugNewUserMiles();

    @Setter
    public final native void setNeedDebugNewUserMiles(boolean needDebugNewUserMiles);

    @Getter
    @NonNull
    public final native HWUserLevelPresenterArray getUserLevelPresenters();

    @Getter
    @NonNull
    public final native HWMilesProductPresenterArray getUserMilesProductsPresenters();

    @Getter
    @NonNull
    public final native MilesProductArray getUserMilesProducts();

    @Getter
    @NonNull
    public final native HWMilesHistoryRecordPresenterArray getMilesHistoryRecordPresenters();

    /**
     * Returns at once as void; the outcome is reported only through the ErrorBlock completion.
     */
    @SwiftName("updateMilesProducts(completion:)")
    public final native void updateMilesProducts(@NonNull @SwiftBlock HWCore.ErrorBlock completion);

    /**
     * progressHandler receives double values while activation runs, and completion receives the
     * final ErrorBlock outcome; both blocks must be non-null.
     */
    @SwiftName("tryToActivateUserLevel(level:progressHandler:completion:)")
    public final native void tryToActivateUserLevel(@NonNull UserLevel level, @NonNull @SwiftBlock HWCore.DoubleBlock progressHandler, @NonNull @SwiftBlock HWCore.ErrorBlock completion);

    public final native void checkNeedNotifyAboutStatReport(@NonNull @SwiftBlock GetStartReportCompletionBlock completion);

    public final native void release();

    /**
     * The parameter is nullable to match the optional StatReport in the block signature string, so
     * implementations must handle a null report.
     */
    @SwiftBlock("(StatReport?) -> ()")
    public interface GetStartReportCompletionBlock {
        void call(@Nullable StatReport startReport);
    }

    @NonNull
    public static final Companion Companion = new Companion();
    /**
     * init only forwards to the native static factory and adds no checks.
     */
    public static final class Companion {
        private Companion() {}

        @StaticFactory
        @NonNull
        public final HWUserProgressPresenter init(@NonNull HWDataContext context) {
            return HWUserProgressPresenter.init(context);
        }
    }
}
