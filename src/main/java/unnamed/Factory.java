package unnamed;

/**
 * Marker annotation; nothing reads it at run time.
 */
public @interface Factory {
}
