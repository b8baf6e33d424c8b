/*
 * Represents an image either by a drawable resource name or by encoded bytes, and turns it into an
 * Android Bitmap on demand. Instances come from the native init overloads, and the Companion adds
 * a Bitmap entry point that compresses to JPEG bytes and routes them through init(data:). toBitmap
 * reads the two nullable fields, so whichever of them is set decides how the image is decoded.
 */
package com.renrovel.HWSDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import kotlin.jvm.internal.Intrinsics;

import unnamed.AnyObj;
import unnamed.CConstructor;
import unnamed.FuckingKotlin;
import unnamed.DefaultConstructorMarker;

@FuckingKotlin
public final class HWImage {
    @NonNull
    public static final HWImage.Companion Companion = new HWImage.Companion((DefaultConstructorMarker) null);

    private HWImage() {
    }

    @Nullable
    private ByteBuffer imageData;
    @Nullable
    private String imageName;

    @AnyObj
    @NonNull
    @CConstructor("init(named:)")
    public static final native HWImage init(@NonNull String imageName);

    @AnyObj
    @NonNull
    @CConstructor("init(data:)")
    public static final native HWImage init(@NonNull ByteBuffer imageData);

    @Nullable
    public final Bitmap toBitmap() {
        // The name wins when both fields are set. It is looked up as a drawable in the app
        // package, and getIdentifier yields 0 when no drawable has that name.
        if (imageName != null) {
            Context ctx = AndroidUtil.Companion.getAppContext();
            int identifier = ctx.getResources().getIdentifier(imageName, "drawable", ctx.getPackageName());
            return BitmapFactory.decodeResource(ctx.getResources(), identifier);
        }

        if (imageData != null) {
            ByteBuffer localBuffer = this.imageData;
            Intrinsics.checkNotNull(localBuffer);
            // array() needs a heap buffer with a backing array, which the Companion's
            // ByteBuffer.wrap path provides. Decoding then covers capacity bytes from offset 0,
            // whatever the buffer's position or limit.
            byte[] imageData = localBuffer.array();
            return BitmapFactory.decodeByteArray(imageData, 0, localBuffer.capacity());
        }
        // Reached when neither a name nor data is set.
        return null;
    }

    @Nullable
    public final ByteBuffer getImageData() {
        return this.imageData;
    }

    public final void setImageData(@Nullable ByteBuffer imageData) {
        this.imageData = imageData;
    }

    @Nullable
    public final String getImageName() {
        return this.imageName;
    }

    public final void setImageName(@Nullable String imageName) {
        this.imageName = imageName;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NonNull
        public final HWImage init(@NonNull Bitmap bitmap) {
            Intrinsics.checkNotNullParameter(bitmap, "bitmap");
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Quality 100 is the top JPEG setting; the encoded bytes, not raw pixels, are what
            // init(data:) receives.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            byte[] imageData = bos.toByteArray();
            ByteBuffer imageBuffer = ByteBuffer.wrap(imageData);
            return Companion.init(imageBuffer);
        }

        @AnyObj
        @NonNull
        @CConstructor("init(named:)")
        public final HWImage init(@NonNull String imageName) {
            return HWImage.init(imageName);
        }

        @AnyObj
        @NonNull
        @CConstructor("init(data:)")
        public final HWImage init(@NonNull ByteBuffer imageData) {
            return HWImage.init(imageData);
        }
    }
}
