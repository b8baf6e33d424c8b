/*
 * Read-only handle for one record entry. It holds a category, date text, name, value text, an
 * optional StatReport and a validity flag, each read through a native getter. The private
 * constructor keeps Java code from creating one.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.SwiftProperty;
import unnamed.SwiftExport;

@SwiftExport public final class HWRecordPresenter {

    private HWRecordPresenter() {}

    @SwiftProperty public final native @NonNull String getCategory();
    @SwiftProperty public final native @NonNull String getDateText();
    @SwiftProperty public final native @NonNull String getName();
    /**
     * This is the only nullable getter here, so callers check it before reading the report.
     */
    @SwiftProperty public final native @Nullable StatReport getStatReport();
    @SwiftProperty public final native @NonNull String getValueText();
    @SwiftProperty public final native boolean isValid();

    public final native void release();

    private long nativePointer;
    private @NonNull String category;
    private @NonNull String dateText;
    private @NonNull String name;

    private @Nullable StatReport statReport;
    private @NonNull String valueText;
    private boolean isValid;

}
