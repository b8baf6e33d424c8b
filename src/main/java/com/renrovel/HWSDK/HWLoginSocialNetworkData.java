/*
 * Collects social network login data natively: init takes the network name, add appends key-value
 * strings, and installAvatarData attaches raw avatar bytes. The finished object is what
 * HWLoginPresenter.prepareUserForLoginViaSocialNetwork accepts.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;

import unnamed.AnyObj;
import unnamed.CStruct;
import unnamed.CVar;
import unnamed.DefaultConstructorMarker;

/**
 * This is data container for login user with social network accounts
 */
@CStruct
public final class HWLoginSocialNetworkData {
    @NonNull
    public static final HWLoginSocialNetworkData.Companion Companion = new HWLoginSocialNetworkData.Companion((DefaultConstructorMarker) null);

    private HWLoginSocialNetworkData() {
    }

    private long nativePointer;
    @NonNull
    private String socialNetworkName;

    @AnyObj
    @NonNull
    public static final native HWLoginSocialNetworkData init(@NonNull String name);

    /**
     * How a repeated key is stored is decided by native code.
     */
    public final native void add(@NonNull String key, @NonNull String value);

    /**
     * Reads the name natively; the private field is not assigned by Java code here.
     */
    @CVar
    @NonNull
    public final native String getSocialNetworkName();

    /**
     * Takes a ByteBuffer of bytes with no format check on the Java side.
     */
    public final native void installAvatarData(@NonNull ByteBuffer data);

    public final native void release();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @AnyObj
        @NonNull
        public final HWLoginSocialNetworkData init(@NonNull String name) {
            return HWLoginSocialNetworkData.init(name);
        }
    }

}
