/*
 * Drives an address search screen from Java: it searches by text, location or POI type, edits
 * home, work, history and named addresses, and reports results through callbacks. Some operations
 * have a Java wrapper that hands the caller's block to native code inside
 * HWCore.MainThreadErrorBlock, while the rest pass the block straight through. State changes reach
 * the caller as old and new HWAddressSearcherViewState pairs through installViewStateHandler,
 * which reposts each pair to a looper. An instance comes from the native static init with a data
 * context.
 */
package com.renrovel.HWSDK;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.BlockType;
import unnamed.Getter;
import unnamed.NativeClass;
import unnamed.StaticMember;
import unnamed.SwiftName;

@NativeClass
public final class HWAddressSearcherPresenter {

    @Getter
    public native boolean isCanEditAddresses();

    @NonNull
    @Getter
    public native HWAddressSearcherViewState getPublicState();

    @Getter
    @NonNull
    public native AddressArray getSetupAddresses();

    /**
     * Completion for addHistoryAddressForLocation; either argument may be null.
     */
    @BlockType("(Address?,  HWError?) -> ()")
    public interface AddHistoryBlock {
        void call(@Nullable Address newAddress, @Nullable HWError newError);
    }

    /**
     * Receives the previous and the new view state together, so a listener can compare them.
     */
    @BlockType("(HWAddressSearcherViewState, HWAddressSearcherViewState)  -> ()")
    public interface HWAddressSearcherPresenterViewStateHandler {
        void call(@NonNull HWAddressSearcherViewState oldState, @NonNull HWAddressSearcherViewState newState);
    }

    /**
     * Wraps block before handing it to swiftAddHistoryAddress. Calling the native method directly
     * skips that wrapper.
     */
    public final void addHistoryAddress(@Nullable Address address, @NonNull @BlockType HWCore.ErrorBlock block) {
        HWCore.ErrorBlock newHWErrorBlock = new HWCore.MainThreadErrorBlock(block);
        swiftAddHistoryAddress(address, newHWErrorBlock);
    }

    @SwiftName("addHistoryAddress(_:_:)")
    public native void swiftAddHistoryAddress(@Nullable Address address, @NonNull @BlockType HWCore.ErrorBlock block);

    /**
     * Unlike addHistoryAddress, this passes its AddHistoryBlock to native code unwrapped, and the
     * block may receive the created Address.
     */
    @SwiftName("addHistoryAddressForLocation(_:completion:)")
    public native void addHistoryAddressForLocation(@Nullable HWLocation hwLocation, @NonNull @BlockType HWAddressSearcherPresenter.AddHistoryBlock block);

    public final void addHomeAddress(@Nullable Address address, @NonNull @BlockType HWCore.ErrorBlock block) {
        HWCore.ErrorBlock newHWErrorBlock = new HWCore.MainThreadErrorBlock(block);
        swiftAddHomeAddress(address, newHWErrorBlock);
    }

    @SwiftName("addHomeAddress(_:_:)")
    public native void swiftAddHomeAddress(@Nullable Address address, @NonNull @BlockType HWCore.ErrorBlock block);

    /**
     * Both the location and the name are required here, unlike the nullable address in
     * addHomeAddress.
     */
    @SwiftName("addSavedAddressForLocation(_: name: _:)")
    public native void addSavedAddressForLocation(@NonNull HWLocation hwLocation, @NonNull String strName, @NonNull @BlockType HWCore.ErrorBlock block);

    public final void addWorkAddress(@Nullable Address address, @NonNull @BlockType HWCore.ErrorBlock block) {
        HWCore.ErrorBlock newHWErrorBlock = new HWCore.MainThreadErrorBlock(block);
        swiftAddWorkAddress(address, newHWErrorBlock);
    }

    @SwiftName("addWorkAddress(_:_:)")
    public native void swiftAddWorkAddress(@Nullable Address address, @NonNull @BlockType HWCore.ErrorBlock block);

    public native void cancelSearch();

    /**
     * changeAddressName, clearSearchHistory, deleteAddress and markAddress receive the caller's
     * block as is, without the MainThreadErrorBlock wrapper.
     */
    public native void changeAddressName(@Nullable Address address, @NonNull String strName, @NonNull @BlockType HWCore.ErrorBlock block);

    public native void clear();

    public native void clearSearchHistory(@NonNull @BlockType HWCore.ErrorBlock block);

