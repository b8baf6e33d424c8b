/*
 * Wraps a native help-guidance presenter created for one HWHelpGuidanceType. init takes a data
 * context and the type. The instance then reports a title, an animation name and whether the
 * guidance needs showing, all through native getters. setGuidanceAsViewed is the one call that
 * marks the guidance as viewed, and release is the remaining native call.
 */
package com.renrovel.HWSDK.Presenters;

import androidx.annotation.NonNull;

import com.renrovel.HWSDK.HWDataContext;

import unnamed.JvmStatic;
import unnamed.SwiftClass;
import unnamed.SwiftProperty;

@SwiftClass
public final class HWHelpGuidancePresenter {
    @NonNull
    public static final Companion Companion = new Companion();

    @JvmStatic
    @NonNull
    public static native HWHelpGuidancePresenter init(
        @NonNull HWDataContext dataContext,
        @NonNull HWHelpGuidanceType type
    );

    @SwiftProperty
    @NonNull
    public native String getTitle();

    @SwiftProperty
    @NonNull
    public native String getAnimationName();

    @SwiftProperty
    public native boolean isNeedShow();

    public native void setGuidanceAsViewed();

    public native void release();

    /**
     * There is no Java construction path, so instances come only from the native init.
     */
    private HWHelpGuidancePresenter() {}

    @NonNull
    private String title;
    @NonNull
    private String animationName;
    /**
     * No Java method here reads these fields; the getters above are native.
     */
    private boolean isNeedShow;
    private long nativePointer;

    public static final class Companion {
        private Companion() {}

        @JvmStatic
        @NonNull
        public final HWHelpGuidancePresenter init(@NonNull HWDataContext dataContext, @NonNull HWHelpGuidanceType type) {
            return HWHelpGuidancePresenter.init(dataContext, type);
        }
    }
}
