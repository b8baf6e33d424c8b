/*
 * Supplies osmdroid map tile URLs. Each tile id is unpacked into x, y and zoom, which are
 * converted to the longitude and latitude of the tile's top-left corner. HWMapServer then builds
 * the path from these, the theme flag fixed at construction and the app token.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.util.MapTileIndex;


public final class HWTIleSourseReserver extends OnlineTileSourceBase
{
    @NonNull
    public static final Companion Companion = new Companion();
    private boolean _isDarkTheme;

    public static final class Companion
    {
        private Companion() {}

        /**
         * For example, x=1 at z=1 gives 1/2*360-180 = 0 degrees, the west edge of the eastern
         * tile.
         */
        public double tile2lon(int x, int z) {
            return x / Math.pow(2.0, z) * 360.0 - 180;
        }

        public double tile2lat(int y, int z) {
            // This is the inverse Web Mercator formula; for example, y=0 at z=1 gives a=π and
            // atan(sinh π) ≈ 85.05°, the top edge of the map.
            double a = Math.PI - (2.0 * Math.PI * y) / Math.pow(2.0, z);
            return Math.toDegrees(Math.atan(Math.sinh(a)));
        }
    }

    @Override
    @Nullable
    public String getTileURLString(long tileId) {
        int x = MapTileIndex.getX(tileId);
        int y = MapTileIndex.getY(tileId);
        int z = MapTileIndex.getZoom(tileId);

        double lat = Companion.tile2lat(y, z);
        double lon = Companion.tile2lon(x, z);

        HWLocation currentLocation = HWLocation.Companion.init(lat, lon);

        // This differs from HWTileSource only by passing true as the sixth argument.
        return HWMapServer.Companion.getMapTilePath(x, y, z, currentLocation, _isDarkTheme, true, HWMapServer.Companion.appToken());
    }

    public HWTIleSourseReserver(String urlTemplate, int minZoom, int maxZoom, int tileSize, String attribution,
                                String[] subdomains, String cacheTag, boolean isDarkTheme){
        super(urlTemplate, minZoom, maxZoom, tileSize, attribution, subdomains, cacheTag);
        this._isDarkTheme = isDarkTheme;
    }
}
