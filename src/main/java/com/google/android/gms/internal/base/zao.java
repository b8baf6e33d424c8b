/*
 * Registers a broadcast receiver through the given Context and returns the Intent that
 * registerReceiver hands back, which may be null. On API 33 and newer it uses the overload that
 * takes a flags argument; below that it uses the two-argument form.
 */
package com.google.android.gms.internal.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Nullable;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import unnamed.CompatHelperBase;

public final class zao extends CompatHelperBase {
    @ResultIgnorabilityUnspecified
    @Deprecated
    @Nullable
    public static Intent zaa(Context context, @Nullable BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        if (zan.zaa()) {
            // 2 registers the receiver as exported
            int n = zan.zaa() ? 2 : 0;
            return context.registerReceiver(broadcastReceiver, intentFilter, n);
        }
        // Below API 33 the receiver is registered without any flags argument.
        return context.registerReceiver(broadcastReceiver, intentFilter);
    }
}
