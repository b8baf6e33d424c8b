package com.renrovel.HWSDK;

import androidx.annotation.Nullable;

import unnamed.NativeClass;

/** Обертка для {@link #nativePointer нативного массива текстовых полей} */
@NativeClass
public class HWTextRectArray extends AndroidArray<HWTextRect>
{
    /** Ссылка на нативный массив */
    private long nativePointer;

    /** Приватный C'tor */
    private HWTextRectArray()
    {
        // The pointer stays 0 until setNativePointer is called.
        super();
    }

    // MARK: - Native interaction

    /** Ссылка на нативный массив */
    @Override
    public long getNativePointer() {
        // These overrides let AndroidArray read and write the pointer kept in this subclass.
        return nativePointer;
    }
    /** Ссылка на нативный массив */
    @Override
    public void setNativePointer(long nativePointer) {
        // This only overwrites the stored value. Freeing the native array goes through release.
        this.nativePointer = nativePointer;
    }

    /** Функция для доступа к нативному массиву */
    @Override
    public @Nullable native HWTextRect getOnSwift(int index);

    /** Функция для доступа к нативному массиву */
    @Override
    public native int getSizeOnSwift();

    /**
     * Функция отвечает за освобождение ранее созданного
     * {@link #nativePointer нативного указателя}
     * */
    public final native void release();
}
