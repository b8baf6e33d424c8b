/*
 * Annotation with a list of protocol names, empty unless given.
 */
package com.renrovel.HWSDK;

/**
 * Marker annotation; nothing reads it at run time.
 */
public @interface ExportedProtocols {
    String[] protocols() default {};
}
