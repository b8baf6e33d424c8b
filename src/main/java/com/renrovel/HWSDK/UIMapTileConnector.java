/*
 * Extends the osmdroid MapTileProviderBasic, which is set up for the main source, by appending one
 * more network MapTileDownloader taken from the main or reserve source. Both sources are also kept
 * in fields.
 */
package com.renrovel.HWSDK;

import android.content.Context;

import androidx.annotation.Nullable;

import org.osmdroid.tileprovider.MapTileProviderBasic;
import org.osmdroid.tileprovider.modules.MapTileDownloader;
import org.osmdroid.tileprovider.modules.NetworkAvailabliltyCheck;
import org.osmdroid.tileprovider.tilesource.ITileSource;


public class UIMapTileConnector extends MapTileProviderBasic {
    @Nullable
    private ITileSource reserveTileSource;

    @Nullable
    private ITileSource mainTaleSourse;

    public UIMapTileConnector(@Nullable Context context,
                              @Nullable ITileSource mainTileSource,
                              @Nullable ITileSource reserveTileSource) {
        // Must run first: the inherited tileWriter and mTileProviderList used below belong to the
        // superclass.
        super(context, mainTileSource);
        this.mainTaleSourse = mainTileSource;
        this.reserveTileSource = reserveTileSource;

        // At most one tile downloader is added: the main source when present, the reserve only
        // when main is null, and none when both are null.
        if (mainTileSource != null) {
            MapTileDownloader fsTileProvider = new MapTileDownloader(mainTileSource, tileWriter, new NetworkAvailabliltyCheck(context));
            // add appends, so this downloader sits after the providers the superclass constructor
            // already put in the list.
            mTileProviderList.add(fsTileProvider);
        } else {
            if (reserveTileSource != null) {
                MapTileDownloader fsTileProvider = new MapTileDownloader(reserveTileSource, tileWriter, new NetworkAvailabliltyCheck(context));
                mTileProviderList.add(fsTileProvider);
            }
        }

    }
}
