/*
 * Unchecked exception with an optional message and no state of its own.
 */
package com.google.android.gms.internal.stats;

import androidx.annotation.Nullable;


public final class zzi
extends RuntimeException {
    public zzi() {
    }

    public zzi(@Nullable String string) {
        super(string);
    }
}
