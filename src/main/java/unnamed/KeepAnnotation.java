/*
 * Marker with one flag, emulated, which is false when omitted.
 */
package unnamed;

/**
 * Marker annotation; nothing reads it at run time.
 */
public @interface KeepAnnotation {
    boolean emulated() default false;
}
