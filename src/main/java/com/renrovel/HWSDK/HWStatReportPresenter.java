/*
 * Turns one StatReport into display-ready pieces: formatted titles and units, progress values,
 * show flags, altitudes, locations and styled HWDesignedString values. A presenter comes from the
 * static native init, or Companion.init, which take the report and an HWDataContext such as the
 * one from HWSDKCore.getCommonDataContext(). The constructor is private. Every getter is native,
 * so each value is produced on the native side when it is read. The attributed methods take fonts,
 * scale and baseline values and optional or required colors, and each returns a non-null
 * HWDesignedString.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import unnamed.Getter;
import unnamed.Bridged;
import unnamed.ExposedStatic;
import unnamed.DefaultConstructorMarker;

@Bridged
public final class HWStatReportPresenter {

    @NonNull
    private String createDateTitle;

    @NonNull
    private String startDateTitle;

    @NonNull
    private String finishDateTitle;

    @NonNull
    private String startAddressTitle;

    @NonNull
    private String finishAddressTitle;

    @NonNull
    private String drivingIndexTitle;

    @NonNull
    private String accelerationIndexTitle;

    @NonNull
    private String brakingIndexTitle;

    @NonNull
    private String turnsIndexTitle;

    @NonNull
    private String speedIndexTitle;

    @NonNull
    private String distanceTitle;

    @NonNull
    private String distanceUnits;

    @NonNull
    private String avgSpeedTitle;

    @NonNull
    private String avgSpeedUnits;

    @NonNull
    private String maxSpeedTitle;

    @NonNull
    private String maxSpeedUnits;

    /**
     * Two duration titles are kept side by side, each a separate non-null string with its own
     * getter.
     */
    @NonNull
    private String durationTitleHHmm;

    @NonNull
    private String durationTitleHmSmart;

    @NonNull
    private String ecoIndexTitle;

    @NonNull
    private String fuelCostTitleWithCurrency;

    @NonNull
    private String fuelValueTitleWithUnits;

    @NonNull
    private StatReport report;

    @NonNull
    private HWPremiumModePresenter premiumModePresenter;

    /**
     * Progress values are plain doubles read natively; nothing in the Java code limits their
     * range.
     */
    private double accelerationProgress;

    private double brakingProgress;

    private double turnsProgress;

    private double speedProgress;

    private double avgSpeedProgress;

    private double maxSpeedProgress;

    /**
     * Show flags come in groups: addresses (start, finish, transit), weather (general, start,
     * finish) and altitude (general, finish). Each is a separate boolean with its own native
     * getter.
     */
    private boolean isNeedToShowStartAddress;

    private boolean isNeedToShowFinishAddress;

    private boolean isNeedToShowTransitAddresses;

    private boolean isHaveValidReport;

    private boolean isNeedToShowWeather;

    private boolean isNeedToShowStartWeather;

    private boolean isNeedToShowFinishWeather;

    /**
     * Miles come both as a raw double and as formatted strings (milesFormattedTitles, milesForm,
     * milesDescriptionTitle), each with its own getter.
     */
    private double milesCount;

    @NonNull
    private StringArray transitAddressTitles;

    @NonNull
    private String milesFormattedTitles;

    /**
     * Five altitude values, all doubles, shown in styled form by the attributed altitude methods.
     */
    private double minAltitude;

    private double averageAltitude;

    private double maxAltitude;

    private double startAltitude;

    private double finishAltitude;

    private boolean isNeedToShowAltitude;

    private boolean isNeedToShowFinishAltitude;

    /**
     * startLocation and finishLocation are the only nullable object fields here; all the others
     * are non-null.
     */
    @Nullable
    private HWLocation startLocation;

    @Nullable
    private HWLocation finishLocation;

    /**
     * Transit and track points are plain java.util.ArrayList values, not a bridged array type like
     * StringArray; both are marked non-null.
     */
    @NonNull
    private ArrayList<HWLocation> transitLocations;

    @NonNull
    private ArrayList<HWLocation> trackLocations;

    @NonNull
    private String milesForm;

    @NonNull
    private String milesDescriptionTitle;

    private boolean isNeedToShowOnMap;

    /**
     * Shared Companion instance; the null is the marker argument, which that constructor ignores.
     */
    @NonNull
    public static final Companion Companion = new Companion(null);

    private long nativePointer;

    /**
     * Private; obtain presenters through init.
     */
    private HWStatReportPresenter() {
    }

    @Getter
    @NonNull
    public final native String getCreateDateTitle();

    @Getter
    @NonNull
    public final native String getStartDateTitle();

    @Getter
    @NonNull
    public final native String getFinishDateTitle();

    @Getter
    @NonNull
    public final native String getStartAddressTitle();

    @Getter
    @NonNull
    public final native String getFinishAddressTitle();

    @Getter
    @NonNull
    public final native String getDrivingIndexTitle();

    @Getter
    @NonNull
    public final native String getAccelerationIndexTitle();

    @Getter
    @NonNull
    public final native String getBrakingIndexTitle();

    @Getter
    @NonNull
    public final native String getTurnsIndexTitle();

    @Getter
    @NonNull
    public final native String getSpeedIndexTitle();

    @Getter
    @NonNull
    public final native String getDistanceTitle();

    @Getter
    @NonNull
    public final native String getDistanceUnits();

    @Getter
    @NonNull
    public final native String getAvgSpeedTitle();

    @Getter
    @NonNull
    public final native String getAvgSpeedUnits();

    @Getter
    @NonNull
    public final native String getMaxSpeedTitle();

    @Getter
    @NonNull
    public final native String getMaxSpeedUnits();

    @Getter
    @NonNull
    public final native String getDurationTitleHHmm();

    @Getter
    @NonNull
    public final native String getDurationTitleHmSmart();

    @Getter
    @NonNull
    public final native String getEcoIndexTitle();

    @Getter
    @NonNull
    public final native String getFuelCostTitleWithCurrency();

    @Getter
    @NonNull
    public final native String getFuelValueTitleWithUnits();

    @Getter
    @NonNull
    public final native StatReport getReport();

    @Getter
    @NonNull
    public final native HWPremiumModePresenter getPremiumModePresenter();

    @Getter
    public final native double getAccelerationProgress();

    @Getter
    public final native double getBrakingProgress();

    @Getter
    public final native double getTurnsProgress();

    @Getter
    public final native double getSpeedProgress();

    @Getter
    public final native double getAvgSpeedProgress();

    @Getter
    public final native double getMaxSpeedProgress();

    @Getter
    public final native boolean isNeedToShowStartAddress();

    @Getter
    public final native boolean isNeedToShowFinishAddress();

    @Getter
    public final native boolean isNeedToShowTransitAddresses();

    @Getter
    public final native boolean isHaveValidReport();

    @Getter
    public final native boolean isNeedToShowWeather();

    @Getter
    public final native boolean isNeedToShowStartWeather();

    @Getter
    public final native boolean isNeedToShowFinishWeather();

    @Getter
    public final native double getMilesCount();

    @Getter
    @NonNull
    public final native StringArray getTransitAddressTitles();

    @Getter
    @NonNull
    public final native String getMilesFormattedTitles();

    @Getter
    public final native double getMinAltitude();

    @Getter
    public final native double getAverageAltitude();

    @Getter
    public final native double getMaxAltitude();

    @Getter
    public final native double getStartAltitude();

    @Getter
    public final native double getFinishAltitude();

    @Getter
    public final native boolean isNeedToShowAltitude();

    @Getter
    public final native boolean isNeedToShowFinishAltitude();

    /**
     * Nullable, unlike the getters around it, so check both location getters before drawing them.
     */
    @Getter
    @Nullable
    public final native HWLocation getStartLocation();

    @Getter
    @Nullable
    public final native HWLocation getFinishLocation();

    /**
     * Non-null, so callers can iterate without a null check.
     */
    @Getter
    @NonNull
    public final native ArrayList<HWLocation> getTransitLocations();

    @Getter
    @NonNull
    public final native ArrayList<HWLocation> getTrackLocations();

    @Getter
    @NonNull
    public final native String getMilesForm();

    @Getter
    @NonNull
    public final native String getMilesDescriptionTitle();

    @Getter
    public final native boolean isNeedToShowOnMap();

    public final native void release();

    /**
     * Condition methods take a baseline value named as a multiplier, while the temperature and
     * value methods take an offset; keep the kinds apart when passing numbers.
     */
    @NonNull
    public final native HWDesignedString attributedStartWeatherCondition(
            @NonNull HWFont lightConditionFont, float conditionFontScale,
            float conditionFontBaselineMultiplier);

    /**
     * Font, scale, baseline offset and two nullable colors; either color may be omitted. The
     * finish variant below takes the same parameter list.
     */
    @NonNull
    public final native HWDesignedString attributedStartWeatherTemperature(
            @NonNull HWFont temperatureFont, float temperatureFontScale,
            float temperatureFontBaselineOffset, @Nullable HWColor temperatureFontColor,
            @Nullable HWColor temperatureFontSecondaryColor);

    @NonNull
    public final native HWDesignedString attributedFinishWeatherCondition(
            @NonNull HWFont lightConditionFont, float conditionFontScale,
            float conditionFontBaselineMultiplier);

    @NonNull
    public final native HWDesignedString attributedFinishWeatherTemperature(
            @NonNull HWFont temperatureFont, float temperatureFontScale,
            float temperatureFontBaselineOffset, @Nullable HWColor temperatureFontColor,
            @Nullable HWColor temperatureFontSecondaryColor);

    /**
     * Shares the same five-parameter shape as the temperature, speed, duration, altitude and fuel
     * methods: font, scale, baseline offset, then two nullable colors in the same order.
     */
    @NonNull
    public final native HWDesignedString attributedDistanceWithUnits(
            @NonNull HWFont valueFont, float valueFontScale, float valueFontBaselineOffset,
            @Nullable HWColor valueFontColor, @Nullable HWColor valueFontSecondaryColor);

    /**
     * Single-font form: only a title font is passed, with no scale, offset or colors. The same
     * holds for attributedMilesCountWithSymbolAndPlus and attributedMaxSpeedTitle.
     */
    @NonNull
    public final native HWDesignedString attributedMilesCount(@NonNull HWFont titleFont);

    @NonNull
    public final native HWDesignedString attributedMilesCountWithSymbolAndPlus(
            @NonNull HWFont titleFont);

    @NonNull
    public final native HWDesignedString attributedAvgSpeedWithUnits(
            @NonNull HWFont valueFont, float valueFontScale, float valueFontBaselineOffset,
            @Nullable HWColor valueFontColor, @Nullable HWColor valueFontSecondaryColor);

    @NonNull
    public final native HWDesignedString attributedMaxSpeedWithUnits(
            @NonNull HWFont valueFont, float valueFontScale, float valueFontBaselineOffset,
            @Nullable HWColor valueFontColor, @Nullable HWColor valueFontSecondaryColor);

    @NonNull
    public final native HWDesignedString attributedMaxSpeedTitle(@NonNull HWFont font);

    @NonNull
    public final native HWDesignedString attributedDurationWithUnits(
            @NonNull HWFont valueFont, float valueFontScale, float valueFontBaselineOffset,
            @Nullable HWColor valueFontColor, @Nullable HWColor valueFontSecondaryColor);

    @NonNull
    public final native HWDesignedString attributedMinAltitude(
            @NonNull HWFont valueFont, float valueFontScale, float valueFontBaselineOffset,
            @Nullable HWColor valueFontColor, @Nullable HWColor valueFontSecondaryColor);

    @NonNull
    public final native HWDesignedString attributedAverageAltitude(
            @NonNull HWFont valueFont, float valueFontScale, float valueFontBaselineOffset,
            @Nullable HWColor valueFontColor, @Nullable HWColor valueFontSecondaryColor);

    @NonNull
    public final native HWDesignedString attributedMaxAltitude(
            @NonNull HWFont valueFont, float valueFontScale, float valueFontBaselineOffset,
            @Nullable HWColor valueFontColor, @Nullable HWColor valueFontSecondaryColor);

    @NonNull
    public final native HWDesignedString attributedStartAltitude(
            @NonNull HWFont valueFont, float valueFontScale, float valueFontBaselineOffset,
            @Nullable HWColor valueFontColor, @Nullable HWColor valueFontSecondaryColor);

    @NonNull
    public final native HWDesignedString attributedFinishAltitude(
            @NonNull HWFont valueFont, float valueFontScale, float valueFontBaselineOffset,
            @Nullable HWColor valueFontColor, @Nullable HWColor valueFontSecondaryColor);

    /**
     * Takes no font, and both colors are required here, unlike the optional colors of the
     * font-based methods.
     */
    @NonNull
    public final native HWDesignedString attributedDrivingIndex(float valueFontScale,
                                                                float valueFontBaselineOffset,
                                                                @NonNull HWColor strokeColor,
                                                                @NonNull HWColor fillColor);

    /**
     * Same shape as attributedDrivingIndex: scale, offset and two required colors, named here as
     * font colors rather than stroke and fill.
     */
    @NonNull
    public final native HWDesignedString attributedEcoIndex(float valueFontScale,
                                                            float valueFontBaselineOffset,
                                                            @NonNull HWColor valueFontColor,
                                                            @NonNull HWColor valueFontSecondaryColor);

    @NonNull
    public final native HWDesignedString attributedFuelCost(
            @NonNull HWFont valueFont, float valueFontScale, float valueFontBaselineOffset,
            @Nullable HWColor valueFontColor, @Nullable HWColor valueFontSecondaryColor);

    @NonNull
    public final native HWDesignedString attributedFuelValue(
            @NonNull HWFont valueFont, float valueFontScale, float valueFontBaselineOffset,
            @Nullable HWColor valueFontColor, @Nullable HWColor valueFontSecondaryColor);

    /**
     * Chooses the value to format from the indexType string instead of having one method per
     * value. It takes two fonts instead of colors. Any handling of the string happens inside the
     * native method.
     */
    @NonNull
    public final native HWDesignedString attributedValueForType(
            @NonNull String indexType, @NonNull HWFont valueFont,
            @NonNull HWFont valueFontSecondaryFont);

    /**
     * Instance-style front whose single method forwards to the static init.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @ExposedStatic
        @NonNull
        public final HWStatReportPresenter init(@NonNull StatReport statReport,
                                                @NonNull HWDataContext dataContext) {
            return HWStatReportPresenter.init(statReport, dataContext);
        }
    }

    /**
     * Builds a presenter from a report and a data context, neither of which may be null; the
     * result is marked non-null.
     */
    @ExposedStatic
    @NonNull
    public static final native HWStatReportPresenter init(@NonNull StatReport statReport,
                                                          @NonNull HWDataContext dataContext);

}
