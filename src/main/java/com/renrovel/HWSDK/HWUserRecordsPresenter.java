/*
 * Gives native-backed access to a user's records: the full record presenter array, an emptiness
 * flag, an array filtered by category, an asynchronous load and an asynchronous reset. The
 * constructor is private, so instances come from the native static init or from Companion.init,
 * which forwards to it.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.Getter;
import unnamed.StaticFactory;
import unnamed.NativeClass;
import unnamed.SwiftBlock;
import unnamed.SwiftName;

@NativeClass
public final class HWUserRecordsPresenter {
    private long nativePointer;
    private boolean isEmptyRecords;
    @NonNull
    private HWRecordPresenterArray records;

    private HWUserRecordsPresenter() {}

    @Getter
    @NonNull
    public final native HWRecordPresenterArray getRecords();

    @Getter
    public final native boolean isEmptyRecords();

    @SwiftName("resetUserRecords(completion:)")
    public final native void resetUserRecords(@NonNull @SwiftBlock HWCore.ErrorBlock completion);

    public final native void release();

    /**
     * Reports completion through an EmptyBlock that carries no error, unlike resetUserRecords,
     * which takes an ErrorBlock.
     */
    public final native void load(@NonNull @SwiftBlock HWCore.EmptyBlock completion);

    /**
     * Filtering runs natively; the category is a plain string with no Java-side check of its
     * value.
     */
    @NonNull
    public final native HWRecordPresenterArray recordsByCategory(@NonNull String category);

    @NonNull
    public static final Companion Companion = new Companion();
    public static final class Companion {
        private Companion() {}

        @StaticFactory
        @NonNull
        public final HWUserRecordsPresenter init(@NonNull HWDataContext context) {
            return HWUserRecordsPresenter.init(context);
        }
    }

    @StaticFactory
    @NonNull
    static public final native HWUserRecordsPresenter init(@NonNull HWDataContext context);
}
