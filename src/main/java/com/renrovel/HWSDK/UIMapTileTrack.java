/*
 * Represents a route drawn on an osmdroid map as two HWPolyline layers, fill and stroke, kept in
 * one FolderOverlay, plus the MapView to refresh. remove() takes out whichever layers are set,
 * fill first, and then invalidates the map view.
 */
package com.renrovel.HWSDK;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.FolderOverlay;

import kotlin.jvm.internal.Intrinsics;


public final class UIMapTileTrack implements IMapTileOverlay {
    @Nullable
    private HWPolyline strokePolyline;

    @Nullable
    private HWPolyline fillPolyline;

    @Nullable
    private FolderOverlay overlay;

    @Nullable
    private MapView mapView;

    @Override
    public void remove() {
        try {
            // Each layer is optional; a null layer is skipped without touching the overlay.
            if (this.fillPolyline != null) {
                FolderOverlay fillOverlay = this.overlay;
                // If a layer is set but the overlay is null, this throws, and the catch skips
                // every later step: no stroke removal and no invalidate.
                Intrinsics.checkNotNull(fillOverlay);
                fillOverlay.remove(this.fillPolyline);
            }

            if (this.strokePolyline != null) {
                FolderOverlay strokeOverlay = this.overlay;
                Intrinsics.checkNotNull(strokeOverlay);
                strokeOverlay.remove(this.strokePolyline);
            }

            // Unlike UIMapTilePlacemark, this invalidates the map view even when neither polyline
            // was set.
            ViewGroup currentMapView = this.mapView;
            if (currentMapView != null) {
                currentMapView.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Nullable
    public final HWPolyline getStrokePolyline() {
        return this.strokePolyline;
    }

    public final void setStrokePolyline(@Nullable HWPolyline strokePolyline) {
        this.strokePolyline = strokePolyline;
    }

    @Nullable
    public final HWPolyline getFillPolyline() {
        return this.fillPolyline;
    }

    public final void setFillPolyline(@Nullable HWPolyline fillPolyline) {
        this.fillPolyline = fillPolyline;
    }

    @Nullable
    public final FolderOverlay getOverlay() {
        return this.overlay;
    }

    public final void setOverlay(@Nullable FolderOverlay overlay) {
        this.overlay = overlay;
    }

    @Nullable
    public final MapView getMapView() {
        return this.mapView;
    }

    public final void setMapView(@Nullable MapView mapView) {
        this.mapView = mapView;
    }
}
