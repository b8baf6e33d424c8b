package com.renrovel.HWSDK;

import unnamed.SwiftProperty;
import unnamed.SwiftFactory;
import unnamed.SwiftExport;
import unnamed.NonNull;
import unnamed.Nullable2;
import unnamed.DefaultConstructorMarker;

@SwiftExport public final class HWRadioStation {

    /**
     * May return null, so check the result before use. Companion.fromJSONString forwards here.
     */
    @SwiftFactory public static final native @Nullable2 HWRadioStation fromJSONString(@NonNull String JSONString);

    @SwiftProperty public final native @Nullable2 String getCountry();
    @SwiftProperty public final native @Nullable2 String getGenres();
    @SwiftProperty public final native @Nullable2 HWImage getImage();
    @SwiftProperty public final native @Nullable2 String getName();
    @SwiftProperty public final native int getStationId();
    /**
     * url is the only reference property declared non-null. country, genres, image and name may
     * all be null.
     */
    @SwiftProperty public final native @NonNull String getUrl();
    @SwiftProperty public final native boolean isFavorite();

    public final native void release();
    public final native void setImage(@Nullable2 HWImage image);
    /**
     * Nullable, like the result of fromJSONString.
     */
    public final native @Nullable2 String toJSONString();

    public static final @NonNull Companion Companion = new Companion(null);

    public static final class Companion {

        private Companion() {}

        /**
         * The marker is never read. The static field passes null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @SwiftFactory public final @Nullable2 HWRadioStation fromJSONString(@NonNull String JSONString) {
            return HWRadioStation.fromJSONString(JSONString);
        }

    }

    //region -Private operations
    private HWRadioStation() {}
    //endregion

    //region -Private properties
    private long nativePointer;

    private @Nullable2 String country;
    private @Nullable2 String genres;
    private @Nullable2 HWImage image;
    private boolean isFavorite;
    private @Nullable2 String name;
    private int stationId;
    private @NonNull String url;
    //endregion

}
