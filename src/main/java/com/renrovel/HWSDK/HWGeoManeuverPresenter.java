/*
 * Gives Java read-only access to the data for showing one native route maneuver: locations, street
 * text, distance, courses and angle, plus several classification enums. Every getter and the label
 * builder are native, so Java code in this class never reads the private fields. The private
 * constructor means Java code cannot create an instance directly.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import java.util.List;

import unnamed.SwiftClass;
import unnamed.SwiftProperty;

@SwiftClass
public final class HWGeoManeuverPresenter {

    private long nativePointer;
    private @NonNull HWLocation centralLocation;
    private @NonNull List<HWLocation> originalPoints;
    private @NonNull List<HWLocation> points;
    private @NonNull String originalStreetName;
    private @NonNull String streetLabel;
    private double distance;
    private double inCourse;
    private double outCourse;
    private double maneuverAngle;
    private @NonNull ManeuverDirectionType direction;
    private @NonNull ManeuverDifficultType difficult;
    private boolean isClockwise;
    private @NonNull String maneuverSign;
    private @NonNull String maneuverExit;
    private @NonNull HighwayManeuverActionType maneuverAction;
    private @NonNull HWNavigatorGuidanceDisplayMode maneuverDisplayMode;

    private HWGeoManeuverPresenter() {
        // Nothing to do here
    }

    /**
     * Builds the distance label natively from two fonts, one named for the base text and one for
     * the units, and returns a designed string that is annotated as never null.
     */
    public final native @NonNull HWDesignedString
    attributedToManeuverDistanceLabel(@NonNull HWFont baseFont, @NonNull HWFont unitsFont);

    @SwiftProperty
    public final native @NonNull HWLocation getCentralLocation();

    @SwiftProperty
    public final native @NonNull List<HWLocation> getOriginalPoints();

    @SwiftProperty
    public final native @NonNull List<HWLocation> getPoints();

    @SwiftProperty
    public final native @NonNull String getOriginalStreetName();

    @SwiftProperty
    public final native @NonNull String getStreetLabel();

    @SwiftProperty
    public final native double getDistance();

    @SwiftProperty
    public final native double getInCourse();

    @SwiftProperty
    public final native double getOutCourse();

    @SwiftProperty
    public final native double getManeuverAngle();

    @SwiftProperty
    public final native @NonNull ManeuverDirectionType getDirection();

    @SwiftProperty
    public final native @NonNull ManeuverDifficultType getDifficult();

    /**
     * The getter is named isClockwise, like the boolean field, and not getClockwise, so callers
     * use the is-prefixed name.
     */
    @SwiftProperty
    public final native boolean isClockwise();

    @SwiftProperty
    public final native @NonNull String getManeuverSign();

    @SwiftProperty
    public final native @NonNull String getManeuverExit();

    @SwiftProperty
    public final native @NonNull HighwayManeuverActionType getManeuverAction();

    @SwiftProperty
    public final native @NonNull HWNavigatorGuidanceDisplayMode getManeuverDisplayMode();

    public final native void release();
}
