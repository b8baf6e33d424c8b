package com.google.android.gms.internal.stats;

import unnamed.MaybeNull;

/**
 * Unchecked, so callers are not forced to catch it; the message may be null.
 */
public final class zzi
extends RuntimeException {
    public zzi() {
    }

    public zzi(@MaybeNull String string) {
        super(string);
    }
}
