/*
 * Wraps a navigation session that lives in native code. The static native init builds an instance
 * from an HWDataContext. tryToFindSavedSession hands a session, or null, to a
 * FindSavedSessionBlock. Every instance method, including the isOldSession getter, is native, so
 * the Java object only carries its two private fields.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.BlockSignature;
import unnamed.DefaultConstructorMarker;
import unnamed.ExportedClass;
import unnamed.ExportedMethod;
import unnamed.ExportedProperty;

@ExportedClass
public final class HWNavigationSession {
    @NonNull
    public static final Companion Companion = new Companion(null);

    @ExportedMethod
    public static final native void tryToFindSavedSession(@NonNull HWDataContext context, @NonNull @BlockSignature FindSavedSessionBlock handler);

    @ExportedMethod
    @NonNull
    public static final native HWNavigationSession init(@NonNull HWDataContext dataContext);

    /**
     * Private, so other classes cannot build a session with new and must go through init.
     */
    private HWNavigationSession() {
    }

    private boolean isOldSession;
    private long nativePointer;

    public final native void cancelSession();

    public final native void forceSave();

    public final native void markAsFinishRestore();

    public final native void markAsStartRestore();

    public final native void release();

    public final native void startSession();

    @ExportedProperty
    public final native boolean isOldSession();

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @ExportedMethod
        public final void tryToFindSavedSession(@NonNull HWDataContext context, @NonNull @BlockSignature FindSavedSessionBlock block) {
            HWNavigationSession.tryToFindSavedSession(context, block);
        }

        @ExportedMethod
        @NonNull
        public final HWNavigationSession init(@NonNull HWDataContext context) {
            return HWNavigationSession.init(context);
        }
    }

    @BlockSignature("(HWNavigationSession?) -> ()")
    public interface FindSavedSessionBlock {
        /**
         * The session argument is nullable, so implementations must check it before use.
         */
        void call(@Nullable HWNavigationSession session);
    }
}
