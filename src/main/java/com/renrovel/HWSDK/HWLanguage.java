/*
 * Holds a native pointer to language data and returns it as a language code string in the
 * HWLanguageEncoding passed to getStringLanguageWithEncoding; the constructor is private and no
 * factory is declared.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.CConstructor;
import unnamed.CStruct;

/**
 * HWLanguage describes language data and options
 */
@CStruct
public final class HWLanguage {
    private HWLanguage() {
    }

    private long nativePointer;

    @CConstructor("getStringLanguage(withEncoding:)")
    @NonNull
    public final native String getStringLanguageWithEncoding(@NonNull HWLanguageEncoding encoding);

    public final native void release();
}
