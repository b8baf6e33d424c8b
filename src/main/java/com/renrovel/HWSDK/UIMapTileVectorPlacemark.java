package com.renrovel.HWSDK;

import android.widget.FrameLayout;

import com.mapbox.mapboxsdk.maps.MapView;

import unnamed.BaseLayer;
import unnamed.Nullable2;
import unnamed.PointLayerManager;
import unnamed.Preconditions2;
import unnamed.VectorMarker;

public final class UIMapTileVectorPlacemark implements IMapTileVectorOverlay {
    @Nullable2
    private VectorMarker marker;
    @Nullable2
    private PointLayerManager overlay;
    @Nullable2
    private MapView mapView;

    @Override
    public void remove() {
        VectorMarker nMarker = this.marker;

        // With no marker, remove does nothing, even if overlay or mapView are set.
        if (nMarker != null) {
            try {
                // The PointLayerManager is used only through its BaseLayer type, for removeLayer.
                BaseLayer nOverlay = this.overlay;
                Preconditions2.checkNotNull(nOverlay);

                nOverlay.removeLayer(nMarker);

                // The Mapbox MapView is a FrameLayout, so only view invalidation is needed. A
                // failure before this point skips it and is only printed.
                FrameLayout nMapView = this.mapView;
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
    public final MapView getMapView() {
        return this.mapView;
    }

    @Nullable2
    public final VectorMarker getMarker() {
        return this.marker;
    }

    @Nullable2
    public final PointLayerManager getOverlay() {
        return this.overlay;
    }

    public final void setMapView(@Nullable2 MapView mapView) {
        this.mapView = mapView;
    }

    public final void setMarker(@Nullable2 VectorMarker marker) {
        this.marker = marker;
    }

    public final void setOverlay(@Nullable2 PointLayerManager overlay) {
        this.overlay = overlay;
    }
}
