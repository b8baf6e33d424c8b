/*
 * Works like UIMapTileTrack for Mapbox: a fill Line and a stroke Line share one LineManager.
 * remove() deletes whichever lines are set, fill before stroke, and then invalidates the MapView.
 * The four fields are set only through the setters, and remove() leaves them as they are.
 */
package com.renrovel.HWSDK;

import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.plugins.annotation.AnnotationManager;
import com.mapbox.mapboxsdk.plugins.annotation.Line;
import com.mapbox.mapboxsdk.plugins.annotation.LineManager;

import kotlin.jvm.internal.Intrinsics;


public final class UIMapTileVectorTrack implements IMapTileVectorOverlay {
    @Nullable
    private Line strokePolyline;

    @Nullable
    private Line fillPolyline;

    @Nullable
    private LineManager overlay;

    @Nullable
    private MapView mapView;

    @Override
    public void remove() {
        try {
            // A null line is skipped, so a track with only one line set still has that line
            // deleted.
            if (this.fillPolyline != null) {
                // The LineManager is used only through its AnnotationManager type, for delete.
                AnnotationManager fillOverlay = this.overlay;
                // If a line is set but the manager is null, this throws; the catch then skips the
                // stroke deletion and the redraw.
                Intrinsics.checkNotNull(fillOverlay);
                fillOverlay.delete(this.fillPolyline);
            }

            if (this.strokePolyline != null) {
                // Uses the same manager field as the fill line, so both deletions go through one
                // LineManager.
                AnnotationManager strokeOverlay = this.overlay;
                Intrinsics.checkNotNull(strokeOverlay);
                strokeOverlay.delete(this.strokePolyline);
            }

            FrameLayout currentMapView = this.mapView;
            // Runs whether or not any line was set, so a track with no lines still triggers a
            // redraw.
            if (currentMapView != null) {
                currentMapView.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Nullable
    public final Line getFillPolyline() {
        return this.fillPolyline;
    }

    @Nullable
    public final MapView getMapView() {
        return this.mapView;
    }

    @Nullable
    public final LineManager getOverlay() {
        return this.overlay;
    }

    @Nullable
    public final Line getStrokePolyline() {
        return this.strokePolyline;
    }

    public final void setFillPolyline(@Nullable Line fillPolyline) {
        this.fillPolyline = fillPolyline;
    }

    public final void setMapView(@Nullable MapView mapView) {
        this.mapView = mapView;
    }

    public final void setOverlay(@Nullable LineManager overlay) {
        this.overlay = overlay;
    }

    public final void setStrokePolyline(@Nullable Line strokePolyline) {
        this.strokePolyline = strokePolyline;
    }
}
