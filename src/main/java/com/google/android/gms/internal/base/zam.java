/*
 * Fixes CapacityBase's constructor argument at 10 and adds nothing else.
 */
package com.google.android.gms.internal.base;

import unnamed.CapacityBase;

public final class zam extends CapacityBase {
    public zam() {
        super(10);
    }
}
