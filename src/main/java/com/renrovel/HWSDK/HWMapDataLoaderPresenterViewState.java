/*
 * Exposes one loader view state held on the native side. Status, titles, progress values and byte
 * counts are all read through native accessors, and the two attributed methods build styled labels
 * from a font and a colour. HWMapDataLoaderPresenter.getPublicState returns this type, and view
 * state handlers receive it.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.Accessor;
import unnamed.NativeClass;

@NativeClass
public final class HWMapDataLoaderPresenterViewState {

    @NonNull
    private String descriptionTitle;
    private boolean isOnWorking;
    @NonNull
    private String loadDataProgressTitle;
    private long loadedBytes;
    private long nativePointer;
    private double prepareDataProgress;
    @NonNull
    private String prepareDataProgressTitle;
    private double progress;
    @NonNull
    private String progressLabel;
    @NonNull
    private HWMapServerSourceLoaderState status;
    @NonNull
    private String statusTitle;
    private long totalBytes;

    /**
     * Private constructor: Java code cannot create one itself.
     */
    private HWMapDataLoaderPresenterViewState() {
    }

    @Accessor
    @NonNull
    public final native HWMapServerSourceLoaderState getStatus();

    @Accessor
    @NonNull
    public final native String getStatusTitle();

    @Accessor
    @NonNull
    public final native String getDescriptionTitle();

    @Accessor
    @NonNull
    public final native String getLoadDataProgressTitle();

    @Accessor
    @NonNull
    public final native String getPrepareDataProgressTitle();

    @Accessor
    public final native double getProgress();

    @Accessor
    public final native boolean isOnWorking();

    @Accessor
    @NonNull
    public final native String getProgressLabel();

    @Accessor
    public final native double getPrepareDataProgress();

    /**
     * loadedBytes and totalBytes are longs, so sizes above 2 GiB fit without overflow.
     */
    @Accessor
    public final native long getLoadedBytes();

    @Accessor
    public final native long getTotalBytes();

    public final native void release();

    /**
     * font may be null here, while color is required; both label methods return an
     * HWDesignedString.
     */
    @NonNull
    public final native HWDesignedString attributedProgressTitleLabel(@Nullable HWFont font, @NonNull HWColor color);

    @NonNull
    public final native HWDesignedString attributedProgressSizeInfoLabel(@Nullable HWFont font, @NonNull HWColor color);
}
