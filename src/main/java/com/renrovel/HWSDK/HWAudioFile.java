/*
 * Read-only handle to a native audio file. The private constructor blocks creation from Java. The
 * name, extension and type come from native getters, not from the private fields, which no Java
 * code here writes.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.NativeGetter;
import unnamed.NativeHandle;

@NativeHandle
@SuppressWarnings({"ALL"})
public final class HWAudioFile {
    @NonNull
    private String fileName;
    @NonNull
    private String fileExtension;
    @NonNull
    private HWAudioFileType fileType;
    private long nativePointer;


    private HWAudioFile() {}

    @NativeGetter
    @NonNull
    public final native String getFileExtension();

    @NativeGetter
    @NonNull
    public final native String getFileName();

    @NativeGetter
    @NonNull
    public final native HWAudioFileType getFileType();

    public final native void release();
}
