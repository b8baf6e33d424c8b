package com.renrovel.HWSDK;

import android.widget.FrameLayout;

import com.mapbox.mapboxsdk.maps.MapView;

import unnamed.BaseLayer;
import unnamed.LineFeature;
import unnamed.LineLayerManager;
import unnamed.Nullable2;
import unnamed.Preconditions2;

public final class UIMapTileVectorTrack implements IMapTileVectorOverlay {
    @Nullable2
    private LineFeature strokePolyline;

    @Nullable2
    private LineFeature fillPolyline;

    @Nullable2
    private LineLayerManager overlay;

    @Nullable2
    private MapView mapView;

    @Override
    public void remove() {
        try {
            // Fill is removed before stroke, both from the same overlay. If overlay is null or a
            // removal throws, every later step, invalidate included, is skipped and the exception
            // is only printed.
            if (this.fillPolyline != null) {
                // The LineLayerManager is used only through its BaseLayer type, for removeLayer.
                BaseLayer fillOverlay = this.overlay;
                Preconditions2.checkNotNull(fillOverlay);
                fillOverlay.removeLayer(this.fillPolyline);
            }

            if (this.strokePolyline != null) {
                BaseLayer strokeOverlay = this.overlay;
                Preconditions2.checkNotNull(strokeOverlay);
                strokeOverlay.removeLayer(this.strokePolyline);
            }

            // Runs even when both lines are null, redrawing the view with nothing removed. The
            // line fields are kept after removal.
            FrameLayout currentMapView = this.mapView;
            if (currentMapView != null) {
                currentMapView.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Nullable2
    public final LineFeature getFillPolyline() {
        return this.fillPolyline;
    }

    @Nullable2
    public final MapView getMapView() {
        return this.mapView;
    }

    @Nullable2
    public final LineLayerManager getOverlay() {
        return this.overlay;
    }

    @Nullable2
    public final LineFeature getStrokePolyline() {
        return this.strokePolyline;
    }

    public final void setFillPolyline(@Nullable2 LineFeature fillPolyline) {
        this.fillPolyline = fillPolyline;
    }

    public final void setMapView(@Nullable2 MapView mapView) {
        this.mapView = mapView;
    }

    public final void setOverlay(@Nullable2 LineLayerManager overlay) {
        this.overlay = overlay;
    }

    public final void setStrokePolyline(@Nullable2 LineFeature strokePolyline) {
        this.strokePolyline = strokePolyline;
    }
}
