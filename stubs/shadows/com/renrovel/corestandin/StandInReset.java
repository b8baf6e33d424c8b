/*
 * Part of the native core's stand-in (see CoreStandIn): after each test Robolectric calls reset(),
 * so that the next test starts the program as a new process would, with a new core and a new,
 * unstarted geo queue.
 */
package com.renrovel.corestandin;

import com.renrovel.HWSDK.HWCore;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public final class StandInReset implements ShadowProvider {
    @Override
    public void reset(ClassTracker classTracker) {
        CoreStandIn.reset();
        HWCore.GeoThread geoQueue = HWCore.Companion.getGeoQueue();
        if (geoQueue.getHandler() != null) {
            geoQueue.getHandler().getLooper().quit();
        }
        ReflectionHelpers.setStaticField(HWCore.class, "geoQueue", new HWCore.GeoThread());
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
