/*
 * Presents one Address for display. Native init builds it from the address and a data context, and
 * native getters supply its title, extra and distance descriptions, icon string, the address
 * itself, and its editable, favorite, work, home and label flags. Two static helpers map a POI
 * type string to a title and an icon string without needing an instance.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.Getter;
import unnamed.NativeClass;
import unnamed.StaticMember;

@NativeClass
public final class HWAddressPresenter {

    @NonNull
    @Getter
    public native String getTitle();

    @NonNull
    @Getter
    public native String getAdditionalDescription();

    @NonNull
    @Getter
    public native String getDistanceDescription();

    @NonNull
    @Getter
    public native String getStringIcon();

    @NonNull
    @Getter
    public native Address getAddress();

    @Getter
    public native boolean isEditable();

    @Getter
    public native boolean isFavorite();

    @Getter
    public native boolean isWork();

    @Getter
    public native boolean isHome();

    @Getter
    public native boolean isLabel();

    public native void release();

    private long nativePointer;

    /**
     * These private fields mirror the getters and are not read by any Java code in this class.
     */
    @NonNull
    private String title;
    @NonNull
    private String additionalDescription;
    @NonNull
    private String distanceDescription;
    @NonNull
    private String stringIcon;
    @NonNull
    private Address address;
    private boolean isEditable;
    private boolean isFavorite;
    private boolean isWork;
    private boolean isHome;
    private boolean isLabel;

    private HWAddressPresenter(){

    }

    /**
     * Works on a POI type string alone, with no presenter or data context, and is declared to
     * return non-null.
     */
    @StaticMember
    @NonNull
    public native static String titleForPOIType(@NonNull String strPOIType);

    @StaticMember
    @NonNull
    public native static String stringIconForPOIType(@NonNull String strPOIType);

    /**
     * Both the address and the data context are required. The Companion offers the same three
     * static calls as instance methods.
     */
    @StaticMember
    @NonNull
    public native static HWAddressPresenter init(@NonNull Address address, @NonNull HWDataContext hdctx);

    public static final class Companion {

        private Companion() {

        }

        @StaticMember
        @NonNull
        public final String titleForPOIType(@NonNull String strPOIType) {
            return HWAddressPresenter.titleForPOIType(strPOIType);
        }

        @StaticMember
        @NonNull
        public final String stringIconForPOIType(@NonNull String strPOIType) {
            return HWAddressPresenter.stringIconForPOIType(strPOIType);
        }

        @StaticMember
        @NonNull
        public final HWAddressPresenter init(@NonNull Address address, @NonNull HWDataContext hdctx) {
            return HWAddressPresenter.init(address, hdctx);
        }

    }

    @NonNull
    public final static HWAddressPresenter.Companion Companion = new HWAddressPresenter.Companion();

}
