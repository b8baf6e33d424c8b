/*
 * Holds drawable constant state as two ints, copied from another state when one is given, and
 * makes new zak drawables from itself.
 */
package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;


final class zaj extends Drawable.ConstantState {
    public int zaa;
    public int zab;

    public zaj(@Nullable zaj other) {
        // With no source state, both ints keep their default of 0.
        if (other != null) {
            this.zaa = other.zaa;
            this.zab = other.zab;
        }
    }

    @Override
    public final int getChangingConfigurations() {
        // The changing-configurations mask is the first int, zaa.
        return this.zaa;
    }

    @Override
    public final Drawable newDrawable() {
        return new zak(this);
    }
}
