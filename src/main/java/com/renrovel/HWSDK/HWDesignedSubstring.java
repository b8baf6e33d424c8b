/*
 * One styled run of text: plain text with an optional font, an optional color and a line style,
 * turned into an Android SpannableStringBuilder. A font gives a typeface span when its name
 * resolves, and a size span either way. A color gives a foreground span, and the line style gives
 * an underline or a strike-through. HWDesignedString appends these builders in order to form its
 * full text.
 */
package com.renrovel.HWSDK;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

import unnamed.DefaultConstructorMarker;
import unnamed.ManagedClass;
import unnamed.SourceMap;

@SourceMap("SMAP\nHWDesignedString.kt\nKotlin\n*S Kotlin\n*F\n+ 1 HWDesignedString.kt\ncom/renrovel/HWSDK/HWDesignedSubstring\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,104:1\n1#2:105\n*E\n")
@ManagedClass
public final class HWDesignedSubstring {
    /**
     * Line style values read by toSpannableStringBuilder; any other value, including negatives,
     * draws no line.
     */
    public static final int LineStyleNone = 0;
    public static final int LineStyleCrossedOut = 1;
    public static final int LineStyleUnderlined = 2;
    @NonNull
    public static final Companion Companion = new Companion(null);
    /**
     * Defaults to empty, so a substring with no text set yields an empty builder with zero-length
     * spans.
     */
    @NonNull
    private String text = "";
    @Nullable
    private HWFont font;
    @Nullable
    private HWColor color;
    private int lineStyle;

    private HWDesignedSubstring() {

    }

    @NonNull
    public final String getText() {
        return this.text;
    }

    public final void setText(@NonNull String text) {
        this.text = text;
    }

    @Nullable
    public final HWFont getFont() {
        return this.font;
    }

    public final void setFont(@Nullable HWFont font) {
        this.font = font;
    }

    @Nullable
    public final HWColor getColor() {
        return this.color;
    }

    public final void setColor(@Nullable HWColor color) {
        this.color = color;
    }

    public final int getLineStyle() {
        return this.lineStyle;
    }

    public final void setLineStyle(int lineStyle) {
        this.lineStyle = lineStyle;
    }

    @NonNull
    public final SpannableStringBuilder toSpannableStringBuilder(@NonNull Context context) {
        // Every span below covers 0 to the text length, so styling applies to the whole run, never
        // to part of it.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(this.text);
        Object fontSpan = null;
        // The size span is applied whenever a font is set, even if its typeface cannot be
        // resolved; the text then keeps the default face at the given size.
        if (this.font != null) {
            Typeface typeface = this.font.toTypeface(context);
            if (typeface != null) {
                fontSpan = new HWTypefaceSpan(typeface);
            }

            Intrinsics.checkNotNull(this.font);
            // The int cast truncates, so a font size of 14.7 becomes 14. Passing true to
            // AbsoluteSizeSpan makes the size density-independent pixels rather than raw pixels.
            int fontSize = (int) this.font.getSize();
            Object fontSizeSpan = new AbsoluteSizeSpan(fontSize, true);
            // Spanned.SPAN_EXCLUSIVE_INCLUSIVE: text appended at the span's end takes
            // its style, text inserted at the start does not.
            if (fontSpan != null) {
                stringBuilder.setSpan(fontSpan, 0, this.text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            stringBuilder.setSpan(fontSizeSpan, 0, this.text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        ForegroundColorSpan castedColor;
        // With no color set, no foreground span is added and the text keeps whatever color the
        // displaying view applies.
        if (this.color != null) {
            Intrinsics.checkNotNull(this.color);
            int colorInt = this.color.toColorInt();
            castedColor = new ForegroundColorSpan(colorInt);
            stringBuilder.setSpan(castedColor, 0, this.text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // At most one of underline or strike-through applies, checked as 2 and then 1; a value of
        // 0 adds neither.
        if (this.lineStyle == 2) {
            stringBuilder.setSpan(new UnderlineSpan(), 0, this.text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (this.lineStyle == 1) {
            stringBuilder.setSpan(new StrikethroughSpan(), 0, this.text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return stringBuilder;
    }

    public final static class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
