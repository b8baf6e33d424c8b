package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.NativeGetter;
import unnamed.StaticMember;
import unnamed.NativeClass;

/** Участок дорожного трафика */
@NativeClass
public final class HWTrafficSegment
{
    /** Ссылка на нативный объект */
    private long nativePointer;
    /** Локация, где расположен участок трафика */
    @NonNull private HWLocation location;
    /** Дистанция участка */
    private double   distance;
    /** Относительные координаты сегмента в нормализованной величине на всей длине дороги */
    private double   percentBegining, percentEnding;
    /** Степень пробки на данном участке */
    private double   beginingJamFactor, endingJamFactor;
    /** Является ли сегмент пустым */
    private boolean  isEmpty;

    // C'tor
    private HWTrafficSegment() {}

    // Init
    @StaticMember @NonNull
    public static native HWTrafficSegment init(@NonNull final HWLocation location);

    /** Локация сегмента */
    @NativeGetter @NonNull
    public native HWLocation getLocation();

    /** Дистанция сегмента */
    @NativeGetter
    public native double getDistance();

    /** Относительная координата начала сегмента */
    @NativeGetter
    public native double getPercentBegining();

    /** Относительная координата конца сегмента */
    @NativeGetter
    public native double getPercentEnding();

    /** Джем фактор в начале */
    @NativeGetter
    public native double getBeginingJamFactor();

    /** Джем фактор в конце */
    @NativeGetter
    public native double getEndingJamFactor();

    /** Является ли сегмент пустым */
    @NativeGetter
    public native boolean isEmpty();

    /**
     * Функция отвечает за освобождение ранее созданного
     * {@link #nativePointer нативного указателя}
     * */
    public native void release();

    /** Цвет для исхода с Traffic данных */
    @NonNull
    @StaticMember
    public static native HWColor colorForTrafficPercent(final double trafficPercent);

    /**
     * This shared instance repeats the two static natives as instance methods. The Java fields are
     * never assigned here, and every value comes through a native getter.
     */
    @NonNull
    public static final Companion Companion = new Companion();

    @SuppressWarnings("unused")
    public static final class Companion
    {
        private Companion() {}

        /** Цвет для исхода с Traffic данных */
        @NonNull @StaticMember
        public HWColor colorForTrafficPercent(final double percent)
        {
            // No range check happens here, and percent reaches the native call unchanged.
            return HWTrafficSegment.colorForTrafficPercent(percent);
        }

        /** Участок дорожного трафика */
        @StaticMember @NonNull
        public HWTrafficSegment init(@NonNull final HWLocation location)
        {
            // This is pure delegation, and location goes to the native init as given.
            return HWTrafficSegment.init(location);
        }
    }
}
