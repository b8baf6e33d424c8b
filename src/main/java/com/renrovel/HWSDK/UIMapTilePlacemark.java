package com.renrovel.HWSDK;

import android.view.ViewGroup;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.FolderOverlay;
import org.osmdroid.views.overlay.Marker;

import unnamed.Nullable2;
import unnamed.Preconditions2;

public final class UIMapTilePlacemark implements IMapTileOverlay {
    @Nullable2
    private Marker marker;

    @Nullable2
    private FolderOverlay overlay;

    @Nullable2
    private MapView mapView;

    @Override
    public void remove() {
        Marker nMarker = this.marker;

        // With no marker, remove does nothing, even if overlay or mapView are set.
        if (nMarker != null) {
            // A null overlay or a failing removal is caught and printed, which also skips
            // invalidate. The marker field is kept, so a later remove tries again.
            try {
                FolderOverlay nOverlay = this.overlay;
                Preconditions2.checkNotNull(nOverlay);
                nOverlay.remove(nMarker);

                ViewGroup nMapView = this.mapView;
                if (nMapView != null) {
                    Preconditions2.checkNotNull(nMapView);
                    nMapView.invalidate();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Nullable2
    public final Marker getMarker() {
        return this.marker;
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

    public final void setMarker(@Nullable2 Marker marker) {
        this.marker = marker;
    }
}
