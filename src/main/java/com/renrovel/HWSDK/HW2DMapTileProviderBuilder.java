/*
 * Produces HW2DMapTileProvider instances from a data context through the native static build,
 * which the Companion singleton forwards to unchanged. The builder itself has only a private
 * constructor, so no Java code outside it can create one.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.NativeClass;
import unnamed.StaticMember;

@NativeClass
public final class HW2DMapTileProviderBuilder {

    @StaticMember
    @NonNull
    public native static HW2DMapTileProvider build(@NonNull HWDataContext hdctx);

    public native void release();

    private long nativePointer;

    private HW2DMapTileProviderBuilder(){

    }

    public static final class Companion {

        private Companion() {

        }

        @StaticMember
        @NonNull
        public final HW2DMapTileProvider build(@NonNull HWDataContext hdctx) {
            return HW2DMapTileProviderBuilder.build(hdctx);
        }

    }

    @NonNull
    public final static HW2DMapTileProviderBuilder.Companion Companion = new HW2DMapTileProviderBuilder.Companion();

}
