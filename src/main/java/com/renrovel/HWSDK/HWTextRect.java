package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.NativeGetter;
import unnamed.NativeClass;

/**
 * Position and text come only from native getters, so the Java fields are never assigned. Each
 * instance needs release to free nativePointer.
 */
@NativeClass

/**
 *  Обертка над текстовым прямоугольником
 */
public final class HWTextRect
{
    /** Ссылка на нативный объект */
    private long nativePointer;
    /** Позиция текстового поля */
    @NonNull private HWRect position;
    /** Текст */
    @NonNull private HWDesignedString text;

    // C'tor
    private HWTextRect() {}

    /** Позиция текстового поля */
    @NativeGetter @NonNull
    public native HWRect getPosition();

    /** Текст */
    @NativeGetter @NonNull
    public native HWDesignedString getText();

    /**
     * Функция отвечает за освобождение ранее созданного
     * {@link #nativePointer нативного указателя}
     * */
    public native void release();
}
