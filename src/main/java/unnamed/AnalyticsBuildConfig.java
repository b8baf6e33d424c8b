/*
 * Holds constants for a release, non-debug build; as compile-time constants, they are inlined into
 * callers.
 */
package unnamed;

public final class AnalyticsBuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.amplitude.analytics";
    public static final String BUILD_TYPE = "release";

    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "1.0.0";
}
