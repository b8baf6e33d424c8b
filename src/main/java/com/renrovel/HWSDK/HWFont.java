/*
 * Font description with a name and a size, created by a native factory. toTypeface maps it to an
 * Android Typeface by name through HWTypefaces; the string constants are font names defined here.
 */
package com.renrovel.HWSDK;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.DefaultConstructorMarker;
import unnamed.Factory;
import unnamed.ManagedClass;
import unnamed.SwiftName;

@ManagedClass
public final class HWFont {
    /**
     * Name strings usable as the font name; toTypeface looks up whatever name is set.
     */
    @NonNull
    public static final String RENROVEL_FONT = "Renrovel";
    @NonNull
    public static final String UBUNTU_FONT = "Ubuntu-R";
    @NonNull
    public static final String UBUNTU_LIGHT_FONT = "Ubuntu-L";
    @NonNull
    public static final String UBUNTU_MEDIUM_FONT = "Ubuntu-M";
    @NonNull
    public static final String UBUNTU_BOLD_FONT = "Ubuntu-B";
    @NonNull
    public static final Companion Companion = new Companion(null);
    /**
     * Defaults to an empty name and a size of 0 until set.
     */
    @NonNull
    private String name = "";
    private float size;

    private HWFont() {

    }

    @Factory
    @NonNull
    @SwiftName("init(name:size:)")
    public static final native HWFont init(@NonNull String name, float size);

    @NonNull
    public final String getName() {
        return this.name;
    }

    public final void setName(@NonNull String name) {
        this.name = name;
    }

    public final float getSize() {
        return this.size;
    }

    public final void setSize(float size) {
        this.size = size;
    }

    /**
     * May return null when the lookup finds no typeface; HWDesignedSubstring then drops the
     * typeface span but keeps the size span.
     */
    @Nullable
    public final Typeface toTypeface(@NonNull Context context) {
        return HWTypefaces.Companion.getTypeface(context, this.name);
    }

    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        @Factory
        @NonNull
        @SwiftName("init(name:size:)")
        public final HWFont init(@NonNull String name, float size) {
            return HWFont.init(name, size);
        }
    }
}
