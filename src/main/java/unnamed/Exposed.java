/*
 * Takes one optional string element that a use site may leave out.
 */
package unnamed;

/**
 * Marker annotation; nothing reads it at run time.
 */
public @interface Exposed {
    String value() default "";
}
