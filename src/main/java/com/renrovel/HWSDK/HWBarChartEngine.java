/*
 * Drives bar chart layout in native code. init takes a window width, a HWBarChartConfiguration and
 * a callback that turns a numeric value into a designed x-axis title. Callers then install data
 * and an optional update handler, and they pass in touches, scroll offsets and width changes. The
 * computed geometry (canvas and section sizes, bar rectangles, titles, grid and chart lines,
 * padding and label metrics) is read back through native getters. No Java code here writes the
 * private fields.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.NativeGetter;
import unnamed.StaticBridge;
import unnamed.NativeHandle;
import unnamed.DefaultConstructorMarker;
import unnamed.FunctionType;

@NativeHandle
@SuppressWarnings("ALL")
public final class HWBarChartEngine {
    @NonNull
    public static final Companion Companion = new Companion(null);
    @NonNull
    private HWSize canvasSize;
    @NonNull
    private HWSize sectionSize;
    @NonNull
    private HWRectArray barRects;
    @NonNull
    private HWTextRectArray barTitles;
    private int activeBarRectIndex;
    private double sectionTitleHeight;
    @Nullable
    private HWTextRect activeTitleGeometry;
    @NonNull
    private HWTextRectArray unitsTitles;
    @NonNull
    private HWLineArray horizontalLines;
    @NonNull
    private HWLineArray verticalLines;
    @NonNull
    private HWLineArray chartLines;
    private double verticalLabelMaxWidth;
    private double verticalPadding;
    private double leadingSkipSpace;
    private double traveledOffset;
    private int vertLabelsCount;
    private long nativePointer;


    @NativeGetter
    public final native int getActiveBarRectIndex();

    /**
     * This is the only geometry getter marked nullable, so callers must handle a missing active
     * title.
     */
    @NativeGetter
    @Nullable
    public final native HWTextRect getActiveTitleGeometry();

    @NativeGetter
    @NonNull
    public final native HWRectArray getBarRects();

    @NativeGetter
    @NonNull
    public final native HWTextRectArray getBarTitles();

    @NativeGetter
    @NonNull
    public final native HWSize getCanvasSize();

    @NativeGetter
    @NonNull
    public final native HWLineArray getChartLines();

    @NativeGetter
    @NonNull
    public final native HWLineArray getHorizontalLines();

    /**
     * Unlike the getters, this native method takes an argument, and it is not marked as a getter.
     */
    public final native int getIntervalForRectIndex(int index);

    @NativeGetter
    public final native double getLeadingSkipSpace();

    @NativeGetter
    @NonNull
    public final native HWSize getSectionSize();

    @NativeGetter
    public final native double getSectionTitleHeight();

    @NativeGetter
    public final native double getTraveledOffset();

    @NativeGetter
    @NonNull
    public final native HWTextRectArray getUnitsTitles();

    @NativeGetter
    public final native int getVertLabelsCount();

    @NativeGetter
    public final native double getVerticalLabelMaxWidth();

    @NativeGetter
    @NonNull
    public final native HWLineArray getVerticalLines();

    @NativeGetter
    public final native double getVerticalPadding();

    @StaticBridge
    @NonNull
    public static final native HWBarChartEngine init(
            double windowWidth, @NonNull HWBarChartConfiguration config, @FunctionType @NonNull HWBarChartTextBlock getXAxisTitle
    );

    /**
     * Accepts the opaque native data handle; the annotation forbids null.
     */
    public final native void installData(@NonNull HWBarChartDataCollection data);

    /**
     * The annotation allows null here, unlike the getXAxisTitle callback passed to init.
     */
    public final native void installUpdateHandler(@FunctionType @Nullable HWCore.EmptyBlock updateHandler);

    /**
     * Being private, this constructor leaves the native init as the only way to obtain an engine.
     */
    private HWBarChartEngine() {}

    public final native void onTouchPoint(@NonNull HWPoint point);

    public final native void release();

    public final native void reset();

    public final native void update();

    public final native void updateTraveledOffset(double value);

    public final native void updateWindowWidth(double value);

    /**
     * The function type (Double) -> HWDesignedString that is passed to init as getXAxisTitle. It
     * must return a non-null designed string for every value it is given.
     */
    @FunctionType("(Double) -> (HWDesignedString)")
    public interface HWBarChartTextBlock {
        @NonNull
        public HWDesignedString call(double value);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @StaticBridge
        @NonNull
        public final HWBarChartEngine init(
                double windowWidth, @NonNull HWBarChartConfiguration config, @FunctionType @NonNull HWBarChartTextBlock getXAxisTitle
        ) {
            // Forwards the window width, the configuration and the title callback unchanged to the
            // native static init.
            return HWBarChartEngine.init(windowWidth, config, getXAxisTitle);
        }
    }
}
