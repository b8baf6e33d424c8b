/*
 * Radio station handle with native getters for country, genres, image, name, station id, url and
 * the favorite flag. Of the getters, only the url and the int id are non-null. Instances come from
 * fromJSONString or its Companion forwarder and can be turned back into JSON with toJSONString,
 * which may return null. The image is the only property with a setter.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.SwiftProperty;
import unnamed.SwiftFactory;
import unnamed.SwiftExport;
import unnamed.DefaultConstructorMarker;

@SwiftExport public final class HWRadioStation {

    /**
     * The result is nullable, so callers check it before use. The Companion method forwards here
     * unchanged, and the private constructor leaves no other way to build a station.
     */
    @SwiftFactory public static final native @Nullable HWRadioStation fromJSONString(@NonNull String JSONString);

    @SwiftProperty public final native @Nullable String getCountry();
    @SwiftProperty public final native @Nullable String getGenres();
    @SwiftProperty public final native @Nullable HWImage getImage();
    @SwiftProperty public final native @Nullable String getName();
    @SwiftProperty public final native int getStationId();
    @SwiftProperty public final native @NonNull String getUrl();
    @SwiftProperty public final native boolean isFavorite();

    public final native void release();
    /**
     * This is the only mutator declared on the class, and the annotation allows null to be passed
     * as the image.
     */
    public final native void setImage(@Nullable HWImage image);
    public final native @Nullable String toJSONString();

    public static final @NonNull Companion Companion = new Companion(null);

    public static final class Companion {

        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @SwiftFactory public final @Nullable HWRadioStation fromJSONString(@NonNull String JSONString) {
            return HWRadioStation.fromJSONString(JSONString);
        }

    }

    //region -Private operations
    private HWRadioStation() {}
    //endregion

    //region -Private properties
    private long nativePointer;

    private @Nullable String country;
    private @Nullable String genres;
    private @Nullable HWImage image;
    private boolean isFavorite;
    private @Nullable String name;
    private int stationId;
    private @NonNull String url;
    //endregion

}
