/*
 * Java side of the radio page presenter, created from an HWDataContext by the native init factory
 * or its Companion forwarder. Country, genre and favorite lists and the current page state are
 * read as native properties, while the update, favorite and store methods hand changes to native
 * code. View state changes reach Java through a handler registered under an owner string, and the
 * Java wrapper reposts them to the main looper via HandleHWRadioPageViewState. Load and search
 * results come back through callback interfaces.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

import unnamed.SwiftProperty;
import unnamed.SwiftFactory;
import unnamed.SwiftExport;
import unnamed.SwiftBlockType;
import unnamed.SwiftName;
import unnamed.DefaultConstructorMarker;

@SwiftExport public final class HWRadioPresenter {

    /**
     * The constructor is private, so this factory and the Companion forwarder are the only ways to
     * get an instance.
     */
    @SwiftFactory public static final native @NonNull HWRadioPresenter init(@NonNull HWDataContext context);

    public final native void addToFavorites(@Nullable HWRadioStation station);
    public final native int countryStationsCount(@NonNull String countryId);
    public final native int genreStationsCount(@NonNull String genreId);
    @SwiftProperty public final native @NonNull HWRadioCountryArray getCountryList();
    @SwiftProperty public final native @NonNull HWRadioStationArray getFavorites();
    @SwiftProperty public final native @NonNull HWRadioGenreArray getGenreList();
    @SwiftProperty public final native @NonNull HWRadioPageViewState getPublicState();

    /**
     * The completion goes to native code unwrapped. Unlike HWRouteBuilderPresenter.searchRoutes,
     * no Java-side HWCore.MainThreadErrorBlock is added here.
     */
    public final native void loadAll(@NonNull @SwiftBlockType HWCore. ErrorBlock completion);
    public final native void release();
    public final native void removeFromFavorites(@Nullable HWRadioStation station);

    /**
     * Raw registration that Swift sees as installViewStateHandler(_:_:). Java callers use the
     * public wrapper below, which adds main-looper reposting before calling this.
     */
    @SwiftName("installViewStateHandler(_:_:)")
    public final native void swiftInstallViewStateHandler( @NonNull  String owner, @NonNull  @SwiftBlockType HWRadioPageViewStateHandler handler);
    /**
     * Keyed by the same owner string that was passed to installViewStateHandler.
     */
    public final native void uninstallViewStateHandler( @NonNull  String owner);
    /**
     * The station array and the error both arrive as nullable values in HWRadioSearchBlock. The
     * block is passed straight through, with no Java reposting, and searchStationsByName has the
     * same shape without a query.
     */
    public final native void searchStationsByFilter(@NonNull String urlT, int offset, int limit, @NonNull String query, @NonNull @SwiftBlockType HWRadioSearchBlock completion);
    public final native void searchStationsByName(@NonNull String urlT, int offset, int limit, @NonNull @SwiftBlockType HWRadioSearchBlock completion);
    public final native void storeLastRadioStation(@Nullable HWRadioStation station);
    public final native void updateCurrentRadioStation(@Nullable HWRadioStation station);
    public final native void updateImageLoaded(boolean imageLoaded);
    public final native void updateIsError(boolean isError);
    public final native void updateIsPlaying(boolean isPlaying);
    public final native void updateSettings();
    public final native void updateTag(@NonNull String tag);

    /**
     * The handler receives the previous and the new page state together. The annotation string
     * gives the matching Swift closure type.
     */
    @SwiftBlockType("(HWRadioPageViewState, HWRadioPageViewState)  -> ()")
    public interface HWRadioPageViewStateHandler {
        void call(@NonNull HWRadioPageViewState oldView, @NonNull HWRadioPageViewState newView);
    }

    /**
     * Either argument may be null, which matches the optional array and the optional error in the
     * Swift closure type.
     */
    @SwiftBlockType("([HWRadioStation]?, HWError?) -> ()")
    public interface HWRadioSearchBlock {
        void call(@Nullable HWRadioStationArray stations, @Nullable HWError error);
    }

    /**
     * The Companion is built with a null marker. Its public marker constructor only delegates to
     * the private one, so the marker value is never read.
     */
    public static final @NonNull Companion Companion = new Companion(null);

    public static final class Companion {

        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @SwiftFactory public final @NonNull HWRadioPresenter init(@NonNull HWDataContext context) {
            return HWRadioPresenter.init(context);
        }

    }

    /**
     * Both arguments are checked first. The handler is then wrapped in HandleHWRadioPageViewState,
     * so each native callback is posted to HWCore's main looper before the caller's handler runs.
     */
    public final void installViewStateHandler(@NonNull String owner, @NonNull @SwiftBlockType HWRadioPageViewStateHandler handler) {
        // A null argument fails here with an exception that names the parameter, before anything
        // reaches native code.
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(handler, "handler");
        swiftInstallViewStateHandler(owner, new HandleHWRadioPageViewState(handler));
    }

    //region -Private operations
    private HWRadioPresenter() {}
    //endregion

    //region -Private properties
    private long nativePointer;
    /**
     * These private fields match the SwiftProperty getters by name, and no Java code shown here
     * reads them.
     */
    private @NonNull HWRadioCountryArray countryList;
    private @NonNull HWRadioStationArray favorites;
    private @NonNull HWRadioGenreArray genreList;
    private @NonNull HWRadioPageViewState publicState;

    //endregion

}
