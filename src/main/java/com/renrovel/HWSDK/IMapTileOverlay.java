/*
 * Gives callers one way to take a tile overlay off.
 */
package com.renrovel.HWSDK;

/**
 * Declares only remove(). Implementers define what removal means.
 */
public interface IMapTileOverlay {
    void remove();
}
