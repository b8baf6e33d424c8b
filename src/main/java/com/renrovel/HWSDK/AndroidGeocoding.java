/*
 * Holds a process-wide Geocoder and declares native entry points that deliver address search
 * results. Companion.install must run before the geocoder is used. Each install call replaces the
 * stored instance, built with the device's default locale at that moment. Results pass to native
 * code as a callback pointer, an array of address pointers and an error pointer.
 */
package com.renrovel.HWSDK;

import android.content.Context;
import android.location.Geocoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

import unnamed.DefaultConstructorMarker;

public final class AndroidGeocoding {
    @Nullable private static Geocoder _geocoder;

    public static final class Companion {

        public final void  install(@NonNull Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            AndroidGeocoding._geocoder = new Geocoder(context, Locale.getDefault());
        }

        @NonNull
        public final String getName() {
            // Fixed provider name, independent of install.
            return "Google Maps";
        }

        private final native void
        callResultForAddressSearchByLocation(long callbackPointer, long[] addressPointers,
                                                    long errorPointer);

        private final native void
        callResultForAddressSearchByName(long callbackPointer, long[] addressPointers,
                                                       long errorPointer);

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @NonNull
    public static final Companion Companion = new Companion(null);


    /**
     * Java-side result callback that takes a list of addresses and an error, either of which may
     * be null.
     */
    public interface FindAddressCallback {
        void onCall(@Nullable List<HWGeoAddress> addresses, @Nullable HWError error);
    }


}