    public native void deleteAddress(@Nullable Address address, @NonNull @BlockType HWCore.ErrorBlock block);

    public native void free();

    /**
     * strId is forwarded as the key argument of swiftInstallViewStateHandler.
     */
    public final void installViewStateHandler(@NonNull String strId, @NonNull @BlockType HWAddressSearcherPresenterViewStateHandler handler) {
        // State changes are forwarded to the handler on the main thread.
        swiftInstallViewStateHandler(strId, new HWAddressSearcherPresenterViewStateHandler() {
            @Override
            public void call(@NonNull HWAddressSearcherViewState oldState, @NonNull HWAddressSearcherViewState newState) {
                // A new Handler is made for every state change. The caller's handler runs later
                // from the posted Runnable, not inside the native callback, with oldState and
                // newState captured as delivered.
                new Handler(HWCore.Companion.getMainLooper()).post(() -> handler.call(oldState, newState));
            }
        });
    }

    @SwiftName("installViewStateHandler(_:_:)")
    public native void swiftInstallViewStateHandler(@NonNull String hwKeyString, @NonNull @BlockType HWAddressSearcherPresenterViewStateHandler block);

    /**
     * load and reload take an HWCore.EmptyBlock rather than an ErrorBlock and pass it to native
     * code directly.
     */
    public native void load(@NonNull @BlockType HWCore.EmptyBlock block);

    @SwiftName("markAddress(_: asFavorite:_:)")
    public native void markAddress(@Nullable Address address, boolean isFavorite, @NonNull @BlockType HWCore.ErrorBlock block);

    @NonNull
    public native String placeholderForLabel(@NonNull AddressLabel label);

    public native void reload(@NonNull @BlockType HWCore.EmptyBlock block);

    /**
     * The three search wrappers share one pattern: wrap the block in MainThreadErrorBlock, then
     * call the matching swift method with the same arguments.
     */
    public final void searchAddressesForLocation(@NonNull HWLocation hwLocation, @NonNull @BlockType HWCore.ErrorBlock block) {
        HWCore.ErrorBlock nativeBlock = new HWCore.MainThreadErrorBlock(block);
        swiftSearchAddressesForLocation(hwLocation, nativeBlock);
    }

    @SwiftName("searchAddressesForLocation(_:_:)")
    public native void swiftSearchAddressesForLocation(@NonNull HWLocation hwLocation, @NonNull @BlockType HWCore.ErrorBlock block);

    public final void searchAddressesForPOI(@NonNull String strPOIType, @NonNull @BlockType HWCore.ErrorBlock block) {
        HWCore.ErrorBlock nativeBlock = new HWCore.MainThreadErrorBlock(block);
        swiftSearchAddressesForPOI(strPOIType, nativeBlock);
    }

    @SwiftName("searchAddressesForPOI(_:_:)")
    public native void swiftSearchAddressesForPOI(@NonNull String strPOIType, @NonNull @BlockType HWCore.ErrorBlock block);

    public final void searchAddressesForText(@NonNull String strSearchText, @NonNull @BlockType HWCore.ErrorBlock block) {
        HWCore.ErrorBlock nativeBlock = new HWCore.MainThreadErrorBlock(block);
        swiftSearchAddressesForText(strSearchText, nativeBlock);
    }

    @SwiftName("searchAddressesForText(_:_:)")
    public native void swiftSearchAddressesForText(@NonNull String strSearchText, @NonNull @BlockType HWCore.ErrorBlock block);

    public native void release();

    private long nativePointer;

    /**
     * These private fields mirror the getters and are not read by any Java code in this class.
     */
    private boolean isCanEditAddresses;
    @NonNull
    private HWAddressSearcherViewState publicState;
    @NonNull
    private AddressArray setupAddresses;

    private HWAddressSearcherPresenter(){

    }

    @StaticMember
    @NonNull
    public native static HWAddressSearcherPresenter init(@NonNull HWDataContext hdctx);

    public static final class Companion {

        private Companion() {

        }

        @StaticMember
        @NonNull
        public final HWAddressSearcherPresenter init(@NonNull HWDataContext hdctx) {
            return HWAddressSearcherPresenter.init(hdctx);
        }

    }

    @NonNull
    public final static HWAddressSearcherPresenter.Companion Companion = new HWAddressSearcherPresenter.Companion();

}
