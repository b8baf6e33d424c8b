package com.renrovel.HWSDK;

import android.content.Context;

import unnamed.FilesystemTileProvider;
import unnamed.MapTileProviderBasic;
import unnamed.Nullable2;
import unnamed.SimpleRegisterReceiver;
import unnamed.TileSource;

public class UIMapTileConnector extends MapTileProviderBasic {
    @Nullable2
    private TileSource reserveTileSource;

    @Nullable2
    private TileSource mainTaleSourse;

    public UIMapTileConnector(@Nullable2 Context context,
                              @Nullable2 TileSource mainTileSource,
                              @Nullable2 TileSource reserveTileSource) {
        // super receives mainTileSource even when it is null.
        super(context, mainTileSource);

        // At most one filesystem provider is added: the main source when present, the reserve only
        // when main is null, and none when both are null.
        if (mainTileSource != null) {
            FilesystemTileProvider fsTileProvider = new FilesystemTileProvider(mainTileSource, tileWriter, new SimpleRegisterReceiver(context));
            mTileProviderList.add(fsTileProvider);
        } else {
            if (reserveTileSource != null) {
                FilesystemTileProvider fsTileProvider = new FilesystemTileProvider(reserveTileSource, tileWriter, new SimpleRegisterReceiver(context));
                mTileProviderList.add(fsTileProvider);
            }
        }

    }
}
