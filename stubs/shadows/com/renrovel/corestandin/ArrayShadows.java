/*
 * Part of the native core's stand-in (see CoreStandIn): the native arrays the core hands out. Each
 * keeps the list it was filled with; size and element reads go to that list.
 */
package com.renrovel.corestandin;

import com.renrovel.HWSDK.DrivingIndexPoint;
import com.renrovel.HWSDK.DrivingIndexPointArray;
import com.renrovel.HWSDK.HWRadioCountry;
import com.renrovel.HWSDK.HWRadioCountryArray;
import com.renrovel.HWSDK.HWRadioGenre;
import com.renrovel.HWSDK.HWRadioGenreArray;
import com.renrovel.HWSDK.HWRadioStation;
import com.renrovel.HWSDK.HWRadioStationArray;
import com.renrovel.HWSDK.HWSettingsVariantPresenter;
import com.renrovel.HWSDK.HWSettingsVariantPresenterArray;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Robolectric runs these getSizeOnSwift and getOnSwift bodies instead of the native array methods.
 * They answer from the list that fill stored for that exact array object, matched by identity
 * rather than equals. An array that was never filled reports size 0, and reading an element of it
 * throws NullPointerException.
 */
public final class ArrayShadows {
    private ArrayShadows() {
    }

    private static final Map<Object, List<?>> contents = Collections.synchronizedMap(new IdentityHashMap<>());

    static void reset() {
        contents.clear();
    }

    static void fill(Object array, List<?> items) {
        contents.put(array, items);
    }

    private static int size(Object array) {
        List<?> items = contents.get(array);
        return items == null ? 0 : items.size();
    }

    private static <T> T item(Object array, int index) {
        return (T) contents.get(array).get(index);
    }

    @Implements(HWSettingsVariantPresenterArray.class)
    public static class ShadowHWSettingsVariantPresenterArray {
        @RealObject
        private HWSettingsVariantPresenterArray realObject;

        @Implementation
        protected int getSizeOnSwift() {
            return size(realObject);
        }

        @Implementation
        protected HWSettingsVariantPresenter getOnSwift(int index) {
            return item(realObject, index);
        }
    }

    @Implements(HWRadioStationArray.class)
    public static class ShadowHWRadioStationArray {
        @RealObject
        private HWRadioStationArray realObject;

        @Implementation
        protected int getSizeOnSwift() {
            return size(realObject);
        }

        @Implementation
        protected HWRadioStation getOnSwift(int index) {
            return item(realObject, index);
        }
    }

    @Implements(HWRadioCountryArray.class)
    public static class ShadowHWRadioCountryArray {
        @RealObject
        private HWRadioCountryArray realObject;

        @Implementation
        protected int getSizeOnSwift() {
            return size(realObject);
        }

        @Implementation
        protected HWRadioCountry getOnSwift(int index) {
            return item(realObject, index);
        }
    }

    @Implements(HWRadioGenreArray.class)
    public static class ShadowHWRadioGenreArray {
        @RealObject
        private HWRadioGenreArray realObject;

        @Implementation
        protected int getSizeOnSwift() {
            return size(realObject);
        }

        @Implementation
        protected HWRadioGenre getOnSwift(int index) {
            return item(realObject, index);
        }
    }

    @Implements(DrivingIndexPointArray.class)
    public static class ShadowDrivingIndexPointArray {
        @RealObject
        private DrivingIndexPointArray realObject;

        @Implementation
        protected int getSizeOnSwift() {
            return size(realObject);
        }

        @Implementation
        protected DrivingIndexPoint getOnSwift(int index) {
            return item(realObject, index);
        }
    }
}
