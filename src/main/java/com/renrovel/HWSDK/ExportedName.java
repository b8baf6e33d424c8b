/*
 * Annotation with one string, value, which is empty unless given.
 */
package com.renrovel.HWSDK;

/**
 * Marker annotation; nothing reads it at run time.
 */
public @interface ExportedName {
    String value() default "";
}
