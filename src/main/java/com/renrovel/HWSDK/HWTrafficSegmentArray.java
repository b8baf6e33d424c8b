package com.renrovel.HWSDK;

import androidx.annotation.Nullable;

import unnamed.NativeClass;

/**
 * Оберка для массива сегментов трафика
 */
@NativeClass
public final class HWTrafficSegmentArray extends AndroidArray<HWTrafficSegment>
{
    /** Ссылка на нативный массив */
    private long nativePointer;

    /** Приватный C'tor */
    private HWTrafficSegmentArray()
    {
        // The pointer stays 0 until setNativePointer is called.
        super();
    }

    // MARK: - Native interaction

    /** Ссылка на нативный массив */
    @Override
    public long getNativePointer() {
        // AndroidArray reaches the native array only through this pair of overrides.
        return this.nativePointer;
    }

    /** Ссылка на нативный массив */
    @Override
    public void setNativePointer(long value) {
        // This only replaces the stored value. Freeing goes through release.
        this.nativePointer = value;
    }

    /** Функция для получения элемента изнутри Swift */
    @Override
    public @Nullable native HWTrafficSegment getOnSwift(int index);

    /** Функция для получения размера массива изнутри свифта */
    @Override
    public native int getSizeOnSwift();

    /**
     * Функция отвечает за освобождение ранее созданного
     * {@link #nativePointer нативного указателя}
     * */
    public final native void release();
}
