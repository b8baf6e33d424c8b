/*
 * Static pass-throughs to android.os.Trace; each beginSection must be closed by endSection on the
 * same thread.
 */
package unnamed;

import android.os.Trace;

/**
 * Thin wrapper around {@link android.os.Trace} sections.
 */
@MinApi(18)
public final class TraceHelper {

    public static void beginSection(@ApiMarker String sectionName) {
        Trace.beginSection(sectionName);
    }

    public static void endSection() {
        Trace.endSection();
    }

}
