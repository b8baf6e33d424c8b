/*
 * Exposes user analytics state held on the native side. This covers the current stat presenters,
 * the selectable stats, the period and interval choices, and chart data. Every operation is
 * native, and the Java class adds only a Companion that forwards to init. Loading calls take a
 * completion block that is passed through as given, with no main-thread wrapper, so the callback
 * thread is decided natively.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.JvmStatic;
import unnamed.SwiftBlock;
import unnamed.SwiftGetter;
import unnamed.SwiftReference;

@SwiftReference
public final class HWUserAnalyticsPresenter {
    @NonNull
    public static final Companion Companion = new Companion();
    private long nativePointer;
    /**
     * Each of these fields has a matching native getter that does not read the Java field.
     */
    @NonNull
    private HWStatReportPresenterArray currentPresenters;
    @NonNull
    private StringArray possibleStats;
    @NonNull
    private HWTripAnalyticsPeriod displayPeriod;
    @NonNull
    private HWTripAnalyticsPeriod displayWithInterval;
    @Nullable
    private String displayStatistics;
    private boolean isHaveAnalytics;

    private HWUserAnalyticsPresenter() {
    }

    /**
     * Only way to get an instance, since the constructor is private.
     */
    @JvmStatic
    @NonNull
    public static native HWUserAnalyticsPresenter init(@NonNull HWDataContext context);

    @SwiftGetter
    @NonNull
    public native HWStatReportPresenterArray getCurrentPresenters();

    @SwiftGetter
    @NonNull
    public native StringArray getPossibleStats();

    @SwiftGetter
    @NonNull
    public native HWTripAnalyticsPeriod getDisplayPeriod();

    @SwiftGetter
    @Nullable
    public native String getDisplayStatistics();

    @SwiftGetter
    @NonNull
    public native HWTripAnalyticsPeriod getDisplayWithInterval();

    @SwiftGetter
    public native boolean isHaveAnalytics();

    @NonNull
    public native StringArray getPossibleIntervalsTitles();

    @NonNull
    public native StringArray getIntervalPeriodsTitles();

    /**
     * These three convert between display titles and period objects. A title that is passed in
     * should come from the title lists above so it can be matched.
     */
    @NonNull
    public native HWTripAnalyticsPeriod getIntervalPeriodByTitle(@NonNull String title);

    @NonNull
    public native HWTripAnalyticsPeriod timePeriodForTitle(@NonNull String title);

    @NonNull
    public native String titleForTimePeriod(@NonNull HWTripAnalyticsPeriod period);

    @NonNull
    public native String milesProductNameByType();

    @NonNull
    public native String titleForType(@NonNull String type);

    /**
     * The completion goes to native code unchanged; nothing here moves it to the main thread.
     */
    public native void load(@NonNull @SwiftBlock HWCore.EmptyBlock completion);

    public native void loadPresentersStatReportsHistory(@NonNull @SwiftBlock HWCore.EmptyBlock completion);

    /**
     * Takes a period and a stat type string together, and signals completion through the block.
     */
    public native void presentersForPeriod(@NonNull HWTripAnalyticsPeriod period, @NonNull String type, @NonNull @SwiftBlock HWCore.EmptyBlock completion);

    public native void updateCurrentInterval(@NonNull HWTripAnalyticsPeriod interval);

    public native void updateCurrentPeriod(@NonNull HWTripAnalyticsPeriod period);

    public native void updateCurrentStatistics(@NonNull String statistics);

    /**
     * Formats one number with two fonts, a small one and a big one, into a styled string.
     */
    @NonNull
    public native HWDesignedString getFormattedValue(double value, @NonNull HWFont smallFont, @NonNull HWFont bigFont);

    public native void findClosestPeriodAvailable();

    /**
     * The xIndex argument is an integer position, such as a bar in the chart built by
     * calculateDataForChart.
     */
    public native void updateCurrentPresenter(int xIndex, @NonNull @SwiftBlock HWCore.EmptyBlock completion);

    @NonNull
    public native HWBarChartDataCollection calculateDataForChart();

    public native void reset();

    public native void release();

    public static final class Companion {

        @JvmStatic
        @NonNull
        public final HWUserAnalyticsPresenter init(@NonNull HWDataContext context) {
            return HWUserAnalyticsPresenter.init(context);
        }

        private Companion() {
        }

    }
}
