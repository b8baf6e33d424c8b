/*
 * Closeable whose factory always returns one shared instance, made with false and null when the
 * class loads.
 */
package com.google.android.gms.internal.stats;

import androidx.annotation.Nullable;

import java.io.Closeable;


public final class zzb
implements Closeable {
    private static final zzb zza;

    static {
        zza = new zzb(false, null);
    }

    private zzb(boolean flag, @Nullable zzd data) {
    }

    /**
     * Ignores both arguments; close on the result does nothing.
     */
    public static zzb zza(boolean flag, @Nullable zzc options) {
        return zza;
    }

    @Override
    public final void close() {
    }
}
