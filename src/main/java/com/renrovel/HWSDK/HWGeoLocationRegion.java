/*
 * Groups a center coordinate, a degrees span and a distance span into one native-backed region.
 * The static native init takes all three parts and the native getters hand them back; release is
 * native as well. The Companion's init only forwards to the static one, so both paths build the
 * object the same way.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.StaticMember;
import unnamed.SwiftClass;
import unnamed.SwiftProperty;

@SwiftClass
public final class HWGeoLocationRegion {

    private long nativePointer;
    private @NonNull HWLocationCoordinate center;
    private @NonNull HWGeoLocationDegreesSpan degreesSpan;
    private @NonNull HWGeoLocationDistanceSpan distanceSpan;

    private HWGeoLocationRegion() {
        // Nothing to do here
    }

    /**
     * All three arguments are typed objects of this package, so both spans must first be built
     * with their own init calls before a region can be made; each argument is annotated as
     * non-null.
     */
    @StaticMember
    public static final native @NonNull HWGeoLocationRegion init(@NonNull HWLocationCoordinate center,
                                                                 @NonNull HWGeoLocationDegreesSpan degreesSpan,
                                                                 @NonNull HWGeoLocationDistanceSpan distanceSpan);

    public final @SwiftProperty native @NonNull HWLocationCoordinate getCenter();

    public final @SwiftProperty native @NonNull HWGeoLocationDegreesSpan getDegreesSpan();

    public final @SwiftProperty native @NonNull HWGeoLocationDistanceSpan getDistanceSpan();

    public final native void release();

    public static final class Companion {
        private Companion() {
        }

        @StaticMember
        public final @NonNull HWGeoLocationRegion init(@NonNull HWLocationCoordinate center,
                                                       @NonNull HWGeoLocationDegreesSpan degreesSpan,
                                                       @NonNull HWGeoLocationDistanceSpan distanceSpan) {
            return HWGeoLocationRegion.init(center, degreesSpan, distanceSpan);
        }
    }

    public static final Companion Companion = new Companion();
}
