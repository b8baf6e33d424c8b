/*
 * Works like UIMapTilePlacemark for Mapbox: it keeps a Symbol, the SymbolManager it is deleted
 * through, and the MapView. remove() deletes the symbol through the manager and then asks the view
 * to redraw. Setters must supply the manager before remove() is called while a symbol is set.
 */
package com.renrovel.HWSDK;

import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.plugins.annotation.AnnotationManager;
import com.mapbox.mapboxsdk.plugins.annotation.Symbol;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager;

import kotlin.jvm.internal.Intrinsics;


public final class UIMapTileVectorPlacemark implements IMapTileVectorOverlay {
    @Nullable
    private Symbol marker;
    @Nullable
    private SymbolManager overlay;
    @Nullable
    private MapView mapView;

    @Override
    public void remove() {
        Symbol nMarker = this.marker;

        // Without a symbol nothing happens, and neither the manager nor the view is touched.
        if (nMarker != null) {
            try {
                // The SymbolManager is used only through its AnnotationManager type, for delete.
                AnnotationManager nOverlay = this.overlay;
                // With a symbol set but no manager, this throws; the catch prints the trace and
                // the symbol is not deleted.
                Intrinsics.checkNotNull(nOverlay);

                nOverlay.delete(nMarker);

                // The Mapbox MapView is used here only as a FrameLayout, to request a redraw.
                FrameLayout nMapView = this.mapView;
                if (nMapView != null) {
                    Intrinsics.checkNotNull(nMapView);
                    nMapView.invalidate();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Nullable
    public final MapView getMapView() {
        return this.mapView;
    }

    @Nullable
    public final Symbol getMarker() {
        return this.marker;
    }

    @Nullable
    public final SymbolManager getOverlay() {
        return this.overlay;
    }

    public final void setMapView(@Nullable MapView mapView) {
        this.mapView = mapView;
    }

    public final void setMarker(@Nullable Symbol marker) {
        this.marker = marker;
    }

    public final void setOverlay(@Nullable SymbolManager overlay) {
        this.overlay = overlay;
    }
}
