/*
 * Holds compile-time constants marking a release, non-debug build of this library package.
 */
package unnamed;

public final class BoltsBuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.facebook.bolts";
    public static final String BUILD_TYPE = "release";
}
