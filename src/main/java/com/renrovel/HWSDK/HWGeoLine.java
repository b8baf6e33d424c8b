package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.osmdroid.util.GeoPoint;


/**
 * Plain holder for two points. The constructor asks for non-null points, but the setters accept
 * null, so both getters may return null.
 */
public final class HWGeoLine {

    /**
     * The start geo map point of the line segment
     */
    private @Nullable GeoPoint startXY;

    /**
     * The end geo map point of the line segment
     */
    private @Nullable GeoPoint endXY;

    /**
     * HWGeoLine
     * Object holds information about line segment on the map
     * @param startXY - The start geo map point of the line segment
     * @param endXY - The end geo map point of the line segment
     */
    public HWGeoLine(@NonNull GeoPoint startXY, @NonNull GeoPoint endXY)
    {
        // Keeps the caller's GeoPoint objects, not copies, so later changes to them change this
        // line.
        this.startXY = startXY;
        this.endXY = endXY;
    }

    /**
     * Get start geo map point of the line segment
     * @return GeoPoint (Android Format)
     */
    public final @Nullable GeoPoint getStartXY(){
        return this.startXY;
    }

    /**
     * Set start geo map point of the line segment
     * @param startXY - GeoPoint (Android Format)
     */
    public final void setStartXY(@Nullable GeoPoint startXY){
        this.startXY = startXY;
    }

    /**
     * Get end geo map point of the line segment
     * @return GeoPoint (Android Format)
     */
    public final @Nullable GeoPoint getEndXY(){
        return this.endXY;
    }

    /**
     * Set end geo map point of the line segment
     * @param endXY - GeoPoint (Android Format)
     */
    public final void setEndXY(@Nullable GeoPoint endXY){
        this.endXY = endXY;
    }
}
