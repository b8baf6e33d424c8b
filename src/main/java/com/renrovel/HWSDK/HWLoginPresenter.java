/*
 * Manages a user account through native code: an instance is made from an HWDataContext,
 * credentials are staged with one of the prepare methods, and login, registration and password
 * recovery run asynchronously with callbacks. The Java wrappers loginUser,
 * requestRestorePasswordFor and restorePasswordFor check their arguments and wrap the caller's
 * blocks, loginUser by posting each call to a Handler on HWCore.Companion.getMainLooper and the
 * recovery methods through HWCore.MainThreadErrorBlock. registerUser and the swift-prefixed
 * methods pass callbacks straight through. Account state such as email and the default-user flag
 * is read through native getters.
 */
package com.renrovel.HWSDK;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

import unnamed.AnyObj;
import unnamed.CConstructor;
import unnamed.CStruct;
import unnamed.CVar;
import unnamed.DefaultConstructorMarker;
import unnamed.VoidBlock;

/**
 HWLoginPresenter needs to manage user's account (login, register, etc.)
 */
@CStruct
public final class HWLoginPresenter {
    @NonNull
    public static final HWLoginPresenter.Companion Companion = new HWLoginPresenter.Companion((DefaultConstructorMarker) null);

    private HWLoginPresenter() {
    }

    /**
     * These private fields mirror the CVar getters below, which are native; no Java code here
     * assigns them.
     */
    private long nativePointer;
    private boolean isDefaultUser;
    private boolean isHaveValidEmail;
    @Nullable
    private String email;
    @Nullable
    private String storedEmail;

    @AnyObj
    @NonNull
    public static final native HWLoginPresenter init(@NonNull HWDataContext dataContext);

    public final native void clear();

    @CVar
    @Nullable
    public final native String getEmail();

    @CVar
    @Nullable
    public final native String getStoredEmail();

    @CVar
    public final native boolean isDefaultUser();

    @CVar
    public final native boolean isHaveValidEmail();

    @CConstructor("loadDefaultUserDataToCurrentUser(completion:)")
    public final native void loadDefaultUserDataToCurrentUser(@NonNull @VoidBlock HWCore.EmptyBlock completion);

    /**
     * Stages social network credentials; loginUser itself takes no credentials.
     */
    public final native void prepareUserForLoginViaSocialNetwork(@NonNull HWLoginSocialNetworkData socialMediaData);

    @CConstructor("prepareUserForLoginViaEmail(login: password:)")
    public final native void prepareUserForLoginViaEmail(@NonNull String email, @NonNull String password);

    /**
     * Callbacks reach native code unwrapped, so they run on whatever thread native code calls them
     * from.
     */
    @CConstructor("registerUser(_: progressHandler:)")
    public final native void registerUser(@NonNull @VoidBlock HWLoginPresenter.RegisterUserCompletionBlock completion, @NonNull @VoidBlock HWLoginPresenter.UserProgressHandlerBlock progressHandler);

    public final native void release();

    @CConstructor("loginUser(_: progressHandler:)")
    public final native void swiftLoginUser(@NonNull @VoidBlock HWLoginPresenter.LoginUserCompletionBlock completion, @NonNull @VoidBlock HWLoginPresenter.UserProgressHandlerBlock progressHandler);

    /**
     Method requests restore email by user's email

     @param email              Existed user's email in system
     @param completion         Completion block
     */
    public final void requestRestorePasswordFor(@NonNull String email, @NonNull @VoidBlock HWCore.ErrorBlock completion) {
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(completion, "completion");
        // The caller's block is reached only through MainThreadErrorBlock, which the native call
        // receives in its place.
        this.swiftRequestRestorePasswordFor(email, (HWCore.ErrorBlock) (new HWCore.MainThreadErrorBlock(completion)));
    }

    @CConstructor("requestRestorePasswordFor(email:onSuccess:)")
    public final native void swiftRequestRestorePasswordFor(@NonNull String email, @NonNull @VoidBlock HWCore.ErrorBlock onSuccess);

    /**
     Method restore password by token from email

     @param recoveryToken  Recovery token from user's email inbox
     @param newPassword    new user's password for loggin in the App
     @param completion     Completion block
     */
    public final void restorePasswordFor(@NonNull String recoveryToken, @NonNull String newPassword, @NonNull HWCore.ErrorBlock completion) {
        Intrinsics.checkNotNullParameter(recoveryToken, "recoveryToken");
        Intrinsics.checkNotNullParameter(newPassword, "newPassword");
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Same wrapping as requestRestorePasswordFor; the recovery token and new password go to
        // native code unchanged.
        this.swiftRestorePasswordFor(recoveryToken, newPassword, (HWCore.ErrorBlock) (new HWCore.MainThreadErrorBlock(completion)));
    }

    @CConstructor("restorePasswordFor(recoveryToken:newPassword:onSuccess:)")
    public final native void swiftRestorePasswordFor(@NonNull String recoveryToken, @NonNull String password, @NonNull @VoidBlock HWCore.ErrorBlock onSuccess);

    public final void loginUser(@NonNull HWLoginPresenter.LoginUserCompletionBlock completion, @NonNull HWLoginPresenter.UserProgressHandlerBlock progressHandler) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        Intrinsics.checkNotNullParameter(progressHandler, "progressHandler");
        // Native code receives adapter blocks, not the caller's. Each adapter call posts a
        // Runnable and returns at once, so the caller's block runs later on the main looper rather
        // than inside the native call.
        this.swiftLoginUser(new HWLoginPresenter.LoginUserCompletionBlock() {
            public void call(@NonNull String authType, boolean success, @Nullable HWError error) {
                Intrinsics.checkNotNullParameter(authType, "authType");
                // A new Handler per call is bound to the same looper; posts made from one thread
                // run in the order they were made, so progress updates keep their sequence.
                Handler mainThreadHandler = new Handler(HWCore.Companion.getMainLooper());
                mainThreadHandler.post((Runnable) (() -> {
                    Intrinsics.checkNotNullParameter(completion, "$completion");
                    Intrinsics.checkNotNullParameter(authType, "$authType");
                    // success and error are captured from the adapter call, so the values seen
                    // here are the ones native code passed.
                    completion.call(authType, success, error);
                }));
            }
        }, new HWLoginPresenter.UserProgressHandlerBlock() {
            public void call(double progress) {
                Handler mainThreadHandler = new Handler(HWCore.Companion.getMainLooper());
                mainThreadHandler.post((Runnable) (() -> {
                    Intrinsics.checkNotNullParameter(progressHandler, "$progressHandler");
                    progressHandler.call(progress);
                }));
            }
        });
    }

    /**
     * The annotation string gives the native block signature; parameters must stay in the order
     * authType, success, error to match it.
     */
    @VoidBlock("(String, Bool, HWError?) -> ()")
    public interface LoginUserCompletionBlock {
        void call(@NonNull String authType, boolean success, @Nullable HWError error);
    }

    @VoidBlock("(Double) -> ()")
    public interface UserProgressHandlerBlock {
        void call(double progress);
    }

    /**
     * Unlike the login block, it carries no success flag, only the auth type and an optional
     * error.
     */
    @VoidBlock("(String,  HWError?) -> ()")
    public interface RegisterUserCompletionBlock {
        void call(@NonNull String authType, @Nullable HWError error);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @AnyObj
        @NonNull
        public final HWLoginPresenter init(@NonNull HWDataContext dataContext) {
            return HWLoginPresenter.init(dataContext);
        }
    }
}
