/*
 * Holds one snapshot of the address search screen, read entirely through native getters. It covers
 * the search text, whether a search is running, whether history can be cleared, the found, recent,
 * default, favorite and nearby address lists, optional home and work addresses, and the available
 * POI types.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.Getter;
import unnamed.NativeClass;

@NativeClass
public final class HWAddressSearcherViewState {

    @NonNull
    private String searchText;

    @NonNull
    @Getter
    public native String getSearchText();

    @Getter
    public native boolean isCanClearHistory();

    @Getter
    public native boolean isOnSearch();

    @NonNull
    private AddressArray foundedAddresses;

    @Getter
    @NonNull
    public native AddressArray getFoundedAddresses();

    @NonNull
    private AddressArray lastSearchAddresses;

    @Getter
    @NonNull
    public native AddressArray getLastSearchAddresses();

    @NonNull
    private AddressArray defaultDisplayAddresses;

    @Getter
    @NonNull
    public native AddressArray getDefaultDisplayAddresses();

    @NonNull
    private AddressArray favoriteAddresses;

    @Getter
    @NonNull
    public native AddressArray getFavoriteAddresses();

    @NonNull
    private AddressArray nearbyAddresses;

    @Getter
    @NonNull
    public native AddressArray getNearbyAddresses();

    /**
     * Home and work are the only nullable values; each list getter is declared non-null.
     */
    @Nullable
    private Address homeAddress;

    @Getter
    @Nullable
    public native Address getHomeAddress();

    @Nullable
    private Address workAddress;

    @Getter
    @Nullable
    public native Address getWorkAddress();

    @NonNull
    private StringArray availablPOITypes;

    @Getter
    @NonNull
    public native StringArray getAvailablPOITypes();

    public native void release();

    private long nativePointer;

    /**
     * The annotation silences the inspection that would suggest turning this field, which Java
     * code never reads, into a local.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private boolean isOnSearch;
    @SuppressWarnings("FieldCanBeLocal")
    private boolean isCanClearHistory;

    private HWAddressSearcherViewState(){

    }

}
