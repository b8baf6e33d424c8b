/*
 * Stand-in for the native core of the SDK (com.renrovel.HWSDK), which is not in this repository.
 * The core cannot be had and would outgrow all its callers, so this plain stand-in runs in its
 * place under Robolectric: the shadows beside this file implement the natives that the app's jobs
 * reach, and this class holds what they share. It builds the bridge objects that natives return,
 * keeps what the app stores in the core and gives it back, calls the blocks it is handed, and
 * passes the readings of the Android providers on to the view states that show them. It never
 * grants premium.
 */
package com.renrovel.corestandin;

import android.os.Handler;
import android.os.Looper;

import com.renrovel.HWSDK.AndroidSystemConfiguration;
import com.renrovel.HWSDK.HWDataContext;
import com.renrovel.HWSDK.HWError;

import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

public final class CoreStandIn {
    private CoreStandIn() {
    }

    /** Bridge objects the core hands out once, by class: data context, presenters, sessions. */
    private static final Map<Class<?>, Object> singletons = new HashMap<>();
    /** Blocks behind the callback handles the core created, by handle. */
    private static final Map<Object, Object> handleBlocks = new HashMap<>();

    static AndroidSystemConfiguration configuration;
    static Object[] providers = new Object[0];
    static boolean loaded;

    static void reset() {
        singletons.clear();
        handleBlocks.clear();
        configuration = null;
        providers = new Object[0];
        loaded = false;
        Navigation.reset();
        Settings.reset();
        NavigatorShadows.Welcome.reset();
        ArrayShadows.reset();
        Accounts.reset();
        Radio.reset();
        WeatherShadows.reset();
        NewsShadows.reset();
        ProviderShadows.reset();
    }

    /** A new bridge object of a class whose constructor is private, as the core makes them. */
    static <T> T make(Class<T> type) {
        return ReflectionHelpers.callConstructor(type);
    }

    /** The one object of this class that the core keeps. */
    static synchronized <T> T single(Class<T> type) {
        Object object = singletons.get(type);
        if (object == null) {
            object = make(type);
            singletons.put(type, object);
        }
        return type.cast(object);
    }

    static HWDataContext dataContext() {
        return single(HWDataContext.class);
    }

    static void set(Object object, String field, Object value) {
        ReflectionHelpers.setField(object, field, value);
    }

    static <T> T get(Object object, String field) {
        return ReflectionHelpers.getField(object, field);
    }

    /** A callback handle of the core's (EmptyActionHandler, ErrorActionHandler, ...) bound to a block. */
    static synchronized <T> T handle(Class<T> type, Object block) {
        T handle = make(type);
        handleBlocks.put(handle, block);
        return handle;
    }

    static synchronized <B> B blockOf(Object handle) {
        return (B) handleBlocks.get(handle);
    }

    /** Runs on the main thread after the current call returns, as the core answers its callers. */
    static void later(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static HWError error(String domain, int code, String reason) {
        return HWError.error(domain, code, reason);
    }

    static <T> T provider(Class<T> type) {
        for (Object provider : providers) {
            if (type.isInstance(provider)) {
                return type.cast(provider);
            }
        }
        return null;
    }
}
