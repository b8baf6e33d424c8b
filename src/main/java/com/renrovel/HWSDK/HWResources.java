/*
 * Entry point for localized strings. The static native localizedString looks up a key with an
 * optional category, and the Companion offers the same call plus a one-argument form. The private
 * constructor keeps the class itself from being created in Java.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

import unnamed.SwiftFactory;
import unnamed.SwiftExport;
import unnamed.SwiftName;
import unnamed.DefaultConstructorMarker;

@SwiftExport public final class HWResources {

    /**
     * Swift sees this as localizedString(forKey:withCategory:), and the category may be null.
     */
    @SwiftFactory @SwiftName("localizedString(forKey:withCategory:) -> String") public static final native @NonNull String localizedString(@NonNull String key, @Nullable String category);

    public final native void release();

    public final static @NonNull Companion Companion = new Companion(null);

    public final static class Companion {

        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @SwiftFactory @SwiftName("localizedString(forKey:withCategory:) -> String") public final @NonNull String localizedString(@NonNull String key, @Nullable String category) { return HWResources.localizedString(key, category); }

        /**
         * Convenience overload that checks the key and then passes null as the category. The call
         * resolves to the Companion's two-argument method, which forwards to the native one.
         */
        public final @NonNull String localizedString(@NonNull String key) {
            Intrinsics.checkNotNullParameter(key, "key");
            return localizedString(key, null);
        }

    }

    //region -Private operations
    private HWResources() {}
    //endregion

    private long nativePointer;
}
