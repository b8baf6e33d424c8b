/*
 * Holds one selectable option of a settings entry: a title, an icon string with a has-icon flag, a
 * type string and a selected flag, each read through a native getter.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.Getter;
import unnamed.Bridged;

@Bridged
public final class HWSettingsVariantPresenter {
    @NonNull
    private String valueTitle;

    @NonNull
    private String stringIcon;

    private boolean isHaveIcon;

    @NonNull
    private String type;

    private boolean isSelected;

    private long nativePointer;

    /**
     * Private, so instances come only from native code.
     */
    private HWSettingsVariantPresenter() {
    }

    @Getter
    @NonNull
    public final native String getValueTitle();

    @Getter
    @NonNull
    public final native String getStringIcon();

    @Getter
    public final native boolean isHaveIcon();

    @Getter
    @NonNull
    public final native String getType();

    @Getter
    public final native boolean isSelected();

    public final native void release();
}
