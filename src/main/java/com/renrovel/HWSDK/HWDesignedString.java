/*
 * Styled text made of an ordered list of HWDesignedSubstring parts. Native factories create
 * instances and supply the plain text. getFormatedText builds an Android spannable by appending
 * each part's styled builder in list order.
 */
package com.renrovel.HWSDK;

import android.text.SpannableStringBuilder;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import unnamed.DefaultConstructorMarker;
import unnamed.Factory;
import unnamed.ManagedClass;
import unnamed.NativeGetter;

@ManagedClass
public final class HWDesignedString {
    @NonNull
    public static final Companion Companion = new Companion(null);
    @NonNull
    private String text;
    @NonNull
    private ArrayList<HWDesignedSubstring> substrings = new ArrayList();

    private HWDesignedString() {

    }

    /**
     * Builds a fresh builder on every call, using the app context for font lookup. An empty list
     * gives an empty result, and the text field plays no part here.
     */
    @NonNull
    public final CharSequence getFormatedText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (HWDesignedSubstring substring : this.substrings) {
            builder.append(substring.toSpannableStringBuilder(AndroidUtil.Companion.getAppContext()));
        }
        return builder;
    }

    @Factory
    @NonNull
    public static final native HWDesignedString init();

    @Factory
    @NonNull
    public static final native HWDesignedString init(@NonNull String text);

    /**
     * Returns the live list, so adding or removing parts changes what the next getFormatedText
     * call produces.
     */
    @NonNull
    public final ArrayList<HWDesignedSubstring> getSubstrings() {
        return this.substrings;
    }

    @NativeGetter
    @NonNull
    public final native String getText();

    public final native void setColor(@NonNull HWColor color);

    /**
     * Replaces the list reference; the passed list is kept as is, so later changes to it show
     * through.
     */
    public final void setSubstrings(@NonNull ArrayList<HWDesignedSubstring> substrings) {
        this.substrings = substrings;
    }

    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        @Factory
        @NonNull
        public final HWDesignedString init() {
            return HWDesignedString.init();
        }

        @Factory
        @NonNull
        public final HWDesignedString init(@NonNull String text) {
            return HWDesignedString.init(text);
        }
    }
}
