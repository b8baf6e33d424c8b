/*
 * Read-only Java access to a native string dictionary: keys and string values come from native
 * calls, and getHashMap copies them into a plain Java map.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Iterator;

import unnamed.NativeClass;

@NativeClass
public final class HWDictionary {
    private long nativePointer;

    private HWDictionary() {

    }

    // Keys without a string value are skipped.
    @NonNull
    public final HashMap<String, String> getHashMap() {
        // Builds a new snapshot map on each call with one native lookup per key, so later native
        // changes do not show in a map already returned.
        HashMap<String, String> hashMap = new HashMap();
        Iterator<String> iterator = this.getKeys().iterator();

        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = this.getStringValue(key);
            if (value != null) {
                hashMap.put(key, value);
            }
        }

        return hashMap;
    }

    @Nullable
    public final native String getStringValue(@NonNull String key);

    @NonNull
    public final native StringArray getKeys();

    public final native void release();

}
