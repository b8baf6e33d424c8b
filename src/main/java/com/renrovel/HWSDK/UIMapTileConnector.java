package com.renrovel.HWSDK;

import android.content.Context;

import org.osmdroid.tileprovider.MapTileProviderBasic;
import org.osmdroid.tileprovider.modules.MapTileDownloader;
import org.osmdroid.tileprovider.modules.NetworkAvailabliltyCheck;
import org.osmdroid.tileprovider.tilesource.ITileSource;

import unnamed.Nullable2;

public class UIMapTileConnector extends MapTileProviderBasic {
    @Nullable2
    private ITileSource reserveTileSource;

    @Nullable2
    private ITileSource mainTaleSourse;

    public UIMapTileConnector(@Nullable2 Context context,
                              @Nullable2 ITileSource mainTileSource,
                              @Nullable2 ITileSource reserveTileSource) {
        // super receives mainTileSource even when it is null.
        super(context, mainTileSource);
        this.mainTaleSourse = mainTileSource;
        this.reserveTileSource = reserveTileSource;

        // At most one tile downloader is added: the main source when present, the reserve only
        // when main is null, and none when both are null.
        if (mainTileSource != null) {
            MapTileDownloader fsTileProvider = new MapTileDownloader(mainTileSource, tileWriter, new NetworkAvailabliltyCheck(context));
            mTileProviderList.add(fsTileProvider);
        } else {
            if (reserveTileSource != null) {
                MapTileDownloader fsTileProvider = new MapTileDownloader(reserveTileSource, tileWriter, new NetworkAvailabliltyCheck(context));
                mTileProviderList.add(fsTileProvider);
            }
        }

    }
}
