package com.renrovel.HWSDK;

import android.graphics.Color;

import androidx.annotation.NonNull;

import unnamed.StaticBridge;
import unnamed.KotlinClass;
import unnamed.DefaultConstructorMarker;
import unnamed.ObjCSelector;

/**
 * Components are floats meant to lie in 0 to 1, so that toColorInt yields channel bytes of 0 to
 * 255.
 */
@KotlinClass
@SuppressWarnings({"ALL"})
public final class HWColor {
    @NonNull
    public static final Companion Companion = new Companion(null);
    private float red;
    private float green;
    private float blue;
    private float alpha;


    private HWColor() {
    }

    @StaticBridge
    @NonNull
    @ObjCSelector("init(red:green:blue:alpha:)")
    public static final native HWColor init(float red, float green, float blue, float alpha);

    /**
     * Get attribute with name alpha of type Float
     */
    public final float getAlpha() {
        return this.alpha;
    }

    /**
     * Get attribute with name blue of type Float
     */
    public final float getBlue() {
        return this.blue;
    }

    /**
     * Get attribute with name green of type Float
     */
    public final float getGreen() {
        return this.green;
    }

    /**
     * Get attribute with name red of type Float
     */
    public final float getRed() {
        return this.red;
    }

    /**
     * Set attribute with name alpha of type Float
     */
    public final void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /**
     * Set attribute with name blue of type Float
     */
    public final void setBlue(float blue) {
        this.blue = blue;
    }

    /**
     * Set attribute with name green of type Float
     */
    public final void setGreen(float green) {
        this.green = green;
    }

    /**
     * Set attribute with name red of type Float
     */
    public final void setRed(float red) {
        this.red = red;
    }

    // Color.argb takes alpha first, unlike the red-green-blue-alpha order of init. Each channel is
    // truncated, not rounded: 0.5 * 255 = 127.5 becomes 127.
    public final int toColorInt() {
        return Color.argb(
                (int) (this.alpha * 255.0F),
                (int) (this.red * 255.0F),
                (int) (this.green * 255.0F),
                (int) (this.blue * 255.0F)
        );
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @StaticBridge
        @ObjCSelector("init(red:green:blue:alpha:)")
        @NonNull
        public final HWColor init(float red, float green, float blue, float alpha) {
            return HWColor.init(red, green, blue, alpha);
        }

        /**
         * This is the inverse of toColorInt up to truncation: 127 maps back to 127 / 255 ≈ 0.498,
         * not 0.5.
         */
        @NonNull
        public final HWColor fromIntColor(int color) {
            return this.init(
                    (float) Color.red(color) / 255.0F,
                    (float) Color.green(color) / 255.0F,
                    (float) Color.blue(color) / 255.0F,
                    (float) Color.alpha(color) / 255.0F
            );
        }

        /**
         * These return packed ARGB ints, not HWColor instances; pass them to fromIntColor to
         * convert.
         */
        public final int black() {
            return Color.BLACK;
        }

        public final int white() {
            return Color.WHITE;
        }
    }
}
