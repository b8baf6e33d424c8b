/*
 * Presents one HWMilesHistoryRecord. init pairs the record with an HWDataContext in native code.
 * The accessors then return its increase flag, miles count, label colour, description, and date as
 * both an object and a title. attributedMilesCount turns the count into a styled string.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.Accessor;
import unnamed.DefaultConstructorMarker;
import unnamed.NativeClass;
import unnamed.StaticMethod;

@NativeClass
public final class HWMilesHistoryRecordPresenter {

    /**
     * Single Companion whose init forwards both arguments to the static native factory.
     */
    @NonNull
    public static final HWMilesHistoryRecordPresenter.Companion Companion = new HWMilesHistoryRecordPresenter.Companion((DefaultConstructorMarker)null);
    @NonNull
    private HWColor countLabelColor;
    @NonNull
    private String descriptionTitle;
    private boolean isIncrease;
    @NonNull
    private HWDateTime madeDateTime;
    @NonNull
    private String madeDateTimeTitle;
    private int milesCount;
    private long nativePointer;

    /**
     * Private constructor; init is the way to obtain an instance.
     */
    private HWMilesHistoryRecordPresenter() {
    }

    @StaticMethod
    @NonNull
    public static final native HWMilesHistoryRecordPresenter init(@NonNull HWDataContext dataContext, @NonNull HWMilesHistoryRecord historyRecord);

    @Accessor
    public final native boolean isIncrease();

    @Accessor
    public final native int getMilesCount();

    @Accessor
    @NonNull
    public final native HWColor getCountLabelColor();

    @Accessor
    @NonNull
    public final native String getDescriptionTitle();

    @Accessor
    @NonNull
    public final native HWDateTime getMadeDateTime();

    @Accessor
    @NonNull
    public final native String getMadeDateTimeTitle();

    public final native void release();

    /**
     * Unlike the loader view state's label methods, font is non-null here; withSign and the colour
     * pass straight to native code.
     */
    @NonNull
    public final native HWDesignedString attributedMilesCount(@NonNull HWFont font, boolean withSign, @NonNull HWColor color);

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        @StaticMethod
        @NonNull
        public final HWMilesHistoryRecordPresenter init(@NonNull HWDataContext dataContext, @NonNull HWMilesHistoryRecord historyRecord) {
            return HWMilesHistoryRecordPresenter.init(dataContext, historyRecord);
        }
    }
}
