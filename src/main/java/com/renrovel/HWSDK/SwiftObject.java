/*
 * Lets callers read the native pointer, a long, of such objects.
 */
package com.renrovel.HWSDK;

/**
 * An object backed by the native core, known there by its pointer.
 */
public interface SwiftObject {
    long getNativePointer();
}
