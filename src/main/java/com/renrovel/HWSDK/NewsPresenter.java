/*
 * Wraps a news item kept in native code: instances come from the native factory init with a
 * CloudNews and a data context, and the item's ID, URLs, display type, flags and analytics key are
 * read through native getters. The only Java logic is getIcon, which turns native icon bytes into
 * a Bitmap and falls back to a drawable bundled in the app when no bytes come back. closeNews,
 * dontDisplayNews and release go straight to native code.
 */
package com.renrovel.HWSDK;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import kotlin.jvm.internal.Intrinsics;

import unnamed.DefaultConstructorMarker;
import unnamed.Getter;
import unnamed.NativeFactory;
import unnamed.NativeClass;

/**
 * News Presenter, storing data about news and control it
 */
@NativeClass
public final class NewsPresenter {

    @NonNull
    public static final Companion Companion = new Companion(null);
    @NonNull
    private String analyticsKey;
    @NonNull
    private String displayType;
    private boolean isBlogContent;
    private boolean isHaveSupportURL;
    private long nativePointer;
    @NonNull
    private String newsID;
    @NonNull
    private String stringSupportURL;
    @NonNull
    private String stringURL;

    private NewsPresenter() {}

    /**
     * Native factory; the Companion init below forwards to it.
     */
    @NativeFactory
    @NonNull
    public static final native NewsPresenter init(
            @NonNull CloudNews cloudNews,
            @NonNull HWDataContext hwDataContext
    );

    @NonNull
    public final native ByteBuffer getIconData();

    /**
     * Chooses between two sources: an empty buffer loads the drawable named default_stories_icon,
     * found by name in the app's own package, while any other buffer is decoded as image bytes. In
     * both cases a null Bitmap, from bytes that do not decode or a resource that yields none,
     * makes the not-null check throw.
     */
    @NonNull
    public final Bitmap getIcon() {
        ByteBuffer iconData = getIconData();
        // Capacity, not remaining bytes, decides the case, so any buffer with nonzero capacity is
        // treated as holding an icon.
        if (iconData.capacity() == 0) {

            // get default icon
            int resId = AndroidUtil.Companion
                    .getAppContext()
                    .getResources()
                    .getIdentifier(
                            "default_stories_icon",
                            "drawable",
                            AndroidUtil.Companion.getAppContext().getPackageName()
                    );

            Bitmap bmp = BitmapFactory.decodeResource(AndroidUtil.Companion.getAppContext().getResources(), resId);
            Intrinsics.checkNotNullExpressionValue(bmp, "bmp");
            return bmp;
        } else {
            // convert ByteBuffer to byte []
            int size = iconData.capacity();
            // Sized by capacity while get(bytes) reads from the current position, so the buffer is
            // expected at position 0 with limit equal to capacity; for example a 512-byte buffer
            // at position 0 fills all 512 bytes, while fewer remaining bytes make get throw
            // BufferUnderflowException.
            byte[] bytes = new byte[size];
            iconData.get(bytes);

            // convert byte [] to bitmap
            Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, size);
            Intrinsics.checkNotNullExpressionValue(bmp, "bmp");
            return bmp;
        }
    }

    @Getter
    @NonNull
    public final native String getNewsID();

    @Getter
    public final native boolean isBlogContent();

    @Getter
    @NonNull
    public final native String getStringURL();

    @Getter
    @NonNull
    public final native String getDisplayType();

    @Getter
    @NonNull
    public final native String getStringSupportURL();

    @Getter
    public final native boolean isHaveSupportURL();

    @Getter
    @NonNull
    public final native String getAnalyticsKey();

    public final native void closeNews();

    public final native void dontDisplayNews();

    public final native void release();

    /**
     * Static-style entry point whose init forwards both arguments to the static native factory.
     */
    public final static class Companion {
        private Companion() { }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NativeFactory
        @NonNull
        public final NewsPresenter init (@NonNull CloudNews cloudNews, @NonNull HWDataContext hwDataContext){
            return NewsPresenter.init(cloudNews, hwDataContext);
        }
    }
}
