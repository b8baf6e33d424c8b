/*
 * Keeps one osmdroid Marker together with the FolderOverlay that contains it and the MapView that
 * shows it, so remove() can take the marker off the map. The overlay must be set through its
 * setter before remove() is called while a marker is set.
 */
package com.renrovel.HWSDK;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.FolderOverlay;
import org.osmdroid.views.overlay.Marker;

import kotlin.jvm.internal.Intrinsics;


public final class UIMapTilePlacemark implements IMapTileOverlay {
    @Nullable
    private Marker marker;

    @Nullable
    private FolderOverlay overlay;

    @Nullable
    private MapView mapView;

    @Override
    public void remove() {
        // With no marker set, remove() does nothing and does not even invalidate the view.
        Marker nMarker = this.marker;

        if (nMarker != null) {
            try {
                FolderOverlay nOverlay = this.overlay;
                // A null overlay throws here; the catch below prints the trace, and the marker
                // stays on the map.
                Intrinsics.checkNotNull(nOverlay);
                nOverlay.remove(nMarker);

                ViewGroup nMapView = this.mapView;
                if (nMapView != null) {
                    Intrinsics.checkNotNull(nMapView);
                    // Requests a redraw so the map stops painting the removed marker.
                    nMapView.invalidate();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Nullable
    public final Marker getMarker() {
        return this.marker;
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

    public final void setMarker(@Nullable Marker marker) {
        this.marker = marker;
    }
}
