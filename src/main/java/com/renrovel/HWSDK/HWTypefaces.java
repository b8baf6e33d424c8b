/*
 * Loads font faces from the app's assets by name and keeps them in one static Hashtable shared by
 * every caller, so a name that loads once is served from memory afterwards. Callers go through the
 * static Companion instance, and the lookup and fill both happen inside one lock on the table.
 */
package com.renrovel.HWSDK;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Hashtable;
import kotlin.jvm.internal.Intrinsics;


public final class HWTypefaces {

    public final static class Companion {

        // Loads "<name>.ttf" from assets, falling back to "<name>.otf", and caches the result
        @Nullable
        public final Typeface getTypeface(@NonNull Context c, @NonNull String name) {
            Intrinsics.checkNotNullParameter(c, "c");
            Intrinsics.checkNotNullParameter(name, "name");
            Typeface typeface;

            // Locking the table makes the check and the put one step, so two threads asking for
            // the same new name cannot both read the asset.
            synchronized (cache) {
                if (!cache.containsKey(name)) {
                    try {
                        Typeface t = Typeface.createFromAsset(c.getAssets(),
                                String.format("%s.ttf", Arrays.copyOf(new Object[]{name}, 1)));
                        cache.put(name, t);
                    } catch (Exception e) {
                        // If the .otf load also throws, the exception leaves the method and
                        // nothing is cached, so the next call for that name tries both files
                        // again.
                        Typeface t = Typeface.createFromAsset(c.getAssets(),
                                String.format("%s.otf", Arrays.copyOf(new Object[]{name}, 1)));
                        cache.put(name, t);
                    }
                }

                typeface = cache.get(name);
            }

            return typeface;
        }
        private Companion() {}

    }
    @NonNull
    private final static Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();

    @NonNull
    public final static HWTypefaces.Companion Companion = new HWTypefaces.Companion();
}
