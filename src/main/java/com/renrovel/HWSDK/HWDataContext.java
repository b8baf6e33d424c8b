/*
 * Pairs a natively created context with a Java-side map from string keys to arbitrary objects. The
 * map lives only in this Java instance and is read and changed through the get, set and remove
 * methods.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import unnamed.DefaultConstructorMarker;
import unnamed.Factory;
import unnamed.NativeClass;

@NativeClass
public final class HWDataContext {
    @NonNull
    public static final Companion Companion = new Companion(null);
    private long nativePointer;
    @NonNull
    private HashMap<String, Object> dictionary = new HashMap();

    private HWDataContext() {

    }

    @Factory
    @NonNull
    public static final native HWDataContext dataContext();

    /**
     * setObject never stores null, so a null result here means no entry was set for the key; a
     * missing key gives null, not an error.
     */
    @Nullable
    public final Object getObjectFor(@NonNull String key) {
        return this.dictionary.get(key);
    }

    public final native void release();

    /**
     * Removing a key that is absent does nothing.
     */
    public final void removeObjectFor(@NonNull String key) {
        this.dictionary.remove(key);
    }

    // A null object is ignored; the existing entry for the key is kept.
    public final void setObject(@Nullable Object object, @NonNull String key) {
        if (object != null) {
            this.dictionary.put(key, object);
        }
    }

    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Forwards to the static native factory.
         */
        @Factory
        @NonNull
        public final HWDataContext dataContext() {
            return HWDataContext.dataContext();
        }
    }
}
