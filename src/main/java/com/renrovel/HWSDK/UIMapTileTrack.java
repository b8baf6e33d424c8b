package com.renrovel.HWSDK;

import android.view.ViewGroup;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.FolderOverlay;

import unnamed.Nullable2;
import unnamed.Preconditions2;

public final class UIMapTileTrack implements IMapTileOverlay {
    @Nullable2
    private HWPolyline strokePolyline;

    @Nullable2
    private HWPolyline fillPolyline;

    @Nullable2
    private FolderOverlay overlay;

    @Nullable2
    private MapView mapView;

    @Override
    public void remove() {
        // Fill is removed before stroke, both from the same overlay. If overlay is null or a
        // removal throws, every later step, invalidate included, is skipped and the exception is
        // only printed.
        try {
            if (this.fillPolyline != null) {
                FolderOverlay fillOverlay = this.overlay;
                Preconditions2.checkNotNull(fillOverlay);
                fillOverlay.remove(this.fillPolyline);
            }

            if (this.strokePolyline != null) {
                FolderOverlay strokeOverlay = this.overlay;
                Preconditions2.checkNotNull(strokeOverlay);
                strokeOverlay.remove(this.strokePolyline);
            }

            // Runs even when both polylines are null, redrawing the view with nothing removed. The
            // polyline fields are kept after removal.
            ViewGroup currentMapView = this.mapView;
            if (currentMapView != null) {
                currentMapView.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Nullable2
    public final HWPolyline getStrokePolyline() {
        return this.strokePolyline;
    }

    public final void setStrokePolyline(@Nullable2 HWPolyline strokePolyline) {
        this.strokePolyline = strokePolyline;
    }

    @Nullable2
    public final HWPolyline getFillPolyline() {
        return this.fillPolyline;
    }

    public final void setFillPolyline(@Nullable2 HWPolyline fillPolyline) {
        this.fillPolyline = fillPolyline;
    }

    @Nullable2
    public final FolderOverlay getOverlay() {
        return this.overlay;
    }

    public final void setOverlay(@Nullable2 FolderOverlay overlay) {
        this.overlay = overlay;
    }

    @Nullable2
    public final MapView getMapView() {
        return this.mapView;
    }

    public final void setMapView(@Nullable2 MapView mapView) {
        this.mapView = mapView;
    }
}
