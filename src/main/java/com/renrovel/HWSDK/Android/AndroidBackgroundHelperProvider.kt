/*
 * Binds each instance to a native peer, created when constructed and freed by release().
 */
package com.renrovel.HWSDK.Android

import unnamed.ProtocolConformance

/**
 * HWBackgroundHelperProvider handed to the core by AndroidSystemConfiguration as its thirteenth
 * provider. Like its siblings, the constructor first calls the native init(), which creates the
 * native peer and writes nativePointer; release() frees it.
 */
@ProtocolConformance(protocols = ["HWBackgroundHelperProvider"])
class AndroidBackgroundHelperProvider {
    external fun init()
    external fun release()

    private var nativePointer: Long = 0

    /**
     * Runs after nativePointer is set to 0, so the pointer that the native init writes survives.
     */
    init {
        init()
    }
}
