package com.renrovel.HWSDK;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.annotation.NonNull;


/**
 * Both measuring and drawing get the same typeface, so measured text width matches drawn text.
 */
@SuppressWarnings("unused")

/**
 *  Стилизация дизайна строк по ключ словам к стилю
 */
public final class HWTypefaceSpan extends MetricAffectingSpan
{
    /** Font */
    public Typeface typeface;

    // Apply custom typeFace on the paint used for text to display
    private void applyCustomTypeFace(Paint paint, Typeface tf)
    {
        // Установка фонта в отрисовку
        paint.setTypeface(tf);
    }

    /**
     * Построение стилизации без шрифта,
     * шрифт задается позже через {@link #setTypeface(Typeface)}
     */
    public HWTypefaceSpan() {}

    /**
     * Записываем в DS шрифт, который потом будет отображаться в Rect'е
     *
     * @param ds декоратор TextPaint
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // After the no-arg constructor, typeface stays null until setTypeface is called, and that
        // null goes straight to Paint.setTypeface.
        applyCustomTypeFace(ds, getTypeface());
    }

    /**
     * Записываем в Paint шрифт, который потом будет отображаться в Rect'е
     *
     * @param paint Paint, хранящий внутри шрифт
     */
    @Override
    public void updateMeasureState(@NonNull TextPaint paint) {
        // As a MetricAffectingSpan, this is the hook used during layout measurement. It must set
        // the same font as updateDrawState.
        applyCustomTypeFace(paint, getTypeface());
    }

    // Getter and Setter -------------------------

    /**
     * Функция для явной записи в Span нового шрифта
     *
     * @param typeface используемый в рендеринге шрифт
     */
    public HWTypefaceSpan(@NonNull Typeface typeface) {
        // The typeface field is public, so direct writes bypass this setter.
        setTypeface(typeface);
    }

    /** Функция извлечения шрифта */
    @NonNull
    public Typeface getTypeface() {
        // This returns the public field as it stands, including null after the no-arg constructor.
        return this.typeface;
    }

    /** Функция записи шрифта */
    public void setTypeface(@NonNull Typeface typeface) {
        // A new typeface takes effect on the next measure or draw pass that uses this span.
        this.typeface = typeface;
    }
}
